/*
 * Shows a home screen for four numbered GSM socket slots and sends text commands to the selected
 * slot's unit. Each slot's data (location, unit name, phone number and up to four slave names) is
 * read from a preferences store chosen by DeviceKey.getKey with the slot number. The field
 * selectedSocket is shared by refreshSockets and every click handler: slot clicks change it and
 * save it under "last_gsm_device", and the other handlers read the current slot's data at click
 * time. refreshSockets redraws the slot row and either the unregistered panel or the registered
 * panel with its slave rows. It runs on every onResume and after a click on a registered slot.
 * Command buttons read the slot's stored number, call SmsUtil.sendSms with a fixed command text,
 * and show the returned result as a toast.
 */
package com.syradex.yoyo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gsm.core.device.DeviceKey;
import app.core.common.manager.AppManager;
import app.messaging.SmsUtil;
import app.messaging.PrefsManager;
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

/**
 * The context field used throughout is not declared here, so it comes from BaseActivity. It is the
 * Context passed to the preference stores, to the start methods of other screens and to the
 * toasts.
 */
public class MainActivity extends BaseActivity {

    /**
     * Views for the picker row, with a layout, an icon and a label for each of slots 1 to 4.
     * refreshSockets sets the icon and label from the slot's stored location. Each layout's click
     * handler selects that slot.
     */
    private LinearLayout socket1Layout;
    private ImageView socket1Icon;
    private TextView socket1Label;
    private LinearLayout socket2Layout;
    private ImageView socket2Icon;
    private TextView socket2Label;
    private LinearLayout socket3Layout;
    private ImageView socket3Icon;
    private TextView socket3Label;
    private LinearLayout socket4Layout;
    private ImageView socket4Icon;
    private TextView socket4Label;

    /**
     * The unregistered and registered panels for the selected slot. refreshSockets makes exactly
     * one of the two visible, based on whether the slot has a stored unit name.
     */
    private RelativeLayout unregisterGsmLayout;
    private RelativeLayout registerGsmLayout;
    private ImageView gsmSettingIcon;
    private ImageView gsmOnIcon;
    private ImageView gsmOffIcon;
    private TextView gsmNameLabel;
    /**
     * Each slave has an "unadd" and an "add" panel. When the slot is registered, refreshSockets
     * shows one panel of each pair. When it is not, both are hidden.
     */
    private RelativeLayout slave1UnaddLayout;
    private RelativeLayout slave1AddLayout;
    private RelativeLayout slave2UnaddLayout;
    private RelativeLayout slave2AddLayout;
    private RelativeLayout slave3UnaddLayout;
    private RelativeLayout slave3AddLayout;
    private RelativeLayout slave4UnaddLayout;
    private RelativeLayout slave4AddLayout;
    private ImageView slave1SettingIcon;
    private ImageView slave2SettingIcon;
    private ImageView slave3SettingIcon;
    private ImageView slave4SettingIcon;
    private ImageView slave1OnIcon;
    private ImageView slave1OffIcon;
    private ImageView slave2OnIcon;
    private ImageView slave2OffIcon;
    private ImageView slave3OnIcon;
    private ImageView slave3OffIcon;
    private ImageView slave4OnIcon;
    private ImageView slave4OffIcon;
    private TextView gsmUnitLabel;
    private TextView allLabel;
    private TextView slave1AddLabel;
    private TextView slave2AddLabel;
    private TextView slave3AddLabel;
    private TextView slave4AddLabel;
    private TextView slave1NameLabel;
    private TextView slave2NameLabel;
    private TextView slave3NameLabel;
    private TextView slave4NameLabel;

    /**
     * allLayout shares the slot background with the two unit panels. Its icons are hidden when the
     * slot is unregistered. allStatusIcon is shown whenever the slot is registered. The two
     * all-slaves icons are shown only when at least one slave has a name.
     */
    private RelativeLayout allLayout;
    private ImageView allStatusIcon;
    private ImageView allSlavesOnIcon;
    private ImageView allSlavesOffIcon;

