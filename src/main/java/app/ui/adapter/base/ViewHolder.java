/*
 * Pairs an inflated row view with a cache of its child views. The holder is stored as the row's
 * tag so that obtain can reuse it for a recycled view, and findView searches for each id only
 * once.
 */
package app.ui.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	private View itemView;
	private final SparseArray<View> views = new SparseArray<View>();

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		// Inflating against the parent with attachToRoot false applies the parent's layout params
		// without adding the view to it.
		itemView = LayoutInflater.from(context).inflate(layoutId, parent,false);
		itemView.setTag(this);
	}

	public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		// A recycled view is expected to carry a ViewHolder tag set by this constructor.
		return (ViewHolder) convertView.getTag();
	}

	public View getItemView() {
		return itemView;
	}

	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			// A missing id caches null, so that id is searched again on the next call.
			views.put(viewId, view);
		}
		// Unchecked cast: if the target type is wrong, a ClassCastException is thrown where the
		// caller assigns the result.
		return (T) view;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		((ImageView) findView(viewId)).setImageResource(drawableId);
		return this;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) findView(viewId)).setText(text);
		return this;
	}
}
