/*
 * Lets the user set a low and a high temperature threshold for one device, or for one numbered
 * slave of it, and send them as an SMS command. launch packs the device index, type and slave
 * number into the intent, and initContentView reads them back and fills the title bar. On every
 * resume, setupViews loads the last saved thresholds from the device's named preferences and wires
 * the buttons. The OK button checks both fields, sends the threshold message, and saves the values
 * only when the send reports success. Two other buttons send fixed on and off commands and leave
 * the saved values alone.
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
import app.util.dialog.NumberPickerDialog;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class TempAertActivity extends BaseActivity {
    // 51 marks a temperature that has not been set
    private int highTemp = 51;
    private int lowTemp = 51;
    private EditText highTempEdit;
    private EditText lowTempEdit;
    private ImageButton okButton;
    private ImageButton rightButton;
    private ImageButton wrongButton;

    /**
     * initContentView reads the three extras back under these same keys.
     */
    public static void launch(Context context, int currentGsm, int gsmType, int slaveNum) {
        Intent intent = new Intent(context, TempAertActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        intent.putExtra("gsmType", gsmType);
        intent.putExtra("slaveNum", slaveNum);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_temp_aert);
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
        // The title shows the device name stored under gsm_socket_name_ in the preferences file
        // chosen by DeviceKey.getKey(currentGsm), with null as the default when no name was saved.
        titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        titleText.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        backText.setText(getString(R.string.settings));
        // setupViews runs on each resume, not once in initContentView. So the fields are refilled
        // from preferences and the click listeners are set again every time the screen comes back
        // to the front.
        setupViews();
    }

    private void setupViews() {
        highTempEdit = (EditText) findViewById(R.id.id_temp_alert_et_hign);
        lowTempEdit = (EditText) findViewById(R.id.id_temp_alert_et_low);
        okButton = (ImageButton) findViewById(R.id.id_ok_btn);
        rightButton = (ImageButton) findViewById(R.id.id_temp_alert_btn_right);
        wrongButton = (ImageButton) findViewById(R.id.id_temp_alert_btn_wrong);
        // Type 1 reads the device's own keys, and type 2 appends slaveNum to the key, so slave 3
        // reads gsm_slave_temp_alert_hign3. A missing key yields the 51 marker, which leaves the
        // matching field blank below.
        if (gsmType == 1) {
            highTemp = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_socket_temp_alert_hign", 51);
            lowTemp = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_socket_temp_alert_low", 51);
        } else if (gsmType == 2) {
            highTemp = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_slave_temp_alert_hign" + slaveNum, 51);
            lowTemp = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_slave_temp_alert_low" + slaveNum, 51);
        }
        if (highTemp != 51)
            highTempEdit.setText(String.valueOf(highTemp));

        if (lowTemp != 51)
            lowTempEdit.setText(String.valueOf(lowTemp));

        highTempEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int defaultValue;
                // The picker opens at 0 when the field is empty and at the field's current number
                // otherwise, and it is handed the field itself.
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

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields turn into 51. Because 51 is also the unset marker, a field holding
                // 51 counts as empty and gets the null-temperature tip.
                highTemp = TextUtils.isEmpty(highTempEdit.getText().toString()) ? 51 : Integer.parseInt(highTempEdit.getText().toString());
                lowTemp = TextUtils.isEmpty(lowTempEdit.getText().toString()) ? 51 : Integer.parseInt(lowTempEdit.getText().toString());
                if (highTemp != 51 && lowTemp != 51) {
                    // The comparison is strict, so equal values such as 20 and 20 fall through to
                    // the format tip.
                    if (highTemp > lowTemp) {
                        String result = "";
                        if (gsmType == 1) {
                            // The low value goes first: low 10 and high 30 give the body
                            // #170#10#30#, sent to the number DeviceKey.getPhoneNumber returns for
                            // currentGsm.
                            result = SmsUtil.sendSms(TempAertActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#170#" + lowTemp + "#" + highTemp + "#");
                            // The pair is stored only after a reported success, so a failed send
                            // keeps the previously saved pair for the next resume. The toast shows
                            // the send result either way.
                            if (result.equals("success")) {
                                PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_temp_alert_hign", highTemp);
                                PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_temp_alert_low", lowTemp);
                            }
                            ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                        } else if (gsmType == 2) {
                            // Slave commands carry the slave's stored name, not its number: name X
                            // with low 10 and high 30 gives #69#X#10#30#.
                            String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                            result = SmsUtil.sendSms(TempAertActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#69#" + slaveName + "#" + lowTemp + "#" + highTemp + "#");
                            if (result.equals("success")) {
                                PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_slave_temp_alert_hign" + slaveNum, highTemp);
                                PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_slave_temp_alert_low" + slaveNum, lowTemp);
                            }
                            ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                        } else {
                            // Types other than 1 and 2 send nothing and show no toast, even after
                            // the fields passed validation.
                            return;
                        }
                    } else {
                        ToastUtil.showToast(context, R.string.tips_format_temprature);
                    }
                } else {
                    ToastUtil.showToast(context, R.string.tips_null_temperature);
                }
            }
        });

        // Sends a fixed command with flag 1: #170#1# for the device, or #68# followed by the slave
        // name and #1# for a slave. Unlike OK, it ignores the fields and stores nothing.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result;
                if (gsmType == 1) {
                    result = SmsUtil.sendSms(TempAertActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#170#1#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else if (gsmType == 2) {
                    String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    result = SmsUtil.sendSms(TempAertActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#68#" + slaveName + "#1#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else {
                    return;
                }
            }
        });

        // Mirror of the button above with flag 0, giving #170#0# for the device, or #68#, the
        // slave name and #0# for a slave.
        wrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result;
                if (gsmType == 1) {
                    result = SmsUtil.sendSms(TempAertActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#170#0#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else if (gsmType == 2) {
                    String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    result = SmsUtil.sendSms(TempAertActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#68#" + slaveName + "#0#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else {
                    return;
                }
            }
        });
    }
}