    /**
     * Each refresh overwrites these from the preference stores. Until the first refreshSockets
     * call they are null.
     */
    private String socket1Location;
    private String socket2Location;
    private String socket3Location;
    private String socket4Location;

    /**
     * This is 1-based and must stay within 1 to 4. It indexes socketBackgrounds as selectedSocket
     * - 1 and is passed to DeviceKey.getKey. A value outside that range would throw in
     * refreshSockets.
     */
    private int selectedSocket = 1;

    /**
     * The backgrounds are ordered by slot, so index 0 belongs to slot 1 and index 3 to slot 4.
     */
    private int[] socketBackgrounds = {R.drawable.gsm_bg1, R.drawable.gsm_bg2, R.drawable.gsm_bg3, R.drawable.gsm_bg4};

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The layout must be inflated before bindViews, because findViewById only finds views in
        // the current content view.
        setContentView(R.layout.activity_main);

        // Restores the slot chosen last time. When "last_gsm_device" has never been saved, the
        // default of 1 selects the first slot.
        selectedSocket = PrefsManager.getInstance(context).getInt("last_gsm_device", 1);
        bindViews();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first. Then AppManager.finishAll is called, so
        // leaving this screen also ends the other activities that AppManager tracks.
        super.onBackPressed();

        AppManager.getInstance().finishAll();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // applyLanguage is called before the static labels are set. The labels are read again from
        // resources on every resume instead of once at creation, so they follow the language that
        // was just applied.
        LanguageActivity.applyLanguage(context);

        gsmUnitLabel.setText(getString(R.string.add_gsm_control));
        allLabel.setText(getString(R.string.all));
        slave1AddLabel.setText(getString(R.string.add_slave));
        slave2AddLabel.setText(getString(R.string.add_slave));
        slave3AddLabel.setText(getString(R.string.add_slave));
        slave4AddLabel.setText(getString(R.string.add_slave));

        // This also runs when the user comes back from registration, slave management or detail
        // screens. Whatever those screens stored then appears without any callback.
        refreshSockets();
    }

