/*
 * Sends a password-change SMS to one GSM device, and when the send reports success it stores the
 * new password in that device's preferences. The OK handler requires both fields to hold exactly
 * four characters before it builds the command from the old and new values. The title shows the
 * device name from the same preferences, and the back label is set again on each resume.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.gsm.core.device.DeviceKey;
import app.messaging.PrefsManager;
import app.messaging.SmsUtil;
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class ChangePasswordActivity extends BaseActivity {

    private EditText oldPasswordField;
    private EditText newPasswordField;
    private ImageButton okButton;

    /**
     * Opens this screen for device index currentGsm; no other extra is put.
     */
    public static void start(Context context, int currentGsm) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_password);
        Intent intent = getIntent();
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);

        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);
        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordActivity.this.finish();
            }
        });
        titleText = (TextView) findViewById(R.id.id_title_tv_1);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        oldPasswordField = (EditText) findViewById(R.id.id_change_pwd_old_pwd_et);
        newPasswordField = (EditText) findViewById(R.id.id_change_pwd_new_pwd_et);
        okButton = (ImageButton) findViewById(R.id.id_change_pwd_ok_ib);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read at click time, so the text present when OK is pressed is
                // what gets checked and sent.
                String oldPwd = oldPasswordField.getText()
                        .toString();
                String newPwd = newPasswordField.getText()
                        .toString();

                // All four checks show the same format hint and return without sending. An empty
                // field fails its emptiness check first, and values such as "123" or "12345" fail
                // the length check. Length counts characters, not digits, so "ab12" passes.
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtil.showToast(context, R.string.tips_format_password);
                    return;
                }

                if (oldPwd.length() != 4) {
                    ToastUtil.showToast(context, R.string.tips_format_password);
                    return;
                }

                if (TextUtils.isEmpty(newPwd)) {
                    ToastUtil.showToast(context, R.string.tips_format_password);
                    return;
                }

                if (newPwd.length() != 4) {
                    ToastUtil.showToast(context, R.string.tips_format_password);
                    return;
                }

                // With old "1234" and new "5678" the message is "#04#1234#5678#", sent to the
                // phone number stored for this device.
                String result = SmsUtil.sendSms(ChangePasswordActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#04#" + oldPwd + "#" + newPwd + "#");

                // Only the new password is stored, and only when the send reports "success". A
                // failed send leaves the stored value as it was.
                if (result.equals("success")) {
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_change_pwd", newPwd);
                }
                // The toast appears for both success and failure, with text that SmsUtil derives
                // from the result.
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back label is set on every resume, not only when the view is first built.
        backText.setText(getString(R.string.advanced));
    }
}
