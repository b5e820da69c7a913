/*
 * Edits the location, name and mobile number kept locally for one GSM device, without sending any
 * SMS. initViews fills the three fields from the device's preferences and wires OK to
 * saveSettings. saveSettings checks that each field is filled, writes all three values back, and
 * closes the screen. The title is read once in initContentView, so it keeps showing the name as it
 * was when the screen opened.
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
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class ChangeRegisterActivity extends BaseActivity {
    private EditText locationField;
    private EditText nameField;
    private EditText mobileField;
    private ImageButton okButton;

    /**
     * Opens this screen for device index currentGsm.
     */
    public static void start(Context context, int currentGsm) {
        Intent intent = new Intent(context, ChangeRegisterActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        context.startActivity(intent);
    }

    /**
     * 保存修改
     */
    private void saveSettings() {
        // The checks run in the order location, name, mobile. The first empty field stops the
        // save, nothing is written and the page stays open.
        String location = locationField.getText().toString();
        String name = nameField.getText().toString();
        String mobile = mobileField.getText().toString();

        if (TextUtils.isEmpty(location)) {
            ToastUtil.showToast(context, R.string.please_input_a_location);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(context, R.string.please_input_a_name);
            return;
        }

        // Only the mobile number is trimmed before its check, so a value of only spaces is
        // refused, but the untrimmed text is what gets stored. Location and name are not trimmed,
        // so a single space passes for them.
        if (TextUtils.isEmpty(mobile.trim())) {
            ToastUtil.showToast(context, R.string.please_input_a_phone_num);
            return;
        }

        // The three keys are written only after every check has passed, so a refused save leaves
        // all stored values untouched. The name key is the same one the titles of these settings
        // screens read.
        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_location_",
                location);
        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_name_",
                name);

        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_mobile_", mobile);
        // The screen closes only after a successful save. A failed check returns earlier and keeps
        // the page open.
        ChangeRegisterActivity.this.finish();
    }

    /**
     * 初始化视图，添加点击监听
     */
    private void initViews() {
        locationField = (EditText) findViewById(R.id.id_modify_gsm_location);
        nameField = (EditText) findViewById(R.id.id_modify_gsm_name);
        mobileField = (EditText) findViewById(R.id.id_modify_gsm_mobile);
        okButton = (ImageButton) findViewById(R.id.id_modify_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSettings();
            }
        });
        // Each field is prefilled from its stored value. A key that was never saved yields null,
        // which the field shows as empty.
        locationField.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_location_", null));
        nameField.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        mobileField.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_mobile_", null));

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_register);
        Intent intent = getIntent();
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);

        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);
        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeRegisterActivity.this.finish();
            }
        });
        titleText = (TextView) findViewById(R.id.id_title_tv_1);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        // initViews must run after currentGsm is read from the intent, because its prefill uses
        // that index.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back label is set on every resume.
        backText.setText(getString(R.string.advanced));

    }
}
