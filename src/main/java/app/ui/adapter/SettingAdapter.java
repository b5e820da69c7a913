/*
 * Shows setting rows with a title and an icon. A tap opens the destination for the row's type code
 * and passes along the SIM slot given at construction. Type codes 1 to 8 each map to one
 * destination; 6 opens the password dialog instead of an activity, and any other code does
 * nothing.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.adapter.base.BaseListAdapter;
import app.ui.adapter.base.ViewHolder;
import app.util.dialog.PasswordDialog;

import app.socket.control.SettingItem;

import com.syradex.yoyo.activity.CallingControlActivity;
import com.syradex.yoyo.activity.ChangePasswordActivity;
import com.syradex.yoyo.activity.ChangeRegisterActivity;
import com.syradex.yoyo.activity.LanguageActivity;
import com.syradex.yoyo.activity.ManagerSlavesActivity;
import com.syradex.yoyo.activity.NotificationActivity;
import com.syradex.yoyo.activity.SettingActivity;
import com.syradex.yoyo.activity.UserActivity;
import com.val.gsm.socket.no.v1.R;

import java.util.List;

public class SettingAdapter extends BaseListAdapter<SettingItem> {

	private int simSlot;
	
	/**
	 * Kept for the password dialog, which calls clearSettings on this activity after a successful
	 * send.
	 */
	private SettingActivity activity;
	
	public SettingAdapter(Context context, SettingActivity settingActivity, List<SettingItem> list, int gsmType, int slot) {
		super(context, list, R.layout.adapter_setting_item);
		simSlot = slot;
		activity = settingActivity;
	}
			
	@Override
	public void bindView(ViewHolder holder, final SettingItem item, int position) {
		holder.setText(R.id.id_setting_item_txt, item.getTitle());
		holder.setImageResource(R.id.id_setting_item_iv, item.getIconRes());
		LinearLayout itemLl = holder.findView(R.id.id_setting_item_ll);
		// A new listener is set on every bind, replacing the one left on a recycled row, so a tap
		// acts on the item currently bound.
		itemLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				switch (item.getType()) {
				case 1:
					UserActivity.launch(context, simSlot);
					break;
					
				case 2:
					NotificationActivity.start(context, simSlot);
					break;
					
				case 3:
					CallingControlActivity.start(context, simSlot);
					break;
					
				case 4:
					ChangeRegisterActivity.start(context, simSlot);
					break;
					
				case 5:
					ChangePasswordActivity.start(context, simSlot);
					break;
					
				case 6:
					// The empty title keeps the dialog's default label on the confirm button.
					PasswordDialog.showPasswordDialog(context, activity, "", simSlot);
					break;
					
				case 7:
					LanguageActivity.start(context, simSlot);
					break;
					
				case 8:
					ManagerSlavesActivity.start(context, simSlot, 1);
					break;

				default:
					break;
				}
			}
		});
	}
}