//刷新四个插座和当前插座的从机显示
    private void refreshSockets() {
        // The three panels always get the selected slot's background. For example, selectedSocket
        // 3 gives socketBackgrounds[2], which is gsm_bg3.
        allLayout.setBackgroundResource(socketBackgrounds[selectedSocket - 1]);
        unregisterGsmLayout.setBackgroundResource(socketBackgrounds[selectedSocket - 1]);
        registerGsmLayout.setBackgroundResource(socketBackgrounds[selectedSocket - 1]);

        // TextUtils.isEmpty treats a missing key (default null) and an empty string the same way.
        // Either one shows the default icon and the add_view text. A stored location shows the
        // filled icon and the location text.
        socket1Location = PrefsManager.getNamedInstance(context, DeviceKey.getKey(1)).getString("gsm_socket_location_", null);
        if (TextUtils.isEmpty(socket1Location)) {
            socket1Icon.setImageResource(R.drawable.btn_def01);
            socket1Label.setText(getString(R.string.add_view));
        } else {
            socket1Icon.setImageResource(R.drawable.btn_01);
            socket1Label.setText(socket1Location);
        }

        // Slot 2 follows the same rule as slot 1, using its own store and its own pair of
        // drawables.
        socket2Location = PrefsManager.getNamedInstance(context, DeviceKey.getKey(2)).getString("gsm_socket_location_", null);
        if (TextUtils.isEmpty(socket2Location)) {
            socket2Icon.setImageResource(R.drawable.btn_def02);
            socket2Label.setText(getString(R.string.add_view));
        } else {
            socket2Icon.setImageResource(R.drawable.btn_02);
            socket2Label.setText(socket2Location);
        }

        // Slot 3 follows the same rule, reading from the store for key 3.
        socket3Location = PrefsManager.getNamedInstance(context, DeviceKey.getKey(3)).getString("gsm_socket_location_", null);
        if (TextUtils.isEmpty(socket3Location)) {
            socket3Icon.setImageResource(R.drawable.btn_def03);
            socket3Label.setText(getString(R.string.add_view));
        } else {
            socket3Icon.setImageResource(R.drawable.btn_03);
            socket3Label.setText(socket3Location);
        }

        // Slot 4 follows the same rule, reading from the store for key 4.
        socket4Location = PrefsManager.getNamedInstance(context, DeviceKey.getKey(4)).getString("gsm_socket_location_", null);
        if (TextUtils.isEmpty(socket4Location)) {
            socket4Icon.setImageResource(R.drawable.btn_def04);
            socket4Label.setText(getString(R.string.add_view));
        } else {
            socket4Icon.setImageResource(R.drawable.btn_04);
            socket4Label.setText(socket4Location);
        }

        // Only the selected slot's unit name is read here. An empty or missing name counts as not
        // registered and picks the first branch.
        String gsmName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_name_", null);
        if (TextUtils.isEmpty(gsmName)) {
//            没有添加
            unregisterGsmLayout.setVisibility(View.VISIBLE);
            // The registered panel is hidden so only the registration panel can be tapped. Its
            // click opens GsmRegisterActivity for this slot.
            registerGsmLayout.setVisibility(View.GONE);
            allStatusIcon.setVisibility(View.GONE);
            allSlavesOffIcon.setVisibility(View.GONE);
            allSlavesOnIcon.setVisibility(View.GONE);

            // All eight slave panels are hidden. This keeps slave rows from a registered slot that
            // was shown before from staying on screen after switching to an unregistered slot.
            slave1UnaddLayout.setVisibility(View.GONE);
            slave1AddLayout.setVisibility(View.GONE);
            slave2UnaddLayout.setVisibility(View.GONE);
            slave2AddLayout.setVisibility(View.GONE);
            slave3UnaddLayout.setVisibility(View.GONE);
            slave3AddLayout.setVisibility(View.GONE);
            slave4UnaddLayout.setVisibility(View.GONE);
            slave4AddLayout.setVisibility(View.GONE);
        } else {
//          设备已经添加
            registerGsmLayout.setVisibility(View.VISIBLE);
            unregisterGsmLayout.setVisibility(View.GONE);
            // The registered panel shows the unit name, which is the same value that chose this
            // branch.
            gsmNameLabel.setText(gsmName);

            // The status icon depends only on registration, not on slaves. It stays visible even
            // when no slave has a name.
            allStatusIcon.setVisibility(View.VISIBLE);
            // Slave names come from the selected slot's store under keys "gsm_slave_name_1" to
            // "gsm_slave_name_4". An empty name shows the unadd panel, and a stored name shows the
            // add panel.
            String slave1Name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_1", null);
            if (TextUtils.isEmpty(slave1Name)) {
                slave1UnaddLayout.setVisibility(View.VISIBLE);
                slave1AddLayout.setVisibility(View.GONE);
                // The label is cleared, not left alone, so a name shown for another slot does not
                // stay in the hidden add panel.
                slave1NameLabel.setText("");
            } else {
                slave1UnaddLayout.setVisibility(View.GONE);
                slave1AddLayout.setVisibility(View.VISIBLE);
                slave1NameLabel.setText(slave1Name);
            }

            // Slave 2 uses the same rule with the "gsm_slave_name_2" key.
            String slave2Name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_2", null);
            if (TextUtils.isEmpty(slave2Name)) {
                slave2UnaddLayout.setVisibility(View.VISIBLE);
                slave2AddLayout.setVisibility(View.GONE);
                slave2NameLabel.setText("");
            } else {
                slave2UnaddLayout.setVisibility(View.GONE);
                slave2AddLayout.setVisibility(View.VISIBLE);
                slave2NameLabel.setText(slave2Name);
            }

            // Slave 3 uses the same rule with the "gsm_slave_name_3" key.
            String slave3Name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_3", null);
            if (TextUtils.isEmpty(slave3Name)) {
                slave3UnaddLayout.setVisibility(View.VISIBLE);
                slave3AddLayout.setVisibility(View.GONE);
                slave3NameLabel.setText("");
            } else {
                slave3UnaddLayout.setVisibility(View.GONE);
                slave3AddLayout.setVisibility(View.VISIBLE);
                slave3NameLabel.setText(slave3Name);
            }

            // Slave 4 uses the same rule with the "gsm_slave_name_4" key.
            String slave4Name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_4", null);
            if (TextUtils.isEmpty(slave4Name)) {
                slave4UnaddLayout.setVisibility(View.VISIBLE);
                slave4AddLayout.setVisibility(View.GONE);
                slave4NameLabel.setText("");
            } else {
                slave4UnaddLayout.setVisibility(View.GONE);
                slave4AddLayout.setVisibility(View.VISIBLE);
                slave4NameLabel.setText(slave4Name);
            }

            // The all-slaves icons are hidden only when all four names are empty. For example, if
            // only slave 3 has a name, the condition is false and both icons are shown.
            if (TextUtils.isEmpty(slave1Name) && TextUtils.isEmpty(slave2Name) && TextUtils.isEmpty(slave3Name) && TextUtils.isEmpty(slave4Name)) {
                allSlavesOffIcon.setVisibility(View.GONE);
                allSlavesOnIcon.setVisibility(View.GONE);
            } else {
                allSlavesOffIcon.setVisibility(View.VISIBLE);
                allSlavesOnIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This method only finds views and attaches listeners; it draws nothing. Content is set later
     * by refreshSockets. The casts must match the view types in activity_main, or they throw
     * ClassCastException.
     */
    private void bindViews() {
        socket1Layout = (LinearLayout) findViewById(R.id.id_main_socket1_ll);
        socket1Icon = (ImageView) findViewById(R.id.id_main_socket1);
        socket1Label = (TextView) findViewById(R.id.id_main_socket1_tv);
        socket2Layout = (LinearLayout) findViewById(R.id.id_main_socket2_ll);
        socket2Icon = (ImageView) findViewById(R.id.id_main_socket2);
        socket2Label = (TextView) findViewById(R.id.id_main_socket2_tv);
        socket3Layout = (LinearLayout) findViewById(R.id.id_main_socket3_ll);
        socket3Icon = (ImageView) findViewById(R.id.id_main_socket3);
        socket3Label = (TextView) findViewById(R.id.id_main_socket3_tv);
        socket4Layout = (LinearLayout) findViewById(R.id.id_main_socket4_ll);
        socket4Icon = (ImageView) findViewById(R.id.id_main_socket4);
        socket4Label = (TextView) findViewById(R.id.id_main_socket4_tv);

        unregisterGsmLayout = (RelativeLayout) findViewById(R.id.id_main_gsm_unregister_rl);
        registerGsmLayout = (RelativeLayout) findViewById(R.id.id_main_gsm_register_rl);
        gsmSettingIcon = (ImageView) findViewById(R.id.id_main_gsm_socket_setting);
        gsmOnIcon = (ImageView) findViewById(R.id.id_main_gsm_socket_on);
        gsmOffIcon = (ImageView) findViewById(R.id.id_main_gsm_socket_off);
        gsmNameLabel = (TextView) findViewById(R.id.id_main_gsm_socket_name_tv);
        slave1UnaddLayout = (RelativeLayout) findViewById(R.id.id_main_slave1_unadd_rl);
        slave1AddLayout = (RelativeLayout) findViewById(R.id.id_main_slave1_add_rl);
        slave2UnaddLayout = (RelativeLayout) findViewById(R.id.id_main_slave2_unadd_rl);
        slave2AddLayout = (RelativeLayout) findViewById(R.id.id_main_slave2_add_rl);
        slave3UnaddLayout = (RelativeLayout) findViewById(R.id.id_main_slave3_unadd_rl);
        slave3AddLayout = (RelativeLayout) findViewById(R.id.id_main_slave3_add_rl);
        slave4UnaddLayout = (RelativeLayout) findViewById(R.id.id_main_slave4_unadd_rl);
        slave4AddLayout = (RelativeLayout) findViewById(R.id.id_main_slave4_add_rl);
        slave1SettingIcon = (ImageView) findViewById(R.id.id_main_slave1_setting);
        slave2SettingIcon = (ImageView) findViewById(R.id.id_main_slave2_setting);
        slave3SettingIcon = (ImageView) findViewById(R.id.id_main_slave3_setting);
        slave4SettingIcon = (ImageView) findViewById(R.id.id_main_slave4_setting);
        slave1OffIcon = (ImageView) findViewById(R.id.id_main_slave1_off);
        slave2OffIcon = (ImageView) findViewById(R.id.id_main_slave2_off);
        slave3OffIcon = (ImageView) findViewById(R.id.id_main_slave3_off);
        slave4OffIcon = (ImageView) findViewById(R.id.id_main_slave4_off);
        slave1OnIcon = (ImageView) findViewById(R.id.id_main_slave1_on);
        slave2OnIcon = (ImageView) findViewById(R.id.id_main_slave2_on);
        slave3OnIcon = (ImageView) findViewById(R.id.id_main_slave3_on);
        slave4OnIcon = (ImageView) findViewById(R.id.id_main_slave4_on);
        gsmUnitLabel = (TextView) findViewById(R.id.id_new_gsm_main_unit_tv);
        allLabel = (TextView) findViewById(R.id.id_main_all_tv);
        slave1AddLabel = (TextView) findViewById(R.id.id_add_slave1_tv);
        slave2AddLabel = (TextView) findViewById(R.id.id_add_slave2_tv);
        slave3AddLabel = (TextView) findViewById(R.id.id_add_slave3_tv);
        slave4AddLabel = (TextView) findViewById(R.id.id_add_slave4_tv);
        slave1NameLabel = (TextView) findViewById(R.id.id_main_slave1_name_tv);
        slave2NameLabel = (TextView) findViewById(R.id.id_main_slave2_name_tv);
        slave3NameLabel = (TextView) findViewById(R.id.id_main_slave3_name_tv);
        slave4NameLabel = (TextView) findViewById(R.id.id_main_slave4_name_tv);

        allLayout = (RelativeLayout) findViewById(R.id.id_main_all_rl);
        allStatusIcon = (ImageView) findViewById(R.id.id_main_all_status_ib);
        allSlavesOnIcon = (ImageView) findViewById(R.id.id_main_all_slaves_on);
        allSlavesOffIcon = (ImageView) findViewById(R.id.id_main_all_slaves_off);

        // Tapping the unregistered panel opens registration for whichever slot is selected at tap
        // time.
        unregisterGsmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GsmRegisterActivity.start(context, selectedSocket);
            }
        });

//        插座1
        socket1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new slot is saved before the registration check. If GsmRegisterActivity is
                // opened, onResume then redraws with this slot when the user returns, and the
                // choice survives a restart through "last_gsm_device".
                selectedSocket = 1;
                PrefsManager.getInstance(context).putInt("last_gsm_device", selectedSocket);
                // Only an empty unit name opens registration. For a registered slot, the screen is
                // redrawn in place and no other screen opens.
                String gsmName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_name_", null);
                if (TextUtils.isEmpty(gsmName)) {
                    GsmRegisterActivity.start(context, selectedSocket);
                } else {
                    // refreshSockets redraws the whole screen, including the backgrounds, for the
                    // newly selected slot.
                    refreshSockets();
                }
            }
        });

