/*
 * Registers a GSM device. OK checks location, name and mobile in that order, then sends "#00#" to
 * the typed mobile number. Only when the send reports success are the three values stored under
 * the device index, after which the screen closes. gsmIndex comes from the intent and selects both
 * the title icon and the preferences that receive the values.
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

public class GsmRegisterActivity extends BaseActivity {

    private EditText nameField;
    private EditText mobileField;
    private EditText locationField;
    private ImageButton okButton;
    /**
     * Device index whose preferences receive the registration. It is 0 when the intent carries
     * none.
     */
    private int gsmIndex = 0;

    /**
     * Opens this screen for device index currentGsm.
     */
    public static void start(Context context,int currentGsm) {
        Intent intent = new Intent(context, GsmRegisterActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        context.startActivity(intent);
    }


    /**
     * 注册GSM，先发送短信指令，发送成功后保存注册信息并退出该页面
     */
    private void saveRegistration() {

        String name = nameField.getText().toString();
        String mobile = mobileField.getText().toString();
        String location = locationField.getText().toString();

        if (TextUtils.isEmpty(location)) {
            ToastUtil.showToast(context, R.string.please_input_a_location);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(context, R.string.please_input_a_name);
            return;
        }

        // Only the mobile number is trimmed before its check, so spaces alone are refused, but the
        // untrimmed text is sent and stored.
        if (TextUtils.isEmpty(mobile.trim())) {
            ToastUtil.showToast(context, R.string.please_input_a_phone_num);
            return;
        }

        // The SMS goes to the number typed in the field, not to a stored device number.
        String result = SmsUtil.sendSms(GsmRegisterActivity.this, mobile, "#00#");
        // The toast appears before the result is checked, so both success and failure are
        // reported.
        ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));

        // On failure nothing is stored and the screen stays open, so the user can edit the fields
        // and press OK again.
        if (result.equals("success")) {
            PrefsManager.getNamedInstance(context, DeviceKey.getKey(gsmIndex)).putString("gsm_socket_location_", location);

            PrefsManager.getNamedInstance(context, DeviceKey.getKey(gsmIndex)).putString("gsm_socket_name_", name);

            PrefsManager.getNamedInstance(context, DeviceKey.getKey(gsmIndex)).putString("gsm_socket_mobile_", mobile);

            GsmRegisterActivity.this.finish();
        }
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gsm_register);
        // The default is 0, so a launch without the extra registers device index 0.
        gsmIndex = getIntent().getIntExtra("currentGsm", 0);
        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, gsmIndex);
        backText = (TextView) findViewById(R.id.id_back_tv);
        nameField = (EditText) findViewById(R.id.id_gsm_register_et_name);
        mobileField = (EditText) findViewById(R.id.id_gsm_register_et_mobile);
        locationField = (EditText) findViewById(R.id.id_gsm_register_et_location);
        okButton = (ImageButton) findViewById(R.id.id_register_iv_ok);

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GsmRegisterActivity.this.finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRegistration();
                // handleViewClick runs after every OK click, whether validation failed, the send
                // failed, or finish was already called.
                handleViewClick(view);
            }
        });
    }
}
