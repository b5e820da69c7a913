/*
 * Turns call control on or off for one GSM device through a checkbox. Each user toggle sends an
 * SMS command, and when the send reports success the new value is stored in that device's
 * preferences. onResume reads the stored value, defaulting to 1, and sets the checkbox with the
 * listener gate closed, so restoring the state never sends a message. onResume relies on the back
 * label and checkbox that initContentView sets up.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.gsm.core.device.DeviceKey;
import app.messaging.PrefsManager;
import app.messaging.SmsUtil;
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class CallingControlActivity extends BaseActivity {


    /**
     * Checkbox that mirrors the stored "call_control_on_off" value: checked for 1, unchecked for
     * 0.
     */
    private CheckBox callControlCheckBox;
    /**
     * Gate for the checkbox listener. It is false while onResume sets the checkbox, so those
     * setChecked calls send no SMS.
     */
    private boolean listenerEnabled;
    /**
     * Last value loaded or chosen, 1 or 0. It is placed in the SMS and saved on success.
     */
    private int callControlValue;

    /**
     * Only the device index is passed in the intent.
     */
    public static void start(Context context, int currentGsm) {
        Intent intent = new Intent(context, CallingControlActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        context.startActivity(intent);
    }

    private void initCheckBox() {
        callControlCheckBox = (CheckBox) findViewById(R.id.id_call_control_cb);
        callControlCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ignore changes made while restoring the saved state in onResume
                if (listenerEnabled) {
                    if (isChecked) {
                        callControlValue = 1;
                    } else {
                        callControlValue = 0;
                    }

                    // The command carries the new value, so checking sends "#18#1#" and unchecking
                    // sends "#18#0#". It goes to the phone number stored for this device.
                    String result = SmsUtil.sendSms(CallingControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#18#" + callControlValue + "#");
                    // The value is stored only when the send reports "success". On any other
                    // result the checkbox keeps the user's toggle but the stored value is
                    // unchanged, so the next onResume sets the box back to the stored state.
                    if (result.equals("success")) {
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("call_control_on_off",
                                callControlValue);
                    }
                    // The toast appears for every outcome, with text that SmsUtil derives from the
                    // result string.
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                }
            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calling_control);
        Intent intent = getIntent();
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);

        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);
        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallingControlActivity.this.finish();
            }
        });
        titleText = (TextView) findViewById(R.id.id_title_tv_1);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        initCheckBox();
    }

    @Override
    protected void onResume() {
        super.onResume();
        backText.setText(getString(R.string.advanced));
        // Defaults to 1 when nothing is stored, so a device that was never configured shows call
        // control as on.
        callControlValue = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("call_control_on_off", 1);
        listenerEnabled = false;
        // setChecked calls the listener synchronously when the state changes, so the gate must be
        // closed around this call and reopened right after it.
        callControlCheckBox.setChecked(callControlValue == 1);
        listenerEnabled = true;
    }

}
