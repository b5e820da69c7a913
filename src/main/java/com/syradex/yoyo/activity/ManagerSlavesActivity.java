/*
 * Screen that manages up to four named slaves of the selected socket device, each slot having a
 * label, a text field and an action button. refreshSlaves loads the four names from the device's
 * preference store, chosen by DeviceKey.getKey(currentGsm), then fills the fields, sets each
 * button icon and label background, and installs the input filters. The action button either
 * removes a stored name or stores the typed one, sends an SMS command to the socket's phone
 * number, and shows the send result as a toast. initContentView must run before refreshSlaves
 * because it finds the views and sets currentGsm and socketMobile.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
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

public class ManagerSlavesActivity extends BaseActivity {

    /**
     * 从控
     */
    private TextView slave1Button, slave2Button, slave3Button, slave4Button;
    private EditText slave1Edit, slave2Edit, slave3Edit, slave4Edit;
    private ImageButton slave1ImageButton, slave2ImageButton, slave3ImageButton, slave4ImageButton;

    /**
     * Copies of the stored names as of the last refresh, or the newly typed name. Each button
     * handler branches on whether its copy is empty.
     */
    private String slave1Name, slave2Name, slave3Name, slave4Name;

    /**
     * Read once in initContentView from the device's store. socketMobile is the number every slave
     * SMS goes to, and socketName becomes the title.
     */
    private String socketName, socketMobile;

    private void refreshSlaves() {
        // A null or empty stored value means the slot is free.
        slave1Name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_1", null);
        slave2Name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_2", null);
        slave3Name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_3", null);
        slave4Name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_4", null);
        // An empty slot shows a blank field, the ok icon and the slave_def background. A named
        // slot shows the name, the del icon and slave_pre, and this matches the branch its button
        // handler will take.
        slave1Edit.setText(TextUtils.isEmpty(slave1Name) ? "" : slave1Name);
        slave1ImageButton.setImageResource(TextUtils.isEmpty(slave1Name) ? R.drawable.ok : R.drawable.del);
        slave1Button.setBackgroundResource(TextUtils.isEmpty(slave1Name) ? R.drawable.slave_def : R.drawable.slave_pre);
        slave2Edit.setText(TextUtils.isEmpty(slave2Name) ? "" : slave2Name);
        slave2ImageButton.setImageResource(TextUtils.isEmpty(slave2Name) ? R.drawable.ok : R.drawable.del);
        slave2Button.setBackgroundResource(TextUtils.isEmpty(slave2Name) ? R.drawable.slave_def : R.drawable.slave_pre);
        slave3Edit.setText(TextUtils.isEmpty(slave3Name) ? "" : slave3Name);
        slave3ImageButton.setImageResource(TextUtils.isEmpty(slave3Name) ? R.drawable.ok : R.drawable.del);
        slave3Button.setBackgroundResource(TextUtils.isEmpty(slave3Name) ? R.drawable.slave_def : R.drawable.slave_pre);
        slave4Edit.setText(TextUtils.isEmpty(slave4Name) ? "" : slave4Name);
        // The condition is negated here, but it maps to the same icons and backgrounds as the
        // other three slots.
        slave4ImageButton.setImageResource(!TextUtils.isEmpty(slave4Name) ? R.drawable.del : R.drawable.ok);
        slave4Button.setBackgroundResource(!TextUtils.isEmpty(slave4Name) ? R.drawable.slave_pre : R.drawable.slave_def);
        //增加过滤器，不能输入特殊字符
        InputFilter lengthFilter = new InputFilter.LengthFilter(7);
        // Returning an empty string rejects the incoming text, and returning null accepts it
        // unchanged. The symbol list only matches when source is exactly that single character,
        // and the isAlphanumeric check covers every other case, including multi-character pastes,
        // where one bad character drops the whole chunk. Deletions arrive as an empty source,
        // which passes both checks.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals(";")
                        || source.equals(",") || source.equals("!")
                        || source.equals("@") || source.equals("%")
                        || source.equals(":") || source.equals("?")
                        || source.equals(".") || source.equals("\"")
                        || source.equals("(") || source.equals(")")
                        || source.equals("<") || source.equals(">")
                        || source.equals("+") || source.equals("[")
                        || source.equals("]") || source.equals("$")
                        || source.equals("#") || source.equals("{")
                        || source.equals("*") || source.equals("&")
                        || source.equals("^") || source.equals("-")
                        || source.equals("}") || source.equals("|")
                        || source.equals("="))
                    return "";
                if (!isAlphanumeric(source.toString())) {
                    return "";
                }
                return null;
            }
        };
        // The character filter runs before the 7-character length cap. Typing "Lamp1" is kept,
        // "Lamp 1" loses the space, and a pasted "Kitchen12" is cut to "Kitchen".
        slave1Edit.setFilters(new InputFilter[]{filter, lengthFilter});
        slave2Edit.setFilters(new InputFilter[]{filter, lengthFilter});
        slave3Edit.setFilters(new InputFilter[]{filter, lengthFilter});
        slave4Edit.setFilters(new InputFilter[]{filter, lengthFilter});
    }

    private void initViews() {
        //从机
        slave1Button = (TextView) findViewById(R.id.id_slaves1_btn);
        slave1Edit = (EditText) findViewById(R.id.id_slaves1_et);
        slave1ImageButton = (ImageButton) findViewById(R.id.id_slaves1_ib);
        slave2Button = (TextView) findViewById(R.id.id_slaves2_btn);
        slave2Edit = (EditText) findViewById(R.id.id_slaves2_et);
        slave2ImageButton = (ImageButton) findViewById(R.id.id_slaves2_ib);
        slave3Button = (TextView) findViewById(R.id.id_slaves3_btn);
        slave3Edit = (EditText) findViewById(R.id.id_slaves3_et);
        slave3ImageButton = (ImageButton) findViewById(R.id.id_slaves3_ib);
        slave4Button = (TextView) findViewById(R.id.id_slaves4_btn);
        slave4Edit = (EditText) findViewById(R.id.id_slaves4_et);
        slave4ImageButton = (ImageButton) findViewById(R.id.id_slaves4_ib);

        // Tapping a slot's label only moves focus to its text field.
        slave1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slave1Edit.requestFocus();
            }
        });
        slave2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slave2Edit.requestFocus();
            }
        });
        slave3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slave3Edit.requestFocus();
            }
        });
        slave4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slave4Edit.requestFocus();
            }
        });

        // A stored slave is removed with #71#, a new one is added with #60#
        slave1ImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal clears the stored name, then sends the command with the name still held
                // in slave1Name, so for "Lamp1" the SMS text is "#71#Lamp1#". refreshSlaves then
                // reloads null into slave1Name.
                if (!TextUtils.isEmpty(slave1Name)) {
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_name_1", null);
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(ManagerSlavesActivity.this, socketMobile, "#71#" + slave1Name + "#")));
                } else {
                    // When adding, an empty field does nothing and sends nothing. Otherwise the
                    // name is stored before the SMS goes out, so the slot shows as taken whatever
                    // the send result.
                    slave1Name = slave1Edit.getText().toString();
                    if (TextUtils.isEmpty(slave1Name))
                        return;
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_name_1", slave1Name);
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(ManagerSlavesActivity.this, socketMobile, "#60#" + slave1Name + "#")));
                }
                // Reloading after either branch resets the field, icon and background to match the
                // store.
                refreshSlaves();
            }
        });
        // Slots 2 to 4 repeat slot 1's logic, each with its own preference key, field and name.
        slave2ImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(slave2Name)) {
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_name_2", null);
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(ManagerSlavesActivity.this, socketMobile, "#71#" + slave2Name + "#")));
                } else {
                    slave2Name = slave2Edit.getText().toString();
                    if (TextUtils.isEmpty(slave2Name))
                        return;
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_name_2", slave2Name);
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(ManagerSlavesActivity.this, socketMobile, "#60#" + slave2Name + "#")));
                }
                refreshSlaves();
            }
        });
        slave3ImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(slave3Name)) {
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_name_3", null);
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(ManagerSlavesActivity.this, socketMobile, "#71#" + slave3Name + "#")));
                } else {
                    slave3Name = slave3Edit.getText().toString();
                    if (TextUtils.isEmpty(slave3Name))
                        return;
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_name_3", slave3Name);
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(ManagerSlavesActivity.this, socketMobile, "#60#" + slave3Name + "#")));
                }
                refreshSlaves();
            }
        });
        slave4ImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(slave4Name)) {
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_name_4", null);
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(ManagerSlavesActivity.this, socketMobile, "#71#" + slave4Name + "#")));
                } else {
                    slave4Name = slave4Edit.getText().toString();
                    if (TextUtils.isEmpty(slave4Name))
                        return;
                    PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_name_4", slave4Name);
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(ManagerSlavesActivity.this, socketMobile, "#60#" + slave4Name + "#")));
                }
                refreshSlaves();
            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // initViews runs before the extras are read. That order works because it only binds views
        // and listeners, and the listeners read currentGsm and socketMobile later, at click time.
        setContentView(R.layout.activity_manager_slaves);
        initViews();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, so DeviceKey.getKey(0) picks the store.
        currentGsm = intent.getIntExtra("currentGsm", 0);
        slaveNum = intent.getIntExtra("slave", 0);
        socketName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null);
        socketMobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_mobile_", null);
        titleText = (TextView) findViewById(R.id.id_title_tv_1);
        titleText.setText(socketName);
        titleText.setVisibility(View.VISIBLE);
        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);
        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Puts the two extras that initContentView reads back.
     */
    public static void start(Context context, int currentGsm, int slave) {
        Intent intent = new Intent(context, ManagerSlavesActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        intent.putExtra("slave", slave);
        context.startActivity(intent);
    }

    /**
     * Accepts only ASCII letters and digits, checked character by character. An empty string has
     * nothing to reject and returns true, while "ab1" gives true and "é" gives false.
     */
    public boolean isAlphanumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) >= 'a' && str.charAt(i) <= 'z') ||
                    (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z') ||
                    (str.charAt(i) >= '0' && str.charAt(i) <= '9')) {
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initContentView, so the views and currentGsm are already set. Reloading here
        // shows the stored names again whenever the screen returns.
        refreshSlaves();
    }
}