//        插座2
        socket2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 2 selection follows the same steps as slot 1.
                selectedSocket = 2;
                PrefsManager.getInstance(context).putInt("last_gsm_device", selectedSocket);
                String gsmName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_name_", null);
                if (TextUtils.isEmpty(gsmName)) {
                    GsmRegisterActivity.start(context, selectedSocket);
                } else {
                    refreshSockets();
                }
            }
        });

//        插座3
        socket3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 3 selection follows the same steps as slot 1.
                selectedSocket = 3;
                PrefsManager.getInstance(context).putInt("last_gsm_device", selectedSocket);
                String gsmName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_name_", null);
                if (TextUtils.isEmpty(gsmName)) {
                    GsmRegisterActivity.start(context, selectedSocket);
                } else {
                    refreshSockets();
                }
            }
        });

//        插座4
        socket4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot 4 selection follows the same steps as slot 1.
                selectedSocket = 4;
                PrefsManager.getInstance(context).putInt("last_gsm_device", selectedSocket);
                String gsmName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_name_", null);
                if (TextUtils.isEmpty(gsmName)) {
                    GsmRegisterActivity.start(context, selectedSocket);
                } else {
                    refreshSockets();
                }
            }
        });

//        新增从机
        slave1UnaddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current slot and the fixed slave position (1 here) are passed. They are read
                // at tap time, so they follow any later slot change.
                ManagerSlavesActivity.start(context, selectedSocket, 1);
            }
        });
        slave2UnaddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slave 1 with position 2.
                ManagerSlavesActivity.start(context, selectedSocket, 2);
            }
        });
        slave3UnaddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slave 1 with position 3.
                ManagerSlavesActivity.start(context, selectedSocket, 3);
            }
        });
        slave4UnaddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as slave 1 with position 4.
                ManagerSlavesActivity.start(context, selectedSocket, 4);
            }
        });

