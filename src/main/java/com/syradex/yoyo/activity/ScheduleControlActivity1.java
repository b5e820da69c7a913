/*
 * Lets the user choose a day option from a grid and a start and end time, send them by SMS to a
 * GSM socket (gsmType 1) or to one of its slaves (gsmType 2), and send immediate power-on and
 * power-off commands. initContentView reads the device ids from the launching intent. On each
 * resume, initViews loads the saved day and times for that socket or slave from the device's named
 * preferences, and only then is the day grid adapter built with the saved day as its starting
 * selection. The OK button checks the inputs and sends the message. It writes the values back to
 * preferences only when sending reports success, so the next resume shows them.
 */
package com.syradex.yoyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.gsm.core.device.DeviceKey;
import app.messaging.PrefsManager;
import app.messaging.ScheduleItem;
import app.messaging.SmsUtil;
import app.messaging.ToastUtil;
import app.ui.adapter.ScheduleControlAdapter;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.syradex.yoyo.widget.TimePickerPopup;
import com.val.gsm.socket.no.v1.R;

import java.util.ArrayList;

public class ScheduleControlActivity1 extends BaseActivity {

    private EditText startInput;
    private EditText endInput;

    private ImageButton okButton;

    private ImageButton powerOnButton;

    private ImageButton powerOffButton;

    /**
     * Times as text from the two inputs. At send time each ':' is removed, so 08:30 and 17:00
     * become 0830 and 1700 in the message.
     */
    private String startTime;
    private String endTime;

    private GridView gridView;
    private ScheduleControlAdapter dayAdapter;

    /**
     * Rebuilt on every resume. A grid position and the number given to its ScheduleItem differ:
     * Sunday sits at position 0 with number 7, and Daily at position 7 with number 0.
     */
    private ArrayList<ScheduleItem> dayList;


