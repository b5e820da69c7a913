/*
 * Lets the user choose one day code plus a start and end time for a GSM socket or one of its slave
 * devices, then sends them as an SMS command to the device's phone number. start puts the device
 * index, device type and slave number into the intent, and initContentView reads them back and
 * fills the title bar. onResume runs initViews, which looks up the views and loads the last stored
 * schedule, and then lays out the ten day options. The OK button writes the schedule to the
 * device's preferences only after a successful send, while the right and wrong buttons send a
 * one-field command and store nothing.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gsm.core.device.DeviceKey;
import app.messaging.PrefsManager;
import app.messaging.ScheduleItem;
import app.messaging.SmsUtil;
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.syradex.yoyo.widget.TimePickerPopup;
import com.val.gsm.socket.no.v1.R;

import java.util.ArrayList;

/**
 * gsmType, currentGsm, slaveNum, context and the title views come from BaseActivity;
 * initContentView must set gsmType, currentGsm and slaveNum before onResume and the button
 * handlers read them.
 */
public class ScheduleControlActivity extends BaseActivity {

    /**
     * Whatever text these fields hold when OK is tapped is what gets sent, with colons removed, so
     * a field showing 08:30 goes out as 0830.
     */
    private EditText startTimeEdit;
    private EditText endTimeEdit;
    private ImageButton okButton;
    private ImageButton rightButton;
    private ImageButton wrongButton;
    private LinearLayout item1Layout;
    private LinearLayout item2Layout;
    private LinearLayout item3Layout;
    private LinearLayout item4Layout;
    private LinearLayout item5Layout;
    private LinearLayout item6Layout;
    private LinearLayout item7Layout;
    private LinearLayout item0Layout;
    private LinearLayout item8Layout;
    private LinearLayout item9Layout;
    /**
     * Filled in the same order as dayItems, so index i of itemLayouts, itemTexts and itemImages
     * all belong to dayItems.get(i); each layout's tag is that index i.
     */
    private ArrayList<LinearLayout> itemLayouts;
    private TextView item1Text;
    private TextView item2Text;
    private TextView item3Text;
    private TextView item4Text;
    private TextView item5Text;
    private TextView item6Text;
    private TextView item7Text;
    private TextView item0Text;
    private TextView item8Text;
    private TextView item9Text;
    private ArrayList<TextView> itemTexts;
    private ImageView item1Image;
    private ImageView item2Image;
    private ImageView item3Image;
    private ImageView item4Image;
    private ImageView item5Image;
    private ImageView item6Image;
    private ImageView item7Image;
    private ImageView item0Image;
    private ImageView item8Image;
    private ImageView item9Image;
    /**
     * Each image's tag is the day code of its entry, not its index, and the click handler matches
     * these tags against selectedDay.
     */
    private ArrayList<ImageView> itemImages;
    private String startTime;
    private String endTime;
    /**
     * -1 means no day is chosen, and the OK button refuses to send while it stays -1; otherwise it
     * holds one day code from dayItems, such as 0 for the daily entry.
     */
    private int selectedDay = -1;
    /**
     * Pairs each label with the day code that goes into the SMS; rebuilt on every onResume.
     */
    private ArrayList<ScheduleItem> dayItems;

    /**
     * initContentView reads these three extras back, and each defaults to -1 when missing.
     */
    public static void start(Context context, int currentGsm, int gsmType, int slaveNum) {
        Intent starter = new Intent(context, ScheduleControlActivity.class);
        starter.putExtra("currentGsm", currentGsm);
        starter.putExtra("gsmType", gsmType);
        starter.putExtra("slaveNum", slaveNum);
        context.startActivity(starter);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_schedule_control);

