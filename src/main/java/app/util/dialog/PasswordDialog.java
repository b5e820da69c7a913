/*
 * Shows a modal password prompt. On confirm with exactly four characters, it reads the stored
 * phone number for the SIM slot, sends the "#08#" SMS to it, and asks the settings activity to
 * clear settings with the typed password. Invalid input only shows a hint toast and leaves the
 * dialog open.
 */
package app.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.messaging.DisplayHelper;
import app.messaging.PrefsManager;
import app.messaging.SmsUtil;
import app.messaging.ToastUtil;

import app.gsm.core.device.DeviceKey;

import com.syradex.yoyo.activity.SettingActivity;
import com.val.gsm.socket.no.v1.R;

public class PasswordDialog {
	
	public static Dialog showPasswordDialog(final Context context, final SettingActivity activity,
	        String title, final int simSlot) {
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.view_pwd_input, null);
	    final Dialog dialog = new Dialog(context, R.style.dialog);
	    // A non-empty title replaces the text of the positive button, not a heading.
	    if (!TextUtils.isEmpty(title)) {
	        TextView tv = (TextView) view.findViewById(R.id.positive);
	        tv.setText(title);
	    }
	    final EditText passwordInput = (EditText) view.findViewById(R.id.dialog_input_pwd);
	    passwordInput.setHint(context.getString(R.string.password));
	    view.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
	
	        @Override
	        public void onClick(View v) {
	
	            // Empty and wrong-length input share one message; the length counts characters, so
	            // any four characters pass.
	            if (TextUtils.isEmpty(passwordInput.getText().toString())) {
	                ToastUtil.showToast(context, R.string.tips_format_password);
	                return;
	            } else if (passwordInput.getText().toString().length() != 4) {
	                ToastUtil.showToast(context, R.string.tips_format_password);
	                return;
	            } else {
	                // Each SIM slot has its own preference file named by its device key, and this
	                // call also repoints the shared PrefsManager store.
	                PrefsManager sp = PrefsManager.getNamedInstance(context, DeviceKey.getKey(simSlot));
	                String number = sp.getString("gsm_socket_mobile_", null);
	                String result = SmsUtil.sendSms(activity, number, "#08#");
	                // sendSms returns "success" whenever it returns, so clearSettings runs once
	                // the intent starts or the debug toast is shown.
	                if (!TextUtils.isEmpty(result) && "success".equals(result)) {
	                    activity.clearSettings(passwordInput.getText().toString());
	                }
	                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
	                // The dialog closes only on this path or through the negative button.
	                dialog.cancel();
	            }
	        }
	    });
	    
	    view.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            dialog.cancel();
	        }
	    });
	    
	    dialog.setContentView(view);
	    // Same four-fifths width as the number picker, so DisplayHelper must also be initialized
	    // before this runs.
	    dialog.getWindow().getAttributes().width = DisplayHelper.displayMetrics.widthPixels * 4 / 5;
	    dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.show();
	    return dialog;
	}
}
