/*
 * Lets the user pick a warming or cooling mode plus a low and a high temperature for one device,
 * or for one numbered slave of it, and send them as an SMS command. launch fills the intent,
 * initContentView reads it back and sets the title, and each onResume runs setupViews to reload
 * saved values from the device's named preferences and rewire the controls. The mode field is
 * shared by the two radio listeners and the OK handler, which requires both temperatures, high
 * above low, and a mode before it sends anything. Values go back into preferences only when the
 * send reports success, and two further buttons send fixed on and off commands.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.gsm.core.device.DeviceKey;
import app.messaging.PrefsManager;
import app.messaging.SmsUtil;
import app.messaging.ToastUtil;
import app.util.dialog.NumberPickerDialog;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class TempControlActivity extends BaseActivity {
    // 51 marks a temperature that has not been set, -1 a mode that has not been chosen
    private int highTemp = 51;
    private int lowTemp = 51;
    /**
     * 0 means warming and 1 means cooling, matching the radio listeners and the value written to
     * the stored mode key.
     */
    private int mode = -1;
    private EditText highTempEdit;
    private EditText lowTempEdit;
    private ImageButton okButton;
    private ImageButton rightButton;
    private ImageButton wrongButton;
    private RadioButton warmingModeRadio;
    private RadioButton coolingModeRadio;

    /**
     * initContentView reads the three extras back under these same keys.
     */
    public static void launch(Context context, int currentGsm, int gsmType, int slaveNum) {
        Intent intent = new Intent(context, TempControlActivity.class);
        intent.putExtra("gsmType", gsmType);
        intent.putExtra("currentGsm", currentGsm);
        intent.putExtra("slaveNum", slaveNum);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_temp_control);
        Intent intent = getIntent();
        // Missing extras read as -1. With gsmType -1, no stored values load and none of the send
        // branches below matches.
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);
        slaveNum = intent.getIntExtra("slaveNum", -1);
        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);
        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.id_title_tv_1);
        titleText.setVisibility(View.VISIBLE);
        // The title shows the name stored under gsm_socket_name_ in the preferences file for this
        // device, with null as the default.
        titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));

    }

    @Override
    protected void onResume() {
        super.onResume();
        backText.setText(getString(R.string.settings));
        // Runs on every resume, so saved values and the mode radios are reloaded and every
        // listener is set again each time the screen returns.
        setupViews();
    }


    private void setupViews() {
        highTempEdit = (EditText) findViewById(R.id.id_temp_control_et_hign);
        lowTempEdit = (EditText) findViewById(R.id.id_temp_control_et_low);
        warmingModeRadio = (RadioButton) findViewById(R.id.id_warming_mode_rb);
        coolingModeRadio = (RadioButton) findViewById(R.id.id_cooling_mode_rb);
        okButton = (ImageButton) findViewById(R.id.id_ok_btn);
        rightButton = (ImageButton) findViewById(R.id.id_temp_control_btn_right);
        wrongButton = (ImageButton) findViewById(R.id.id_temp_control_btn_wrong);
        RadioGroup modeRadioGroup = (RadioGroup) findViewById(R.id.id_temp_control_mode_rg);
        // Type 1 reads the device's own keys, and type 2 appends slaveNum, so slave 2 reads
        // gsm_slave_temp_control_mode2. A missing mode reads as 0, so when nothing was saved the
        // warming radio starts checked.
        if (gsmType == 1) {
            highTemp = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_socket_temp_control_hign", 51);
            lowTemp = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_socket_temp_control_low", 51);
            mode = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_socket_temp_control_mode", 0);
        } else if (gsmType == 2) {
            highTemp = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_slave_temp_control_hign" + slaveNum, 51);
            lowTemp = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_slave_temp_control_low" + slaveNum, 51);
            mode = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_slave_temp_control_mode" + slaveNum, 0);
        }
        if (highTemp != 51)
            highTempEdit.setText(String.valueOf(highTemp));

        if (lowTemp != 51)
            lowTempEdit.setText(String.valueOf(lowTemp));

        // Only 0 and 1 check a radio. Any other stored value leaves both radios unchecked while
        // mode keeps that value.
        if (mode != -1){
            if (mode == 0){
                warmingModeRadio.setChecked(true);
            }else if (mode == 1){
                coolingModeRadio.setChecked(true);
            }
        }

        // The picker opens at 0 for an empty field and at the field's current number otherwise,
        // and it is handed the field itself.
        highTempEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int defaultValue;
                if (TextUtils.isEmpty(highTempEdit.getText().toString())) {
                    defaultValue = 0;
                } else {
                    defaultValue = Integer.valueOf(highTempEdit.getText().toString());
                }
                new NumberPickerDialog(context, defaultValue).showDialog(highTempEdit);
            }
        });

        // Same picker flow as the high field, applied to the low field.
        lowTempEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int defaultValue;
                if (TextUtils.isEmpty(lowTempEdit.getText().toString())) {
                    defaultValue = 0;
                } else {
                    defaultValue = Integer.valueOf(lowTempEdit.getText().toString());
                }
                new NumberPickerDialog(context, defaultValue).showDialog(lowTempEdit);
            }
        });

        // Each radio listener sets mode only when its radio becomes checked. The uncheck event of
        // the other radio is ignored, so mode follows whichever radio was checked last.
        warmingModeRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mode = 0;
                }
            }
        });

        coolingModeRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mode = 1;
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields turn into 51. Because 51 is also the unset marker, a field holding
                // 51 counts as empty and gets the null-temperature tip.
                highTemp = TextUtils.isEmpty(highTempEdit.getText().toString()) ? 51 : Integer.parseInt(highTempEdit.getText().toString());
                lowTemp = TextUtils.isEmpty(lowTempEdit.getText().toString()) ? 51 : Integer.parseInt(lowTempEdit.getText().toString());
                if (highTemp != 51 && lowTemp != 51) {
                    // The comparison is strict, so equal values such as 20 and 20 get the format
                    // tip.
                    if (highTemp > lowTemp) {
                        String result = "";
                        // mode is still -1 only when no stored mode was loaded and neither radio
                        // has been checked since. In that case the user gets the missing-mode tip
                        // instead of a send.
                        if (mode != -1) {

                            if (gsmType == 1) {
                                // The mode comes first, then low, then high: mode 1, low 18 and
                                // high 25 give #159#1#18#25#.
                                result = SmsUtil.sendSms(TempControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#159#" + mode + "#" + lowTemp + "#" + highTemp + "#");
                                // All three values are stored together, and only after a reported
                                // success, so a failed send keeps the previous settings for the
                                // next resume. The toast shows the result either way.
                                if (result.equals("success")) {
                                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_temp_control_hign", highTemp);
                                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_temp_control_low", lowTemp);
                                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_temp_control_mode", mode);
                                }
                                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                            } else if (gsmType == 2) {
                                // Slave commands carry the slave's stored name before the mode:
                                // name X with mode 1, low 18 and high 25 gives #67#X#1#18#25#.
                                String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                                result = SmsUtil.sendSms(TempControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#67#" + slaveName + "#" + mode + "#" + lowTemp + "#" + highTemp + "#");
                                if (result.equals("success")) {
                                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_slave_temp_control_hign" + slaveNum, highTemp);
                                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_slave_temp_control_low" + slaveNum, lowTemp);
                                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_slave_temp_control_mode" + slaveNum, mode);
                                }
                                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                            } else {
                                // Types other than 1 and 2 send nothing and show no toast.
                                return;
                            }
                        } else {
                            ToastUtil.showToast(context, R.string.tips_null_temp_mode);
                        }
                    } else {
                        ToastUtil.showToast(context, R.string.tips_format_temprature);
                    }
                } else {
                    ToastUtil.showToast(context, R.string.tips_null_temperature);
                }
            }
        });

        // Sends a fixed command with flag 1: #159#1# for the device, or #66# followed by the slave
        // name and #1# for a slave. The mode and both fields are ignored, and nothing is stored.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result;
                if (gsmType == 1) {
                    result = SmsUtil.sendSms(TempControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#159#1#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else if (gsmType == 2) {
                    String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    result = SmsUtil.sendSms(TempControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#66#" + slaveName + "#1#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else {
                    return;
                }
            }
        });

        // Mirror of the button above with flag 0, giving #159#0# for the device, or #66#, the
        // slave name and #0# for a slave.
        wrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result;
                if (gsmType == 1) {
                    result = SmsUtil.sendSms(TempControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#159#0#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else if (gsmType == 2) {
                    String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    result = SmsUtil.sendSms(TempControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#66#" + slaveName + "#0#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else {
                    return;
                }
            }
        });
    }
}
