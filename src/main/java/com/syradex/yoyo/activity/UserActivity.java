/*
 * Manages up to four phone numbers and an on/off setting for one device by sending SMS command
 * strings to that device's number, then mirrors each successful change into that device's
 * preference store. launch starts the screen. initContentView sets up the title and calls
 * initViews, which binds the views and attaches the button and checkbox handlers. onResume reloads
 * the fields and checkbox from preferences every time the screen returns. Every handler updates
 * preferences only when SmsUtil.sendSms returns "success", but always shows a toast for the
 * result.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.gsm.core.device.DeviceKey;
import app.messaging.SmsUtil;
import app.messaging.PrefsManager;
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class UserActivity extends BaseActivity {

    private EditText user1Et, user2Et, user3Et, user4Et; // 四个手机号输入框
    private ImageButton user1DelBtn, user1OkBtn, user2DelBtn, user2OkBtn; // 增加、删除
    private ImageButton user3DelBtn, user3OkBtn, user4DelBtn, user4OkBtn;
    private ImageButton delAllBtn; // 删除全部
    private CheckBox smsToUserCheck; // 短信到移动电话
    /**
     * Set only by the checkbox listener, to 1 for checked or 0 for unchecked. onResume restores
     * into a local of the same name, so this field keeps the last value sent from this screen.
     */
    private int smsToUserFlag = 0;
    /**
     * Starts false, so no checkbox change sends an SMS until onResume has finished restoring the
     * saved state once.
     */
    private boolean checkListenerEnabled = false;

    /**
     * Only currentGsm is passed; initContentView falls back to -1 for any missing extra.
     */
    public static void launch(Context context, int currentGsm) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user);
        Intent intent = getIntent();
        // Both extras default to -1. currentGsm selects the preference store through
        // DeviceKey.getKey and the SMS target through DeviceKey.getPhoneNumber in every handler
        // below.
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);
        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);

        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActivity.this.finish();
            }
        });
        titleText = (TextView) findViewById(R.id.id_title_tv_1);
        titleText.setVisibility(View.VISIBLE);
        // The title shows the device name saved under "gsm_socket_name_", or null if none was ever
        // stored.
        titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        backText.setText(getString(R.string.advanced));
        // The four slots are re-read on every resume, so they show what is stored now. A missing
        // key yields null, which leaves the field empty.
        user1Et.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_user1", null));
        user2Et.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_user2", null));
        user3Et.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_user3", null));
        user4Et.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_user4", null));

        // Stored numbers are locked until they are deleted
        if(!TextUtils.isEmpty(user1Et.getText().toString())) user1Et.setEnabled(false);
        if(!TextUtils.isEmpty(user2Et.getText().toString())) user2Et.setEnabled(false);
        if(!TextUtils.isEmpty(user3Et.getText().toString())) user3Et.setEnabled(false);
        if(!TextUtils.isEmpty(user4Et.getText().toString())) user4Et.setEnabled(false);

        // The default of 1 means the box starts checked for a device with nothing stored yet.
        int smsToUserFlag = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
                .getInt("gsm_socket_sms_to_user", 1);
        // Suppress the listener while restoring the saved state
        checkListenerEnabled = false;
        smsToUserCheck.setChecked(smsToUserFlag == 1);
        checkListenerEnabled = true;
    }

    /**
     * onResume dereferences these views, so they must be bound here, from initContentView, before
     * the first resume.
     */
    private void initViews() {
        user1Et = (EditText) findViewById(R.id.id_user1_et);
        user1DelBtn = (ImageButton) findViewById(R.id.id_user1_ib_del);
        user1OkBtn = (ImageButton) findViewById(R.id.id_user1_ib_ok);

        user2Et = (EditText) findViewById(R.id.id_user2_et);
        user2DelBtn = (ImageButton) findViewById(R.id.id_user2_ib_del);
        user2OkBtn = (ImageButton) findViewById(R.id.id_user2_ib_ok);

        user3Et = (EditText) findViewById(R.id.id_user3_et);
        user3DelBtn = (ImageButton) findViewById(R.id.id_user3_ib_del);
        user3OkBtn = (ImageButton) findViewById(R.id.id_user3_ib_ok);

        user4Et = (EditText) findViewById(R.id.id_user4_et);
        user4DelBtn = (ImageButton) findViewById(R.id.id_user4_ib_del);
        user4OkBtn = (ImageButton) findViewById(R.id.id_user4_ib_ok);

        delAllBtn = (ImageButton) findViewById(R.id.id_user_del_all);
        smsToUserCheck = (CheckBox) findViewById(R.id.id_sms_to_user);

        user1OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsContent = user1Et.getText().toString();
                // The empty check trims the text, but the untrimmed text is what gets sent and
                // stored, so " 12" goes out as "#06# 12#".
                if(TextUtils.isEmpty(smsContent.trim())) {
                    ToastUtil.showToast(context, R.string.please_input_a_phone_num);
                    return;
                }
                // The add command wraps the number as "#06#<number>#", so 5550100 is sent as
                // "#06#5550100#" to the device's own phone number.
                String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#06#" + smsContent + "#");
                // Only "success" saves the number and locks the field. Any other result leaves
                // both the preference and the field unchanged, and the toast below still reports
                // it.
                if (result.equals("success")){
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user1", smsContent);
                    user1Et.setEnabled(false);
                }
                String tips = SmsUtil.getSendResultText(context, result);
                ToastUtil.showToast(context, tips);
            }
        });
        user1DelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number to remove comes from preferences, not from the text field. If nothing
                // is stored, the handler returns with no SMS and no toast.
                String oldPhone = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_user1", null);
                if(TextUtils.isEmpty(oldPhone)) return;
                // The remove command has the form "#113#<number>#", carrying the stored number,
                // such as "#113#5550100#".
                String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#113#" + oldPhone + "#");
                // On success the slot's key is set to null and the field is cleared and made
                // editable, so a new number can be added there.
                if (result.equals("success")){
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user1", null);
                    user1Et.setEnabled(true);
                    user1Et.setText("");
                }
                String tips = SmsUtil.getSendResultText(context, result);
                ToastUtil.showToast(context, tips);
            }
        });

        // Slots 2 to 4 repeat slot 1's add and remove flow, differing only in the text field and
        // the preference key ("gsm_socket_user2" here).
        user2OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsContent = user2Et.getText().toString();
                if(TextUtils.isEmpty(smsContent.trim())) {
                    ToastUtil.showToast(context, R.string.please_input_a_phone_num);
                    return;
                }
                String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#06#" + smsContent + "#");
                if (result.equals("success")){
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user2", smsContent);
                    user2Et.setEnabled(false);
                }
                String tips = SmsUtil.getSendResultText(context, result);
                ToastUtil.showToast(context, tips);
            }
        });
        // Removes the number stored in slot 2 with "#113#<number>#", and does nothing if that slot
        // holds no number.
        user2DelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPhone = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_user2", null);
                if(TextUtils.isEmpty(oldPhone)) return;
                String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#113#" + oldPhone + "#");
                if (result.equals("success")){
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user2", null);
                    user2Et.setEnabled(true);
                    user2Et.setText("");
                }
                String tips = SmsUtil.getSendResultText(context, result);
                ToastUtil.showToast(context, tips);
            }
        });

        // Adds slot 3's number with "#06#<number>#" and stores it under "gsm_socket_user3" on
        // success.
        user3OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsContent = user3Et.getText().toString();
                if(TextUtils.isEmpty(smsContent.trim())) {
                    ToastUtil.showToast(context, R.string.please_input_a_phone_num);
                    return;
                }
                String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#06#" + smsContent + "#");
                if (result.equals("success")){
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user3", smsContent);
                    user3Et.setEnabled(false);
                }
                String tips = SmsUtil.getSendResultText(context, result);
                ToastUtil.showToast(context, tips);
            }
        });
        // Removes slot 3's stored number, and clears and unlocks the field only on success.
        user3DelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPhone = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_user3", null);
                if(TextUtils.isEmpty(oldPhone)) return;
                String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#113#" + oldPhone + "#");
                if (result.equals("success")) {
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user3", null);
                    user3Et.setEnabled(true);
                    user3Et.setText("");
                }
                String tips = SmsUtil.getSendResultText(context, result);
                ToastUtil.showToast(context, tips);
            }
        });

        // Adds slot 4's number. Its empty-input check and success handling match slot 1.
        user4OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsContent = user4Et.getText().toString();
                if(TextUtils.isEmpty(smsContent.trim())) {
                    ToastUtil.showToast(context, R.string.please_input_a_phone_num);
                    return;
                }
                String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#06#" + smsContent + "#");
                if (result.equals("success")){
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user4", smsContent);
                    user4Et.setEnabled(false);
                }
                String tips = SmsUtil.getSendResultText(context, result);
                ToastUtil.showToast(context, tips);
            }
        });
        // Removes slot 4's stored number, and returns silently if the slot is empty.
        user4DelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPhone = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_user4", null);
                if(TextUtils.isEmpty(oldPhone)) return;
                String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#113#" + oldPhone + "#");
                if (result.equals("success")) {
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user4", null);
                    user4Et.setEnabled(true);
                    user4Et.setText("");
                }
                String tips = SmsUtil.getSendResultText(context, result);
                ToastUtil.showToast(context, tips);
            }
        });

        delAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear-all sends a bare "#113#" with no number. On success all four keys are
                // nulled and all four fields are reopened, whichever slots held numbers.
                String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#113#");
                if (result.equals("success")) {
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user1", null);
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user2", null);
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user3", null);
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_user4", null);
                    user1Et.setEnabled(true);
                    user1Et.setText("");
                    user2Et.setEnabled(true);
                    user2Et.setText("");
                    user3Et.setEnabled(true);
                    user3Et.setText("");
                    user4Et.setEnabled(true);
                    user4Et.setText("");
                }
                String tips = SmsUtil.getSendResultText(context, result);
                ToastUtil.showToast(context, tips);
            }
        });

        smsToUserCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // During onResume's setChecked this flag is false, so restoring the saved state
                // does not send the command again.
                if(checkListenerEnabled){
                    smsToUserFlag = isChecked ? 1 : 0;
                    // Sends "#13#1#" when the box is checked and "#13#0#" when it is unchecked.
                    String result = SmsUtil.sendSms(UserActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#13#" + smsToUserFlag + "#");
                    if (result.equals("success")){
                        // Saved only on success. On failure the box stays as the user set it while
                        // the preference keeps the old value, so the next resume shows the stored
                        // state again.
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_sms_to_user", smsToUserFlag);
                    }
                    String tips = SmsUtil.getSendResultText(context, result);
                    ToastUtil.showToast(context, tips);
                }
            }
        });
    }
}