        // A missing extra leaves -1, and a gsmType of -1 matches no branch in initViews or the
        // buttons, so no schedule is loaded and no button sends an SMS.
        Intent intent = getIntent();
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);
        slaveNum = intent.getIntExtra("slaveNum", -1);
        //标题栏
        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);
        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题栏设备名
        titleText = (TextView) findViewById(R.id.id_title_tv_1);
        // The device name comes from that device's own preference file, chosen by
        // DeviceKey.getKey(currentGsm); the same file holds the schedule keys used below.
        String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null);
        titleText.setText(name);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //标题栏
        backText.setText(getString(R.string.settings));

        // initViews runs on every resume, so selectedDay and both time fields are reloaded from
        // preferences each time, and a time picked but not sent is replaced by the stored one when
        // the activity returns.
        initViews();

        // The order here must stay in step with the view lists built in initViews, because entry i
        // labels the i-th layout, whose tag is i.
        dayItems = new ArrayList<>();
        dayItems.add(new ScheduleItem(getString(R.string.sun), 7));
        dayItems.add(new ScheduleItem(getString(R.string.mon), 1));
        dayItems.add(new ScheduleItem(getString(R.string.tue), 2));
        dayItems.add(new ScheduleItem(getString(R.string.wed), 3));
        dayItems.add(new ScheduleItem(getString(R.string.thu), 4));
        dayItems.add(new ScheduleItem(getString(R.string.fri), 5));
        dayItems.add(new ScheduleItem(getString(R.string.sat), 6));
        dayItems.add(new ScheduleItem(getString(R.string.daily), 0));
        dayItems.add(new ScheduleItem(getString(R.string.mo_fi), 8));
        dayItems.add(new ScheduleItem(getString(R.string.sa_su), 9));

        // The loop relies on the ten view lists having at least as many entries as dayItems.
        for (int i = 0; i < dayItems.size(); i++) {
            itemTexts.get(i).setText(dayItems.get(i).getLabel());
            // The image gets the day code as its tag, and the highlight is chosen by comparing
            // against selectedDay as it was loaded in initViews.
            itemImages.get(i).setTag(dayItems.get(i).getValue());
            if (dayItems.get(i).getValue() == selectedDay) {
                itemImages.get(i).setImageResource(R.drawable.day_selected);
            } else {
                itemImages.get(i).setImageResource(R.drawable.day_unselect);
            }
            itemLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout tag is the list index; for example, tapping the layout tagged 7
                    // picks dayItems.get(7), the daily entry with code 0, so selectedDay becomes 0
                    // and only the image tagged 0 is drawn selected.
                    int position = (int) v.getTag();
                    ScheduleItem item = dayItems.get(position);
                    selectedDay = item.getValue();

                    for (int j = 0; j < dayItems.size(); j++) {
                        // The tag was stored as a boxed int, so toString followed by parseInt
                        // recovers the day code.
                        int dayCode = Integer.parseInt(itemImages.get(j).getTag().toString());
                        if (dayCode == selectedDay) {
                            itemImages.get(j).setImageResource(R.drawable.day_selected);
                        } else {
                            itemImages.get(j).setImageResource(R.drawable.day_unselect);
                        }
                    }
                }
            });
        }

    }

    /**
     * Binds all views, loads the stored schedule into the fields and wires the time pickers and
     * the three buttons; it runs on every onResume and attaches fresh listeners each time.
     */
    private void initViews() {
        startTimeEdit = (EditText) findViewById(R.id.id_schedule_control_et_start);
        endTimeEdit = (EditText) findViewById(R.id.id_schedule_control_et_end);
        okButton = (ImageButton) findViewById(R.id.id_schedule_control_ok);
        rightButton = (ImageButton) findViewById(R.id.id_schedule_control_btn_right);
        wrongButton = (ImageButton) findViewById(R.id.id_schedule_control_btn_wrong);

        item1Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll1);
        // Layout tags are list positions 0 to 9, not day codes; the day-click handler relies on
        // this to index dayItems.
        item1Layout.setTag(0);
        item2Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll2);
        item2Layout.setTag(1);
        item3Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll3);
        item3Layout.setTag(2);
        item4Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll4);
        item4Layout.setTag(3);
        item5Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll5);
        item5Layout.setTag(4);
        item6Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll6);
        item6Layout.setTag(5);
        item7Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll7);
        item7Layout.setTag(6);
        item0Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll0);
        item0Layout.setTag(7);
        item8Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll8);
        item8Layout.setTag(8);
        item9Layout = (LinearLayout) findViewById(R.id.id_schedule_control_item_ll9);
        item9Layout.setTag(9);

        itemLayouts = new ArrayList<>();
        itemLayouts.add(item1Layout);
        itemLayouts.add(item2Layout);
        itemLayouts.add(item3Layout);
        itemLayouts.add(item4Layout);
        itemLayouts.add(item5Layout);
        itemLayouts.add(item6Layout);
        itemLayouts.add(item7Layout);
        itemLayouts.add(item0Layout);
        itemLayouts.add(item8Layout);
        itemLayouts.add(item9Layout);

        item1Text = (TextView) findViewById(R.id.id_schedule_control_item_tv1);
        item2Text = (TextView) findViewById(R.id.id_schedule_control_item_tv2);
        item3Text = (TextView) findViewById(R.id.id_schedule_control_item_tv3);
        item4Text = (TextView) findViewById(R.id.id_schedule_control_item_tv4);
        item5Text = (TextView) findViewById(R.id.id_schedule_control_item_tv5);
        item6Text = (TextView) findViewById(R.id.id_schedule_control_item_tv6);
        item7Text = (TextView) findViewById(R.id.id_schedule_control_item_tv7);
        item0Text = (TextView) findViewById(R.id.id_schedule_control_item_tv0);
        item8Text = (TextView) findViewById(R.id.id_schedule_control_item_tv8);
        item9Text = (TextView) findViewById(R.id.id_schedule_control_item_tv9);

        itemTexts = new ArrayList<>();
        itemTexts.add(item1Text);
        itemTexts.add(item2Text);
        itemTexts.add(item3Text);
        itemTexts.add(item4Text);
        itemTexts.add(item5Text);
        itemTexts.add(item6Text);
        itemTexts.add(item7Text);
        itemTexts.add(item0Text);
        itemTexts.add(item8Text);
        itemTexts.add(item9Text);

        item1Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv1);
        item2Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv2);
        item3Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv3);
        item4Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv4);
        item5Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv5);
        item6Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv6);
        item7Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv7);
        item0Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv0);
        item8Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv8);
        item9Image = (ImageView) findViewById(R.id.id_schedule_control_item_iv9);

        itemImages = new ArrayList<>();
        itemImages.add(item1Image);
        itemImages.add(item2Image);
        itemImages.add(item3Image);
        itemImages.add(item4Image);
        itemImages.add(item5Image);
        itemImages.add(item6Image);
        itemImages.add(item7Image);
        itemImages.add(item0Image);
        itemImages.add(item8Image);
        itemImages.add(item9Image);

        // gsmType 1: the socket itself, 2: a slave device
        if (gsmType == 1) {
            // When nothing is stored, each time falls back to its placeholder label and the day to
            // -1, and the OK button checks for exactly these values.
            startTime = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_schedule_control_start", getString(R.string.start_time));
            endTime = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_schedule_control_end", getString(R.string.end_time));
            selectedDay = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_socket_schedule_control_day", -1);
        } else if (gsmType == 2) {
            // Slave keys carry the slave number as a suffix, so slave 3 reads
            // gsm_slave_schedule_control_start3 from the same device preference file.
            startTime = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_schedule_control_start" + slaveNum, getString(R.string.start_time));
            endTime = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_schedule_control_end" + slaveNum, getString(R.string.end_time));
            selectedDay = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_slave_schedule_control_day" + slaveNum, -1);
        }
        startTimeEdit.setText(startTime);
        endTimeEdit.setText(endTime);


        //start time
        startTimeEdit.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 // Each tap creates a new popup, starts it from the
                                                 // text currently shown and anchors it to the field.
                                                 new TimePickerPopup(context, startTimeEdit.getText().toString()).show(startTimeEdit);
                                             }
                                         }
        );

        //end time
        endTimeEdit.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               new TimePickerPopup(context, endTimeEdit.getText().toString()).show(endTimeEdit);
                                           }
                                       }
        );

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Times are read from the fields at tap time, so a time picked in the popup is
                // used even though it has not been saved.
                startTime = startTimeEdit.getText().toString();
                endTime = endTimeEdit.getText().toString();

                // The day is checked first, so with neither a day nor times chosen only the
                // missing-day toast appears.
                if (selectedDay == -1) {
                    ToastUtil.showToast(context, R.string.tips_null_days_select);
                    return;
                }
                // A field that still shows its placeholder label has no time picked.
                if (startTime.equals(getString(R.string.start_time)) || endTime.equals(getString(R.string.end_time))) {
                    ToastUtil.showToast(context, R.string.tips_null_time);
                    return;
                }

                String result;
                if (gsmType == 1) {
                    // With day code 1, start 08:30 and end 17:45, the message sent is
                    // #129#1#0830#1745#.
                    result = SmsUtil.sendSms(
                            ScheduleControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#129#" + selectedDay + "#" + startTime.replace(":", "") + "#" + endTime.replace(":", "") + "#");
                    // Preferences are updated only on a success result, so a failed send keeps the
                    // old stored schedule, and the next resume reloads it over the fields; the
                    // result toast shows in both cases.
                    if (result.equals("success")) {
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_schedule_control_day", selectedDay);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_schedule_control_start", startTime);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_schedule_control_end", endTime);
                    }

                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else if (gsmType == 2) {
                    // The slave command carries the slave's stored name instead of its number; for
                    // example, day code 8, 07:00 and 22:00 give #65#name#8#0700#2200#.
                    String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    result = SmsUtil.sendSms(
                            ScheduleControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm),
                            "#65#" + name + "#" + selectedDay + "#" + startTime.replace(":", "") + "#" + endTime.replace(":", "") + "#");

                    if (result.equals("success")) {
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_slave_schedule_control_day" + slaveNum, selectedDay);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_schedule_control_start" + slaveNum, startTime);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_schedule_control_end" + slaveNum, endTime);
                    }
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                }

            }
        });


        // Sends a 1 flag: #128#1# for the socket or #64#name#1# for a slave; nothing is stored and
        // only the result toast follows.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result;
                if (gsmType == 1) {
                    result = SmsUtil.sendSms(
                            ScheduleControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#128#1#");

                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else if (gsmType == 2) {
                    String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    result = SmsUtil.sendSms(
                            ScheduleControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#64#" + name + "#1#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                }
            }
        });

        // Same as the right button except the flag is 0, giving #128#0# or #64#name#0#.
        wrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result;
                if (gsmType == 1) {
                    result = SmsUtil.sendSms(
                            ScheduleControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#128#0#");

                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else if (gsmType == 2) {
                    String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    result = SmsUtil.sendSms(
                            ScheduleControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#64#" + name + "#0#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                }
            }
        });
    }


}
