/*
 * Shows the command panel for a GSM socket (gsmType 1) or one of its slaves, chosen by currentGsm
 * and slaveNum from the launching intent. The power, status and temperature buttons send fixed SMS
 * commands to the number saved as gsm_socket_mobile_ for the device and show the send result as a
 * toast. Slave commands embed the slave's stored name. The other buttons open the temperature,
 * delay, schedule and settings screens with the same three ids. initContentView wires views and
 * listeners once, and onResume resets the button labels each time the screen is shown.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.gsm.core.device.DeviceKey;
import app.messaging.PrefsManager;
import app.messaging.SmsUtil;
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class SlaveDetailActivity extends BaseActivity {

    private TextView powerOnText;
    private TextView powerOffText;
    private TextView statusText;
    private TextView temperatureText;
    private TextView tempControlText;
    private TextView tempAlertText;
    private TextView delayControlText;
    private TextView scheduleControlText;
    private TextView advancedSettingText;

    /**
     * 启动本 Activity
     *
     * @param currentGsm GSM主机
     * @param gsmType    GSM类型
     * @param slaveNum   从机位
     */
    public static void start(Context context, int currentGsm, int gsmType, int slaveNum) {
        Intent intent = new Intent(context, SlaveDetailActivity.class);
        intent.putExtra("gsmType", gsmType);
        intent.putExtra("currentGsm", currentGsm);
        intent.putExtra("slaveNum", slaveNum);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_slave_detail);
        Intent intent = getIntent();
        // A missing extra gives -1. For the title and advanced-button visibility, gsmType 1 takes
        // the socket path and any other value the slave path, but the send handlers act only on 1
        // or 2.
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
                SlaveDetailActivity.this.finish();
            }
        });

        titleText2 = (TextView) findViewById(R.id.id_title_tv_2);
        // A socket shows the device name; a slave shows its own name, stored under gsm_slave_name_
        // plus slaveNum.
        if (gsmType == 1) {
            titleText2.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        } else {
            titleText2.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null));
        }

        titleText2.setVisibility(View.VISIBLE);

        powerOnText = (TextView) findViewById(R.id.id_slave_detail_poweron_tv);
        powerOffText = (TextView) findViewById(R.id.id_slave_detail_poweroff_tv);
        statusText = (TextView) findViewById(R.id.id_slave_detail_status_tv);
        temperatureText = (TextView) findViewById(R.id.id_slave_detail_temperature_tv);
        tempControlText = (TextView) findViewById(R.id.id_slave_detail_tempcontrol_tv);
        tempAlertText = (TextView) findViewById(R.id.id_slave_detail_tempalert_tv);
        delayControlText = (TextView) findViewById(R.id.id_slave_detail_delaycontrol_tv);
        scheduleControlText = (TextView) findViewById(R.id.id_slave_detail_schedulecontrol_tv);
        advancedSettingText = (TextView) findViewById(R.id.id_detail_btn_advanced_setting);

        if (gsmType == 1) {// 插座
            advancedSettingText.setVisibility(View.VISIBLE);

            // 设置温度按钮文字状态图
            Drawable drawableTemp = temperatureText.getCompoundDrawables()[1];
            if (drawableTemp != null) {
                Drawable newDrawable = getResources().getDrawable(R.drawable.alarm);
                Rect imageBounds = drawableTemp.getBounds();
                // setCompoundDrawables draws each drawable at its existing bounds, so the new icon
                // copies the old one's bounds to appear at the same size and place.
                newDrawable.setBounds(imageBounds.left, imageBounds.top, imageBounds.right, imageBounds.bottom);
                temperatureText.setCompoundDrawables(null, newDrawable, null, null);
            }
        } else {// 从机
            // Slaves get no advanced settings entry.
            advancedSettingText.setVisibility(View.GONE);
        }

        powerOnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read on each click, so a number saved later takes effect
                // without recreating the screen. A socket gets #01# and a slave gets #61#<name>#.
                String gsmMobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_mobile_", null);

                String smsResult;
                if (gsmType == 1) {// 插座

                    smsResult = SmsUtil.sendSms(SlaveDetailActivity.this, gsmMobile,
                            "#01#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                } else if (gsmType == 2) {
                    String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    smsResult = SmsUtil.sendSms(SlaveDetailActivity.this, gsmMobile,
                            "#61#" + slaveName + "#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                }

            }
        });

        // Mirrors power on, with #02# for the socket and #62#<name># for a slave.
        powerOffText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gsmMobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_mobile_", null);
                String smsResult;
                if (gsmType == 1) {// 插座

                    smsResult = SmsUtil.sendSms(SlaveDetailActivity.this, gsmMobile,
                            "#02#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                } else if (gsmType == 2) {
                    String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    smsResult = SmsUtil.sendSms(SlaveDetailActivity.this, gsmMobile,
                            "#62#" + slaveName + "#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                }

            }
        });

        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gsmMobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_mobile_", null);

                // Unlike the other slave commands, the slave status message is #70# with no slave
                // name, so it is the same for every slaveNum.
                if (gsmType == 1) {// 插座
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(SlaveDetailActivity.this, gsmMobile,
                            "#07#")));
                } else if (gsmType == 2) {

                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, SmsUtil.sendSms(SlaveDetailActivity.this, gsmMobile,
                            "#70#")));
                }

            }
        });

        temperatureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsResult;
                String gsmMobile = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_mobile_", null);
                // The socket gets #06#; a slave gets #68#<name>#.
                if (gsmType == 1) {// 插座

                    smsResult = SmsUtil.sendSms(SlaveDetailActivity.this, gsmMobile,
                            "#06#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                } else if (gsmType == 2) {
                    String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    smsResult = SmsUtil.sendSms(SlaveDetailActivity.this, gsmMobile,
                            "#68#" + slaveName + "#");
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, smsResult));
                }
            }
        });

        tempControlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation button passes the same currentGsm, gsmType and slaveNum, so the
                // next screen addresses the same device or slave.
                TempControlActivity.launch(context, currentGsm, gsmType, slaveNum);
            }
        });
        tempAlertText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TempAertActivity.launch(context, currentGsm, gsmType, slaveNum);
            }
        });
        delayControlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayControlActivity.start(context, currentGsm, gsmType, slaveNum);
            }
        });
        scheduleControlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScheduleControlActivity.start(context, currentGsm, gsmType, slaveNum);
            }
        });
        advancedSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickable only for a socket, because the button is GONE for other types.
                SettingActivity.start(context, currentGsm, gsmType, slaveNum);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are reapplied on every resume. The back text uses the title string here, while
        // the schedule and settings screens set theirs to the settings string.
        backText.setText(getString(R.string.title));

        powerOnText.setText(getString(R.string.power_on));
        powerOffText.setText(getString(R.string.power_off));
        statusText.setText(getString(R.string.status));
        // For the socket, the temperature button keeps its layout text and only its icon was
        // replaced in initContentView. A slave gets the plain temperature label.
        if (gsmType != 1) {
            temperatureText.setText(getString(R.string.temperature));

        }
        tempControlText.setText(getString(R.string.temp_control));
        tempAlertText.setText(getString(R.string.temp_alert));
        delayControlText.setText(getString(R.string.delay_control));
        scheduleControlText.setText(getString(R.string.schedule_control));
        advancedSettingText.setText(getString(R.string.advanced_setting));
    }

}