//        设置
        gsmSettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit's settings icon passes 1 and 0 as the last two arguments. The slave
                // icons below all pass 2, followed by their own slave position from 1 to 4.
                SlaveDetailActivity.start(context, selectedSocket, 1, 0);
            }
        });
        slave1SettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slave 1's settings pass 2 and 1, with the same slot argument as the unit icon.
                SlaveDetailActivity.start(context, selectedSocket, 2, 1);
            }
        });
        slave2SettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slave 2's settings pass 2 and 2.
                SlaveDetailActivity.start(context, selectedSocket, 2, 2);
            }
        });
        slave3SettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slave 3's settings pass 2 and 3.
                SlaveDetailActivity.start(context, selectedSocket, 2, 3);
            }
        });
        slave4SettingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slave 4's settings pass 2 and 4.
                SlaveDetailActivity.start(context, selectedSocket, 2, 4);
            }
        });

        gsmOnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read at tap time from the selected slot's store, so a slot
                // switch or a new registration takes effect without rebinding. The command text
                // "#01#0#" is sent to that number.
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#01#0#");
                // The string returned by sendSms is converted to a message by getSendResultText
                // and shown as a toast. The screen itself does not change.
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });

        gsmOffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // The off button differs from the on button only in its command text, "#02#0#".
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#02#0#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });

