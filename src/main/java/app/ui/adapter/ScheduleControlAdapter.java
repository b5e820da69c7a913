/*
 * Lists ScheduleItem rows and marks one of them as selected. The row whose position equals
 * selectedIndex shows the selected drawable, and every other row shows the unselected one.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.messaging.ScheduleItem;
import app.ui.adapter.base.BaseListAdapter;
import app.ui.adapter.base.ViewHolder;

import com.val.gsm.socket.no.v1.R;

import java.util.List;

public class ScheduleControlAdapter extends BaseListAdapter<ScheduleItem> {
	
	/**
	 * A value of -1 matches no row, since positions start at 0. setSelectedIndex does not redraw
	 * the list, so rows change only when they are bound again.
	 */
	private int selectedIndex = -1;
	
	public ScheduleControlAdapter(Context context, List<ScheduleItem> list, int index) {
		super(context, list, R.layout.adapter_schedule_control_item);
		selectedIndex = index;
	}
			
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	@Override
	public void bindView(ViewHolder holder, final ScheduleItem item, final int position) {
		
		TextView itemTv = holder.findView(R.id.id_schedule_control_item_txt);
		itemTv.setText(item.getLabel());
		// The label is also stored as the view's tag, so it can be read back from the view.
		itemTv.setTag(item.getLabel());
		
		ImageView itemIv = holder.findView(R.id.id_schedule_control_item_iv);
		itemIv.setImageResource(selectedIndex == position ? R.drawable.day_selected : R.drawable.day_unselect);
	}
}