    /**
     * Saved day selection, read in initViews and handed to the adapter. -1, which is also the
     * preference default, means none was chosen.
     */
    private int days = -1;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_schedule_control);
        Intent intent = getIntent();
        // gsmType, currentGsm and slaveNum are not declared in this class, so they are inherited;
        // -1 is stored when an extra is missing.
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);
        slaveNum = intent.getIntExtra("slaveNum", -1);

        // 设置中心标题
        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);


        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScheduleControlActivity1.this.finish();
            }
        });

        titleText = (TextView) findViewById(R.id.id_title_tv_1);
        // The title is the socket name from the device's preference file, even when a slave is
        // being scheduled.
        titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        backText.setText(getString(R.string.settings));
        // initViews must run before the adapter is created, because it reloads days from
        // preferences and the adapter takes that value as its initial selection.
        initViews();
        dayList = new ArrayList<>();
        dayList.add(new ScheduleItem(getString(R.string.sun), 7));
        dayList.add(new ScheduleItem(getString(R.string.mon), 1));
        dayList.add(new ScheduleItem(getString(R.string.tue), 2));
        dayList.add(new ScheduleItem(getString(R.string.wed), 3));
        dayList.add(new ScheduleItem(getString(R.string.thu), 4));
        dayList.add(new ScheduleItem(getString(R.string.fri), 5));
        dayList.add(new ScheduleItem(getString(R.string.sat), 6));
        // The three group options follow the seven weekdays at positions 7, 8 and 9.
        dayList.add(new ScheduleItem(getString(R.string.daily), 0));
        dayList.add(new ScheduleItem(getString(R.string.mo_fi), 8));
        dayList.add(new ScheduleItem(getString(R.string.sa_su), 9));
        dayAdapter = new ScheduleControlAdapter(context, dayList, days);
        gridView.setAdapter(dayAdapter);
    }

    private void initViews() {
        startInput = (EditText) findViewById(R.id.id_schedule_control_et_start);
        endInput = (EditText) findViewById(R.id.id_schedule_control_et_end);
        okButton = (ImageButton) findViewById(R.id.id_schedule_control_ok);
        powerOnButton = (ImageButton) findViewById(R.id.id_schedule_control_btn_right);
        powerOffButton = (ImageButton) findViewById(R.id.id_schedule_control_btn_wrong);

        gridView = (GridView) findViewById(R.id.id_schedule_control_gv);


        // Socket and slave settings share the device's preference file; slave keys end with
        // slaveNum, e.g. gsm_slave_schedule_control_start2 for slave 2. The placeholder labels are
        // the defaults, so an unsaved time shows the label that the OK check later rejects.
        if (gsmType == 1) {
            startTime = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_schedule_control_start", getString(R.string.start_time));
            endTime = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_schedule_control_end", getString(R.string.end_time));
            days = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_socket_schedule_control_day", -1);
        } else if (gsmType == 2) {
            startTime = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_schedule_control_start" + slaveNum, getString(R.string.start_time));
            endTime = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_schedule_control_end" + slaveNum, getString(R.string.end_time));
            days = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_slave_schedule_control_day" + slaveNum, -1);
        }
        startInput.setText(startTime);
        endInput.setText(endTime);

        // A tap stores the grid position as the selection, and the adapter is refreshed so the
        // highlight moves to it.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dayAdapter != null) {
                    dayAdapter.setSelectedIndex(position);
                    dayAdapter.notifyDataSetChanged();
                }
            }
        });

        startInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens at the field's current text and is shown against that field.
                TimePickerPopup timePickerDialog = new TimePickerPopup(context, startInput.getText().toString());
                timePickerDialog.show(startInput);
            }
        });
        endInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerPopup timePickerDialog = new TimePickerPopup(context, endInput.getText().toString());
                timePickerDialog.show(endInput);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsResult;
                startTime = startInput.getText().toString();
                endTime = endInput.getText().toString();
                // -1 means no day was restored from preferences and none has been tapped since.
                if (dayAdapter.getSelectedIndex() == -1) {
                    ToastUtil.showToast(context, R.string.tips_null_days_select);
                    return;
                }
                // A field that still shows its placeholder label has no time picked.
                if (startTime.equals(getString(R.string.start_time)) || endTime.equals(getString(R.string.end_time))) {
                    ToastUtil.showToast(context, R.string.tips_null_time);
                    return;
                }

                // Socket message layout is #20#0#<selection>#<start>#<end>#. For example, position
                // 1 (Monday) from 08:30 to 17:00 gives #20#0#1#0830#1700#.
                if (gsmType == 1) {

                    smsResult = SmsUtil.sendSms(ScheduleControlActivity1.this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#20#0#" + dayAdapter.getSelectedIndex() + "#"
                                    + startTime.replace(":", "") + "#" + endTime.replace(":", "") + "#");
                    // Preferences change only on a success result, so any other result leaves the
                    // stored schedule as it was. The toast below reports the result text in both
                    // cases.
                    if (smsResult.equals("success")) {
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_schedule_control_day", dayAdapter.getSelectedIndex());
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_schedule_control_start", startTime);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_schedule_control_end", endTime);
                    }

                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                } else if (gsmType == 2) {
                    // Slave messages put the slave's stored name where the socket message has the
                    // fixed 0: #65#<name>#<selection>#<start>#<end>#.
                    String ctrlName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);


                    smsResult = SmsUtil.sendSms(ScheduleControlActivity1.this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#65#" + ctrlName + "#" + dayAdapter.getSelectedIndex() + "#"
                                    + startTime.replace(":", "") + "#" + endTime.replace(":", "") + "#");
                    if (smsResult.equals("success")) {
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_slave_schedule_control_day" + slaveNum, dayAdapter.getSelectedIndex());
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_schedule_control_start" + slaveNum, startTime);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_schedule_control_end" + slaveNum, endTime);
                    }
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                }

            }


        });
        // The power buttons send at once and do not touch preferences. The last field is 1 here,
        // e.g. #19#0#1# for the socket or #65#<name>#1# for a slave.
        powerOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsResult;
                if (gsmType == 1) {

                    smsResult = SmsUtil.sendSms(ScheduleControlActivity1.this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#19#0#1#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                } else if (gsmType == 2) {
                    String ctrlName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);


                    smsResult = SmsUtil.sendSms(ScheduleControlActivity1.this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#65#" + ctrlName + "#1#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                }


            }
        });
        // Same message layout as power on, with 0 as the last field.
        powerOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsResult;
                if (gsmType == 1) {
                    smsResult = SmsUtil.sendSms(ScheduleControlActivity1.this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#19#0#0#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                } else if (gsmType == 2) {
                    String ctrlName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);

                    smsResult = SmsUtil.sendSms(ScheduleControlActivity1.this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#65#" + ctrlName + "#0#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                }

            }
        });
    }


}
