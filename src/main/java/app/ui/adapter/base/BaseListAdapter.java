/*
 * Base for list adapters that inflate one layout per row. getView obtains a recycled or new
 * ViewHolder, then calls the subclass's bindView with that row's item and position.
 */
package app.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected final int layoutId;
	
	protected Context context;
	
	protected List<T> items;
	
	public BaseListAdapter(Context context, List<T> list, int layoutId) {
		this.context = context;
		this.items = list;
		this.layoutId = layoutId;
	}
	
	public int getCount() {
		// A null list reports zero rows, so the list never asks getItem for one.
		return (items == null) ? 0: items.size();
	}
	
	public T getItem(int position) {
		return items.get(position);
	}
	
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list changes.
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = obtainViewHolder(position, convertView, parent);
		bindView(viewHolder, getItem(position), position);
		return viewHolder.getItemView();
	}
	
	private ViewHolder obtainViewHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.obtain(context, convertView, parent, layoutId, position);
	}
	
	public abstract void bindView(ViewHolder holder, T item, int position);
}