//        slave开关
        slave1OnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slave's stored name is read at tap time. For example, a slave 1 named "Lamp"
                // gets the text "#61#Lamp#".
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_1", null);
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#61#"+name+"#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });
        slave1OffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_1", null);
                // The off text uses "#62#" around the same stored name. For example, "Lamp" gives
                // "#62#Lamp#".
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#62#"+name+"#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });

        slave2OnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // Slave 2's on command is built the same way from the "gsm_slave_name_2" entry.
                String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_2", null);
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#61#"+name+"#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });
        slave2OffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // Slave 2's off command uses "#62#" with the same name key.
                String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_2", null);
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#62#"+name+"#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });

        slave3OnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // Slave 3's on command reads "gsm_slave_name_3" and wraps it in "#61#" and "#".
                String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_3", null);
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#61#"+name+"#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });
        slave3OffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // Slave 3's off command uses "#62#" with the "gsm_slave_name_3" entry.
                String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_3", null);
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#62#"+name+"#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });

        slave4OnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // Slave 4's on command reads "gsm_slave_name_4" for the same "#61#" format.
                String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_4", null);
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#61#"+name+"#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });
        slave4OffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // Slave 4's off command uses "#62#" with the "gsm_slave_name_4" entry.
                String name = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_slave_name_4", null);
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#62#"+name+"#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });

        allSlavesOnIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // The all-slaves on button sends "#01#", which is shorter than the unit's on text
                // "#01#0#". Both go to the same stored number.
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#01#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });

        allSlavesOffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // The all-slaves off button sends "#02#", which is likewise shorter than the
                // unit's off text "#02#0#".
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#02#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });

        allStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(selectedSocket)).getString("gsm_socket_mobile_", null);
                // The status icon sends "#07#" to the slot's number. The result is shown only as a
                // toast, and no reply is read here.
                String result = SmsUtil.sendSms(MainActivity.this, mobile, "#07#");
                ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
            }
        });
    }

}
