/*
 * Lets the user register and remove up to six sensor IDs, switch each slot's type label, and send
 * several fixed commands to one GSM device. Every command is an SMS built here and sent through
 * SmsUtil to the number DeviceKey returns for currentGsm. initContentView loads each slot's stored
 * "type,id" string and the beeper duration from the device's named preferences into fields, then
 * initViews binds the views and fills them from those fields, so the load must run first. Clicks
 * go through onClick. The slot buttons call updateSensor, which sends the SMS and, only when the
 * result is "success", updates the field, text box, icon and stored preference together. A
 * non-empty sensorValue field marks a filled slot and decides the add or delete path, the
 * confirmation dialog and whether the type label can change.
 */
package com.syradex.yoyo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.gsm.core.device.DeviceKey;
import app.messaging.PrefsManager;
import app.messaging.SmsUtil;
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

/**
 * The activity is its own View.OnClickListener, so every view registered in initViews is handled
 * by the one onClick switch, keyed on view id.
 */
public class SensorControlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Clicks on okButton and cancelButton send two fixed commands that differ only in their last
     * digit, 1 and 0.
     */
    ImageView okButton = null;
    ImageView cancelButton = null;

    /**
     * Views for slot 0: the type label, the ID box, and the add/delete button with its icon. The
     * suffixes are one behind the data. alarmType1View, edtSensor1, actionBtn1 and btnImg1 belong
     * to slot 1, which uses sensorValue2, sensorType2 and the end2 preference key, and the same
     * offset holds up to suffix 5 with value 6.
     */
    TextView alarmTypeView = null;
    EditText edtSensor = null;
    View actionBtn = null;
    ImageView btnImg = null;

    TextView alarmType1View = null;
    EditText edtSensor1 = null;
    View actionBtn1 = null;
    ImageView btnImg1 = null;

    TextView alarmType2View = null;
    EditText edtSensor2 = null;
    View actionBtn2 = null;
    ImageView btnImg2 = null;

    TextView alarmType3View = null;
    EditText edtSensor3 = null;
    View actionBtn3 = null;
    ImageView btnImg3 = null;

    TextView alarmType4View = null;
    EditText edtSensor4 = null;
    View actionBtn4 = null;
    ImageView btnImg4 = null;

    TextView alarmType5View = null;
    EditText edtSensor5 = null;
    View actionBtn5 = null;
    ImageView btnImg5 = null;

    /**
     * Opens a confirmation dialog whose positive button calls updateSensor(6).
     */
    View removeAllBtn = null;

    /**
     * All three send fixed commands and store nothing locally. Only the remote removal asks for
     * confirmation first.
     */
    View pairRemoteBtn = null;
    View removeAllRemoteBtn = null;
    View pairSirenBtn = null;

    /**
     * Reads edtBeeperDuration when tapped. The set_beeper_btn case in onClick checks and sends the
     * value.
     */
    View setBeeperBtn = null;
    EditText edtBeeperDuration = null;

    /**
     * Type codes parsed from stored preferences. What this code writes is "1" or "2". Only
     * initViews reads them, to choose label text, and they are not updated when a slot is added
     * later.
     */
    String sensorType1 = "";
    String sensorType2 = "";
    String sensorType3 = "";
    String sensorType4 = "";
    String sensorType5 = "";
    String sensorType6 = "";

    /**
     * Sensor IDs per slot. A non-empty value means the slot is filled: updateSensor takes the
     * delete path, onClick asks for confirmation first, and the type label is locked. The cleared
     * state is the empty string, not null.
     */
    String sensorValue1 = "";
    String sensorValue2 = "";
    String sensorValue3 = "";
    String sensorValue4 = "";
    String sensorValue5 = "";
    String sensorValue6 = "";

    /**
     * Beeper duration text, as last loaded from preferences or accepted by set_beeper_btn. It is
     * null until initContentView sets it.
     */
    String beeperDuration = null;

    /**
     * Must run after initContentView has filled the sensorType, sensorValue and beeperDuration
     * fields, because it copies those fields into the views it finds here.
     */
    private void initViews() {

        okButton = (ImageView) findViewById(R.id.sensor_ok);
        cancelButton = (ImageView) findViewById(R.id.sensor_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        alarmTypeView = (TextView) findViewById(R.id.alarm_type);
        alarmType1View = (TextView) findViewById(R.id.alarm_type1);
        alarmType2View = (TextView) findViewById(R.id.alarm_type2);
        alarmType3View = (TextView) findViewById(R.id.alarm_type3);
        alarmType4View = (TextView) findViewById(R.id.alarm_type4);
        alarmType5View = (TextView) findViewById(R.id.alarm_type5);
        // Only a stored type of "2" changes a label, to emergency_title. Any other value,
        // including the empty default, keeps the layout's own text. updateSensor later compares
        // that text with alarm_title to choose the type it sends.
        if (sensorType1 != null && sensorType1.equals("2")) {
            alarmTypeView.setText(getResources().getString(
                    R.string.emergency_title));
        }
        if (sensorType2 != null && sensorType2.equals("2")) {
            alarmType1View.setText(getResources().getString(
                    R.string.emergency_title));
        }
        if (sensorType3 != null && sensorType3.equals("2")) {
            alarmType2View.setText(getResources().getString(
                    R.string.emergency_title));
        }
        if (sensorType4 != null && sensorType4.equals("2")) {
            alarmType3View.setText(getResources().getString(
                    R.string.emergency_title));
        }
        if (sensorType5 != null && sensorType5.equals("2")) {
            alarmType4View.setText(getResources().getString(
                    R.string.emergency_title));
        }
        if (sensorType6 != null && sensorType6.equals("2")) {
            alarmType5View.setText(getResources().getString(
                    R.string.emergency_title));
        }
        // Every label is clickable so its type can be toggled. onClick ignores taps on labels of
        // filled slots.
        alarmTypeView.setOnClickListener(this);
        alarmType1View.setOnClickListener(this);
        alarmType2View.setOnClickListener(this);
        alarmType3View.setOnClickListener(this);
        alarmType4View.setOnClickListener(this);
        alarmType5View.setOnClickListener(this);

        edtSensor = (EditText) findViewById(R.id.edt_sensor);
        edtSensor1 = (EditText) findViewById(R.id.edt_sensor1);
        edtSensor2 = (EditText) findViewById(R.id.edt_sensor2);
        edtSensor3 = (EditText) findViewById(R.id.edt_sensor3);
        edtSensor4 = (EditText) findViewById(R.id.edt_sensor4);
        edtSensor5 = (EditText) findViewById(R.id.edt_sensor5);

        actionBtn = findViewById(R.id.action_btn);
        btnImg = (ImageView) findViewById(R.id.btn_img);
        actionBtn1 = findViewById(R.id.action_btn1);
        btnImg1 = (ImageView) findViewById(R.id.btn_img1);
        actionBtn2 = findViewById(R.id.action_btn2);
        btnImg2 = (ImageView) findViewById(R.id.btn_img2);
        actionBtn3 = findViewById(R.id.action_btn3);
        btnImg3 = (ImageView) findViewById(R.id.btn_img3);
        actionBtn4 = findViewById(R.id.action_btn4);
        btnImg4 = (ImageView) findViewById(R.id.btn_img4);
        actionBtn5 = findViewById(R.id.action_btn5);
        btnImg5 = (ImageView) findViewById(R.id.btn_img5);
        // All six add/delete buttons go to onClick, which maps each view id to its slot number 0
        // to 5 for updateSensor.
        actionBtn.setOnClickListener(this);
        actionBtn1.setOnClickListener(this);
        actionBtn2.setOnClickListener(this);
        actionBtn3.setOnClickListener(this);
        actionBtn4.setOnClickListener(this);
        actionBtn5.setOnClickListener(this);

        removeAllBtn = findViewById(R.id.remove_all_btn);
        removeAllBtn.setOnClickListener(this);

        pairRemoteBtn = findViewById(R.id.pair_remote_btn);
        pairRemoteBtn.setOnClickListener(this);

        removeAllRemoteBtn = findViewById(R.id.remove_all_remote_control_btn);
        removeAllRemoteBtn.setOnClickListener(this);

        pairSirenBtn = findViewById(R.id.pair_siren_btn);
        pairSirenBtn.setOnClickListener(this);

        setBeeperBtn = findViewById(R.id.set_beeper_btn);
        setBeeperBtn.setOnClickListener(this);

        edtBeeperDuration = (EditText) findViewById(R.id.edt_beeper_duration);

        // A filled slot shows its ID and del_small_icon, the same icon updateSensor sets after a
        // successful add. Empty slots keep the icon from the layout.
        if (sensorValue1 != null && sensorValue1.length() > 0) {
            edtSensor.setText(sensorValue1);
            btnImg.setImageResource(R.drawable.del_small_icon);
        }
        if (sensorValue2 != null && sensorValue2.length() > 0) {
            edtSensor1.setText(sensorValue2);
            btnImg1.setImageResource(R.drawable.del_small_icon);
        }
        if (sensorValue3 != null && sensorValue3.length() > 0) {
            edtSensor2.setText(sensorValue3);
            btnImg2.setImageResource(R.drawable.del_small_icon);
        }
        if (sensorValue4 != null && sensorValue4.length() > 0) {
            edtSensor3.setText(sensorValue4);
            btnImg3.setImageResource(R.drawable.del_small_icon);
        }
        if (sensorValue5 != null && sensorValue5.length() > 0) {
            edtSensor4.setText(sensorValue5);
            btnImg4.setImageResource(R.drawable.del_small_icon);
        }
        if (sensorValue6 != null && sensorValue6.length() > 0) {
            edtSensor5.setText(sensorValue6);
            btnImg5.setImageResource(R.drawable.del_small_icon);
        }

        // Shows the stored duration, which is the empty string if none was ever saved.
        edtBeeperDuration.setText(beeperDuration);

        // Returning "" drops the inserted text and returning null accepts it unchanged. The whole
        // source is tested, so pasting "AB-12" drops all five characters, not just the dash. A
        // deletion passes an empty source, which isAlphanumeric accepts, so backspace keeps
        // working.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // These checks match only single-character sources equal to the listed strings.
                // Anything they miss, such as "é" or a longer pasted chunk, goes to the
                // isAlphanumeric check below, which rejects any character that is not an ASCII
                // letter or digit.
                if (source.equals(" ") ||
                        source.equals(";") ||
                        source.equals(",") ||
                        source.equals("!") ||
                        source.equals("@") ||
                        source.equals("%") ||
                        source.equals(":") ||
                        source.equals("?") ||
                        source.equals(".") ||
                        source.equals("\"") ||
                        source.equals("(") ||
                        source.equals(")") ||
                        source.equals("<") ||
                        source.equals(">") ||
                        source.equals("+") ||
                        source.equals("[") ||
                        source.equals("]") ||
                        source.equals("$") ||
                        source.equals("#") ||
                        source.equals("{") ||
                        source.equals("*") ||
                        source.equals("&") ||
                        source.equals("^") ||
                        source.equals("-") ||
                        source.equals("}") ||
                        source.equals("|") ||
                        source.equals("="))
                    return "";
                else {
                    if (!isAlphanumeric(source.toString())) {
                        return "";
                    }
                }
                return null;
            }
        };

        // Caps each ID box at 8 characters, so a ninth typed character is dropped.
        InputFilter.LengthFilter filterLength = new InputFilter.LengthFilter(
                8);

        // The character filter runs before the length filter, so rejected characters never count
        // toward the 8-character limit. All six boxes share the same two filter instances.
        edtSensor.setFilters(new InputFilter[]{filter, filterLength});
        edtSensor1.setFilters(new InputFilter[]{filter, filterLength});
        edtSensor2.setFilters(new InputFilter[]{filter, filterLength});
        edtSensor3.setFilters(new InputFilter[]{filter, filterLength});
        edtSensor4.setFilters(new InputFilter[]{filter, filterLength});
        edtSensor5.setFilters(new InputFilter[]{filter, filterLength});

    }


    /**
     * Loads the device index from the intent, the header, every slot's stored state and the beeper
     * duration. initViews is called last because it reads the fields filled here.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_control);

        // The value is -1 when the intent has no currentGsm extra. Every later preference and
        // phone-number lookup passes this value to DeviceKey.
        currentGsm = getIntent().getIntExtra("currentGsm", -1);

        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);

        this.backText = (TextView) findViewById(R.id.id_back_tv);
        // The back text only closes the screen and sends nothing.
        backText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.titleText = (TextView) findViewById(R.id.id_title_tv_1);
        titleText.setVisibility(View.VISIBLE);
        // The header shows the device name stored under gsm_socket_name_ in this device's
        // preference set.
        titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString(
                "gsm_socket_name_",
                null));


        // Each slot is stored as one "type,id" string under end1 to end6, which updateSensor
        // writes. A key that is absent reads as "".
        String sensorControlEnd1 = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString(
                "gsm_socket_sensor_control_end1", "");
        String sensorControlEnd2 = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString(
                "gsm_socket_sensor_control_end2", "");

        String sensorControlEnd3 = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString(
                "gsm_socket_sensor_control_end3", "");

        String sensorControlEnd4 = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString(
                "gsm_socket_sensor_control_end4", "");

        String sensorControlEnd5 = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString(
                "gsm_socket_sensor_control_end5", "");

        String sensorControlEnd6 = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString(
                "gsm_socket_sensor_control_end6", "");

        // Kept as text, exactly as set_beeper_btn saved it, not as a number.
        beeperDuration = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString(
                "gsm_socket_duration_control_end", "");

        // A string is split only if it contains a comma and gives exactly two parts. "2,AB12"
        // gives type "2" and ID "AB12". "1," splits to just ["1"] because split drops trailing
        // empty strings, and "1,A,B" gives three parts, so both leave the slot empty. The cleared
        // value "" fails the length test.
        String[] array = null;
        if (sensorControlEnd1 != null && sensorControlEnd1.length() > 0
                && sensorControlEnd1.contains(",")) {
            array = sensorControlEnd1.split(",");
            if (array != null && array.length == 2) {
                sensorType1 = array[0];
                sensorValue1 = array[1];
            }
        }

        // Same parsing for slot 1, and below for slots 2 to 5. array is reused and is read only
        // right after each split.
        if (sensorControlEnd2 != null && sensorControlEnd2.length() > 0
                && sensorControlEnd2.contains(",")) {
            array = sensorControlEnd2.split(",");
            if (array != null && array.length == 2) {
                sensorType2 = array[0];
                sensorValue2 = array[1];
            }
        }

        if (sensorControlEnd3 != null && sensorControlEnd3.length() > 0
                && sensorControlEnd3.contains(",")) {
            array = sensorControlEnd3.split(",");
            if (array != null && array.length == 2) {
                sensorType3 = array[0];
                sensorValue3 = array[1];
            }
        }

        if (sensorControlEnd4 != null && sensorControlEnd4.length() > 0
                && sensorControlEnd4.contains(",")) {
            array = sensorControlEnd4.split(",");
            if (array != null && array.length == 2) {
                sensorType4 = array[0];
                sensorValue4 = array[1];
            }
        }

        if (sensorControlEnd5 != null && sensorControlEnd5.length() > 0
                && sensorControlEnd5.contains(",")) {
            array = sensorControlEnd5.split(",");
            if (array != null && array.length == 2) {
                sensorType5 = array[0];
                sensorValue5 = array[1];
            }
        }

        if (sensorControlEnd6 != null && sensorControlEnd6.length() > 0
                && sensorControlEnd6.contains(",")) {
            array = sensorControlEnd6.split(",");
            if (array != null && array.length == 2) {
                sensorType6 = array[0];
                sensorValue6 = array[1];
            }
        }


        // Must stay after the parsing above, since initViews copies the parsed fields into the
        // views.
        initViews();
    }


    /**
     * Returns true when every character is an ASCII letter or digit. The empty string returns true
     * because the loop never runs. "Ab3" passes, while "é" or "_" returns false at that character.
     */
    public boolean isAlphanumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if ((str.charAt(i) >= 'a' && str.charAt(i) <= 'z')
                    || (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z')
                    || (str.charAt(i) >= '0' && str.charAt(i) <= '9'))
                continue;
            else {
                return false;
            }
        }
        return true;
    }

    // Adds or deletes the sensor in slot n (0-5); 6 deletes all sensors.
    void updateSensor(int n) {

        // Cases 0 to 5 follow one pattern, each on its own field, text box, icon and preference
        // key. A filled slot sends a message built from the stored ID, and an empty slot sends one
        // built from the text box. State changes only when SmsUtil.sendSms returns exactly
        // "success". On any other result the fields, views and preferences stay as they were.
        switch (n) {
            case 0:

                // Filled slot: sends "#44#", the stored ID and "#", so ID "AB12" gives
                // "#44#AB12#".
                if (sensorValue1 != null && sensorValue1.length() > 0) {
                    String result = SmsUtil.sendSms(this,
                            DeviceKey.getPhoneNumber(context, currentGsm),
                            "#44#" + sensorValue1
                                    + "#");
                    // On success the slot becomes empty in memory, on screen and in storage. The
                    // icon goes back to ok_small_icon, and the next tap takes the add path with no
                    // dialog. The icon change is the only feedback on this path; no toast is
                    // shown.
                    if (result.equals("success")) {
                        sensorValue1 = "";
                        edtSensor.setText("");
                        btnImg.setImageResource(R.drawable.ok_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end1",
                                "");
                    }
                } else {
                    // Empty slot: blank or whitespace-only input shows the hint and sends nothing.
                    String s = edtSensor.getText().toString();
                    if (s.trim().length() == 0) {
                        ToastUtil.showToast(this, getResources().getString(R.string.sensor_edit_hint), Toast.LENGTH_SHORT);
                        return;
                    }
                    // The type is "1" only while the label reads exactly alarm_title. Any other
                    // label text gives "2".
                    String sensorType = "1";

                    if (!alarmTypeView.getText()
                            .equals(getResources().getString(R.string.alarm_title))) {
                        sensorType = "2";
                    }

                    // Type "2" with ID "AB12" sends "#30#2#AB12#". The ID is sent as typed, which
                    // the input filters limit to at most 8 ASCII letters and digits.
                    String result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#30#" + sensorType
                                    + "#" + s + "#");
                    // Stores "2,AB12", the same form initContentView splits on the comma. The text
                    // box keeps the ID and the icon turns to del_small_icon, which marks the slot
                    // filled for the next tap.
                    if (result.equals("success")) {
                        sensorValue1 = s;
                        btnImg.setImageResource(R.drawable.del_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end1",
                                sensorType + "," + sensorValue1);
                    }

                }
                break;
            // Slot 1: same steps as case 0, using the suffix-1 views, sensorValue2 and key end2.
            case 1:
                if (sensorValue2 != null && sensorValue2.length() > 0) {

                    String result = SmsUtil.sendSms(this,
                            DeviceKey.getPhoneNumber(context, currentGsm),
                            "#44#" + sensorValue2
                                    + "#");
                    if (result.equals("success")) {
                        sensorValue2 = "";
                        edtSensor1.setText("");
                        btnImg1.setImageResource(R.drawable.ok_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end2",
                                "");
                    }

                } else {

                    String s = edtSensor1.getText().toString();
                    if (s.trim().length() == 0) {

                        ToastUtil.showToast(this, getResources().getString(R.string.sensor_edit_hint), Toast.LENGTH_SHORT);

                        return;
                    }
                    String sensorType = "1";
                    if (!alarmType1View.getText().equals(
                            getResources().getString(R.string.alarm_title))) {
                        sensorType = "2";
                    }
                    String result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#30#" + sensorType
                                    + "#" + s + "#");
                    if (result.equals("success")) {
                        sensorValue2 = s;
                        btnImg1.setImageResource(R.drawable.del_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end2",
                                sensorType + "," + sensorValue2);
                    }

                }
                break;
            // Slot 2: suffix-2 views, sensorValue3 and key end3.
            case 2:
                if (sensorValue3 != null && sensorValue3.length() > 0) {
                    String result = SmsUtil.sendSms(this,
                            DeviceKey.getPhoneNumber(context, currentGsm),
                            "#44#" + sensorValue3
                                    + "#");
                    if (result.equals("success")) {
                        sensorValue3 = "";
                        edtSensor2.setText("");
                        btnImg2.setImageResource(R.drawable.ok_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end3",
                                "");
                    }

                } else {

                    String s = edtSensor2.getText().toString();
                    if (s.trim().length() == 0) {

                        ToastUtil.showToast(this, getResources().getString(R.string.sensor_edit_hint), Toast.LENGTH_SHORT);

                        return;
                    }
                    String sensorType = "1";
                    if (!alarmType2View.getText().equals(
                            getResources().getString(R.string.alarm_title))) {
                        sensorType = "2";
                    }
                    String result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#30#" + sensorType
                                    + "#" + s + "#");
                    if (result.equals("success")) {
                        sensorValue3 = s;
                        btnImg2.setImageResource(R.drawable.del_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end3",
                                sensorType + "," + sensorValue3);
                    }

                }
                break;
            // Slot 3: suffix-3 views, sensorValue4 and key end4.
            case 3:
                if (sensorValue4 != null && sensorValue4.length() > 0) {
                    String result = SmsUtil.sendSms(this,
                            DeviceKey.getPhoneNumber(context, currentGsm),
                            "#44#" + sensorValue4
                                    + "#");
                    if (result.equals("success")) {
                        sensorValue4 = "";
                        edtSensor3.setText("");
                        btnImg3.setImageResource(R.drawable.ok_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end4",
                                "");
                    }

                } else {

                    String s = edtSensor3.getText().toString();
                    if (s.trim().length() == 0) {

                        ToastUtil.showToast(this, getResources().getString(R.string.sensor_edit_hint), Toast.LENGTH_SHORT);

                        return;
                    }
                    String sensorType = "1";
                    if (!alarmType3View.getText().equals(
                            getResources().getString(R.string.alarm_title))) {
                        sensorType = "2";
                    }
                    String result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#30#" + sensorType
                                    + "#" + s + "#");
                    if (result.equals("success")) {
                        sensorValue4 = s;
                        btnImg3.setImageResource(R.drawable.del_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end4",
                                sensorType + "," + sensorValue4);
                    }

                }
                break;
            // Slot 4: suffix-4 views, sensorValue5 and key end5.
            case 4:
                if (sensorValue5 != null && sensorValue5.length() > 0) {
                    String result = SmsUtil.sendSms(this,
                            DeviceKey.getPhoneNumber(context, currentGsm),
                            "#44#" + sensorValue5
                                    + "#");
                    if (result.equals("success")) {
                        sensorValue5 = "";
                        edtSensor4.setText("");
                        btnImg4.setImageResource(R.drawable.ok_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end5",
                                "");
                    }

                } else {

                    String s = edtSensor4.getText().toString();
                    if (s.trim().length() == 0) {

                        ToastUtil.showToast(this, getResources().getString(R.string.sensor_edit_hint), Toast.LENGTH_SHORT);

                        return;
                    }
                    String sensorType = "1";
                    if (!alarmType4View.getText().equals(
                            getResources().getString(R.string.alarm_title))) {
                        sensorType = "2";
                    }

                    String result = SmsUtil.sendSms(
                            this,
                            DeviceKey.getPhoneNumber(context, currentGsm),
                            "#30#" + sensorType
                                    + "#" + s + "#");
                    if (result.equals("success")) {
                        sensorValue5 = s;
                        btnImg4.setImageResource(R.drawable.del_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end5",
                                sensorType + "," + sensorValue5);
                    }

                }
                break;
            // Slot 5: suffix-5 views, sensorValue6 and key end6.
            case 5:

                if (sensorValue6 != null && sensorValue6.length() > 0) {
                    String result = SmsUtil.sendSms(this,
                            DeviceKey.getPhoneNumber(context, currentGsm),
                            "#44#" + sensorValue6
                                    + "#");
                    if (result.equals("success")) {
                        sensorValue6 = "";
                        edtSensor5.setText("");
                        btnImg5.setImageResource(R.drawable.ok_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end6",
                                "");
                    }

                } else {

                    String s = edtSensor5.getText().toString();
                    if (s.trim().length() == 0) {

                        ToastUtil.showToast(this, getResources().getString(R.string.sensor_edit_hint), Toast.LENGTH_SHORT);

                        return;
                    }
                    String sensorType = "1";
                    if (!alarmType5View.getText().equals(
                            getResources().getString(R.string.alarm_title))) {
                        sensorType = "2";
                    }
                    String result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#30#" + sensorType
                                    + "#" + s + "#");
                    if (result.equals("success")) {
                        sensorValue6 = s;
                        btnImg5.setImageResource(R.drawable.del_small_icon);
                        PrefsManager.getNamedInstance(
                                context,
                                DeviceKey.getKey(currentGsm)).putString(
                                "gsm_socket_sensor_control_end6",
                                sensorType + "," + sensorValue6);
                    }
                }

                break;
            // Sends "#44#" with no ID. Only on success are all six slots cleared together. Each
            // preference key is written from its just-emptied field, so every key gets "".
            case 6:
                String result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(context, currentGsm),

                        "#44#");
                if (result.equals("success")) {
                    sensorValue1 = "";
                    sensorValue2 = "";
                    sensorValue3 = "";
                    sensorValue4 = "";
                    sensorValue5 = "";
                    sensorValue6 = "";
                    edtSensor.setText("");
                    edtSensor1.setText("");
                    edtSensor2.setText("");
                    edtSensor3.setText("");
                    edtSensor4.setText("");
                    edtSensor5.setText("");
                    btnImg.setImageResource(R.drawable.ok_small_icon);
                    btnImg1.setImageResource(R.drawable.ok_small_icon);
                    btnImg2.setImageResource(R.drawable.ok_small_icon);
                    btnImg3.setImageResource(R.drawable.ok_small_icon);
                    btnImg4.setImageResource(R.drawable.ok_small_icon);
                    btnImg5.setImageResource(R.drawable.ok_small_icon);
                    PrefsManager.getNamedInstance(
                            context,
                            DeviceKey.getKey(currentGsm)).putString(
                            "gsm_socket_sensor_control_end1",
                            sensorValue1);

                    PrefsManager.getNamedInstance(
                            context,
                            DeviceKey.getKey(currentGsm)).putString(
                            "gsm_socket_sensor_control_end2",
                            sensorValue2);
                    PrefsManager.getNamedInstance(
                            context,
                            DeviceKey.getKey(currentGsm)).putString(
                            "gsm_socket_sensor_control_end3",
                            sensorValue3);
                    PrefsManager.getNamedInstance(
                            context,
                            DeviceKey.getKey(currentGsm)).putString(
                            "gsm_socket_sensor_control_end4",
                            sensorValue4);
                    PrefsManager.getNamedInstance(
                            context,
                            DeviceKey.getKey(currentGsm)).putString(
                            "gsm_socket_sensor_control_end5",
                            sensorValue5);
                    PrefsManager.getNamedInstance(
                            context,
                            DeviceKey.getKey(currentGsm)).putString(
                            "gsm_socket_sensor_control_end6",
                            sensorValue6);
                }

                // Unlike cases 0 to 5, this case shows the send result text every time, whether
                // the send succeeded or not.
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                break;

            // Any other n does nothing.
            default:
                break;
        }

    }

    /**
     * Dispatches on view id. Every command goes to the number DeviceKey.getPhoneNumber returns for
     * currentGsm, and most cases toast the text SmsUtil.getSendResultText gives for the send
     * result.
     */
    @Override
    public void onClick(View v) {
        String result;
        int viewId = v.getId();
        AlertDialog.Builder builder;
        String title;
        switch (viewId) {
            // The ok and cancel buttons send "#40#1#" and "#40#0#", only toast the result, and
            // store nothing.
            case R.id.sensor_ok:
                result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(
                        context, currentGsm), "#40#1#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                break;
            case R.id.sensor_cancel:
                result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(
                        context, currentGsm), "#40#0#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                break;

            // A filled slot keeps its label. The early return stops the toggle, so the stored type
            // and the shown label stay in step. For an empty slot the label flips between
            // alarm_title and emergency_title, and any other text becomes alarm_title.
            case R.id.alarm_type:

                if (sensorValue1 != null && sensorValue1.length() > 0)
                    return;
                if (alarmTypeView
                        .getText()
                        .toString()
                        .equals(getResources().getString(R.string.alarm_title))) {

                    alarmTypeView.setText(getResources().getString(
                            R.string.emergency_title));
                } else {

                    alarmTypeView.setText(getResources().getString(
                            R.string.alarm_title));
                }
                break;

            // Same toggle for slot 1, guarded by sensorValue2. The next cases repeat it for slots
            // 2 to 5.
            case R.id.alarm_type1:

                if (sensorValue2 != null && sensorValue2.length() > 0)
                    return;
                if (alarmType1View
                        .getText()
                        .toString()
                        .equals(getResources().getString(R.string.alarm_title))) {

                    alarmType1View.setText(getResources().getString(
                            R.string.emergency_title));
                } else {
                    alarmType1View.setText(getResources().getString(
                            R.string.alarm_title));
                }
                break;

            case R.id.alarm_type2:
                if (sensorValue3 != null && sensorValue3.length() > 0)
                    return;
                if (alarmType2View
                        .getText()
                        .toString()
                        .equals(getResources().getString(R.string.alarm_title))) {
                    alarmType2View.setText(getResources().getString(
                            R.string.emergency_title));
                } else {
                    alarmType2View.setText(getResources().getString(
                            R.string.alarm_title));
                }
                break;

            case R.id.alarm_type3:
                if (sensorValue4 != null && sensorValue4.length() > 0)
                    return;
                if (alarmType3View
                        .getText()
                        .toString()
                        .equals(getResources().getString(R.string.alarm_title))) {
                    alarmType3View.setText(getResources().getString(
                            R.string.emergency_title));
                } else {
                    alarmType3View.setText(getResources().getString(
                            R.string.alarm_title));
                }
                break;
            case R.id.alarm_type4:
                if (sensorValue5 != null && sensorValue5.length() > 0)
                    return;
                if (alarmType4View
                        .getText()
                        .toString()
                        .equals(getResources().getString(R.string.alarm_title))) {
                    alarmType4View.setText(getResources().getString(
                            R.string.emergency_title));
                } else {
                    alarmType4View.setText(getResources().getString(
                            R.string.alarm_title));
                }
                break;
            case R.id.alarm_type5:
                if (sensorValue6 != null && sensorValue6.length() > 0)
                    return;

                if (alarmType5View
                        .getText()
                        .toString()
                        .equals(getResources().getString(R.string.alarm_title))) {
                    alarmType5View.setText(getResources().getString(
                            R.string.emergency_title));
                } else {
                    alarmType5View.setText(getResources().getString(
                            R.string.alarm_title));
                }
                break;

            // A filled slot asks for confirmation and deletes only from the positive button; the
            // negative button does nothing. An empty slot calls updateSensor(0) straight away,
            // which takes the add path.
            case R.id.action_btn:

                if (sensorValue1 != null && sensorValue1.length() > 0) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(
                                    getResources().getString(
                                            R.string.del_sensor_confirm))
                            .setPositiveButton(
                                    getResources().getString(
                                            R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            updateSensor(0);
                                        }

                                    })
                            .setNegativeButton(
                                    getResources().getString(
                                            R.string.cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }

                                    }).show();
                    // Returns so that the direct updateSensor(0) below does not also run while the
                    // dialog is open.
                    return;
                }
                updateSensor(0);
                break;

            // Same flow for slot 1. The next cases do the same for slots 2 to 5.
            case R.id.action_btn1:
                if (sensorValue2 != null && sensorValue2.length() > 0) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(
                                    getResources().getString(
                                            R.string.del_sensor_confirm))
                            .setPositiveButton(
                                    getResources().getString(
                                            R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            updateSensor(1);
                                        }

                                    })
                            .setNegativeButton(
                                    getResources().getString(
                                            R.string.cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }

                                    }).show();
                    return;
                }
                updateSensor(1);
                break;

            case R.id.action_btn2:
                if (sensorValue3 != null && sensorValue3.length() > 0) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(
                                    getResources().getString(
                                            R.string.del_sensor_confirm))
                            .setPositiveButton(
                                    getResources().getString(
                                            R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            updateSensor(2);
                                        }

                                    })
                            .setNegativeButton(
                                    getResources().getString(
                                            R.string.cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }

                                    }).show();
                    return;
                }
                updateSensor(2);
                break;

            case R.id.action_btn3:
                if (sensorValue4 != null && sensorValue4.length() > 0) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(
                                    getResources().getString(
                                            R.string.del_sensor_confirm))
                            .setPositiveButton(
                                    getResources().getString(
                                            R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            updateSensor(3);
                                        }

                                    })
                            .setNegativeButton(
                                    getResources().getString(
                                            R.string.cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }

                                    }).show();
                    return;
                }
                updateSensor(3);
                break;
            case R.id.action_btn4:
                if (sensorValue5 != null && sensorValue5.length() > 0) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(
                                    getResources().getString(
                                            R.string.del_sensor_confirm))
                            .setPositiveButton(
                                    getResources().getString(
                                            R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            updateSensor(4);
                                        }

                                    })
                            .setNegativeButton(
                                    getResources().getString(
                                            R.string.cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }

                                    }).show();
                    return;
                }
                updateSensor(4);
                break;

            case R.id.action_btn5:
                if (sensorValue6 != null && sensorValue6.length() > 0) {
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(
                                    getResources().getString(
                                            R.string.del_sensor_confirm))
                            .setPositiveButton(
                                    getResources().getString(
                                            R.string.ok),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            updateSensor(5);
                                        }

                                    })
                            .setNegativeButton(
                                    getResources().getString(
                                            R.string.cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                        }

                                    }).show();
                    return;
                }
                updateSensor(5);
                break;

            // Always asks for confirmation, whatever the slots hold, before updateSensor(6) clears
            // them all.
            case R.id.remove_all_btn:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(
                                getResources().getString(
                                        R.string.del_sensor_confirm))
                        .setPositiveButton(
                                getResources().getString(
                                        R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        updateSensor(6);
                                    }

                                })
                        .setNegativeButton(
                                getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                }).show();
                break;

            // Sends "#30#3#", which has the same "#30#" prefix as the slot add message but no ID.
            // Nothing is stored locally.
            case R.id.pair_remote_btn:
                result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(
                                context, currentGsm),

                        "#30#3#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                break;
            // Asks for confirmation and sends "#45#" only from the positive button. No local state
            // changes.
            case R.id.remove_all_remote_control_btn:
                builder = new AlertDialog.Builder(this);
                title = getResources().getString(
                        R.string.remove_all_remote_control_title);
                // The dialog title drops the last character of the resource string, so that string
                // must have at least one character or substring throws.
                builder.setTitle(title.substring(0, title.length() - 1))
                        .setPositiveButton(
                                getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // SensorControlActivity.this is needed here because this
                                        // refers to the dialog listener, not the activity.
                                        String result = SmsUtil.sendSms(
                                                SensorControlActivity.this,
                                                DeviceKey
                                                        .getPhoneNumber(context,
                                                                currentGsm),

                                                "#45#");
                                        ToastUtil.showToast(context, SmsUtil
                                                .getSendResultText(context, result));
                                    }
                                })
                        .setNegativeButton(
                                getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }).show();
                break;
            case R.id.pair_siren_btn:

                // Sends the fixed "#43#" and only toasts the result.
                result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(
                                context, currentGsm),

                        "#43#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                break;

            case R.id.set_beeper_btn:
                String s = edtBeeperDuration.getText().toString();

                // Blank, non-numeric or out-of-int-range input such as "99999999999" gives -1, which
                // fails the range check below.
                int duration = 0;
                try {
                    duration = Integer.parseInt(s);
                } catch (Exception e) {
                    duration = -1;
                }

                // Accepts 0 to 60 inclusive: "45" passes, "61" and "-3" fail, and the -1 from a
                // failed parse always fails. On failure the hint is shown and nothing is sent or
                // saved.
                if (duration < 0 || duration > 60) {
                    ToastUtil.showToast(context, getResources().getString(R.string.duration_hint));
                    return;
                }

                // The field takes the typed text before the send, so it changes even if the send
                // fails. The preference below is written only on success.
                beeperDuration = s;

                // The message uses the parsed number but the preference keeps the raw text, so
                // "07" sends "#50#7#" and stores "07".
                result = SmsUtil.sendSms(this, DeviceKey.getPhoneNumber(
                        context, currentGsm), "#50#"
                        + duration + "#");
                if (result.equals("success")) {
                    PrefsManager.getNamedInstance(
                            context,
                            DeviceKey.getKey(currentGsm)).putString(
                            "gsm_socket_duration_control_end",
                            s);
                }
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                break;

            default:
                break;
        }
    }

    /**
     * On every resume, including the first, the back text is set to the alarm_title string,
     * replacing whatever the layout showed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        backText.setText(getString(R.string.alarm_title));
    }
}
