/*
 * Lets the user switch six device notification options, one per checkbox, and sends each change as
 * an SMS command to the phone number stored for the selected device. initContentView inflates the
 * layout, reads the device index from the intent and calls initCheckBoxes to attach the listeners.
 * onResume then reloads every option from that device's preferences and sets the boxes. Each box
 * has a value field and a ready flag, and the flag is false whenever the code itself sets the box,
 * so only user taps send a message. Preferences are written only when the send result is
 * "success".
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
import app.messaging.SmsUtil;
import app.messaging.PrefsManager;
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class NotificationActivity extends BaseActivity {
	
	/**
	 * Only "currentGsm" is put in the intent, so initContentView reads gsmType as -1 for screens
	 * opened through here.
	 */
	public static void start(Context context, int currentGsm) {
		Intent intent = new Intent(context, NotificationActivity.class);
		intent.putExtra("currentGsm", currentGsm);
		context.startActivity(intent);
	}
	
	private CheckBox powerListenerBox = null;
	
	private CheckBox lostOrRestoredBox;
	/**
	 * Last value sent or loaded, 1 for on and 0 for off; onResume replaces this initial value with
	 * the stored one.
	 */
	private int lostOrRestoredValue = 1;
	/**
	 * Guards the listener: it is false before the first onResume and while onResume calls
	 * setChecked, so restoring the box never sends an SMS.
	 */
	private boolean lostOrRestoredReady = false;
	
	private CheckBox buttonPressedBox;
	private int buttonPressedValue = 1;
	private boolean buttonPressedReady = false;
	
	private CheckBox tempControlBox;
	private int tempControlValue = 0;
	private boolean tempControlReady = false;
	
	private CheckBox scheduleControlBox;
	private int scheduleControlValue = 0;
	private boolean scheduleControlReady = false;
	
	private CheckBox signalAlertBox;
	private int signalAlertValue = 0;
	private boolean signalAlertReady = false;
	
	private int powerListenerValue = 0;
	private boolean powerListenerReady = false;
	
	/**
	 * Looks the six boxes up in the inflated layout, so it must run after setContentView. Every
	 * listener follows the same steps with its own command code and preference key: 12 for lost or
	 * restored power, 11 for the button, 37 for temperature control, 38 for schedule control, 21
	 * for signal alert and 49 for the power listener.
	 */
	private void initCheckBoxes(){
		lostOrRestoredBox = (CheckBox) findViewById(R.id.id_power_lost_or_restored);
		buttonPressedBox = (CheckBox) findViewById(R.id.id_on_off_button_pressed);
		tempControlBox = (CheckBox) findViewById(R.id.id_temp_control_set_on_off);
		scheduleControlBox = (CheckBox) findViewById(R.id.id_schedule_control_set_on_off);
		signalAlertBox = (CheckBox) findViewById(R.id.id_aignal_alert);
		powerListenerBox = (CheckBox)this.findViewById(R.id.id_power_listener);
		
		lostOrRestoredBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ignores the change when it comes from onResume restoring the stored state.
				if(!lostOrRestoredReady){
					return;
				}
				lostOrRestoredValue = isChecked ? 1 : 0;
				// Unchecking this box sends "#12#0#" and checking it sends "#12#1#" to the number
				// stored for currentGsm.
				String result = SmsUtil.sendSms(NotificationActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#12#" + lostOrRestoredValue + "#");
				// Only a "success" result is stored, so after a failed send the next onResume sets
				// the box back to the last stored value.
				if(result.equals("success")){
					PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
					.putInt("notifi_lost_or_restored", lostOrRestoredValue);
				}
				// The toast appears for every result, failures included, with text looked up from
				// the result string.
				ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
			}
		});
		
		
		buttonPressedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!buttonPressedReady){
					return;
				}
				buttonPressedValue = isChecked ? 1 : 0;
				// Checking sends "#11#1#"; the value is stored under "notifi_button_pressed" only
				// on success.
				String result = SmsUtil.sendSms(NotificationActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#11#" + buttonPressedValue + "#");
				if(result.equals("success")){
					PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
					.putInt("notifi_button_pressed", buttonPressedValue);
				}
				ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
			}
		});
		
		tempControlBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!tempControlReady){
					return;
				}
				tempControlValue = isChecked ? 1 : 0;
				// Checking sends "#37#1#", unchecking "#37#0#".
				String result = SmsUtil.sendSms(NotificationActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#37#" + tempControlValue + "#");
				if(result.equals("success")){
					PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
					.putInt("notifi_temp_control_set", tempControlValue);
				}
				ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
			}
		});
		
		scheduleControlBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!scheduleControlReady){
					return;
				}
				scheduleControlValue = isChecked ? 1 : 0;
				// Checking sends "#38#1#", unchecking "#38#0#".
				String result = SmsUtil.sendSms(NotificationActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#38#" + scheduleControlValue + "#");
				if(result.equals("success")){
					PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
					.putInt("notifi_schedule_control_set", scheduleControlValue);
				}
				ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
			}
		});
		
		signalAlertBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!signalAlertReady){
					return;
				}
				signalAlertValue = isChecked ? 1 : 0;
				String result = SmsUtil.sendSms(NotificationActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#21#" + signalAlertValue + "#");
				if(result.equals("success")){
					// The key is spelled as onResume reads it, so the stored value is found again.
					PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
					.putInt("notifi_aignal_alert", signalAlertValue);
				}
				ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
			}
		});
		
		// 电源监听 #49#<0|1>#：0代表关闭 1代表开启
		powerListenerBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!powerListenerReady){
					return;
				}
				powerListenerValue = isChecked ? 1 : 0;
				// Checking sends "#49#1#"; the value is stored under "notifi_power_alert", which
				// onResume reads with a default of 1.
				String result = SmsUtil.sendSms(NotificationActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#49#" + powerListenerValue + "#");
				if(result.equals("success")){
					PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
					.putInt("notifi_power_alert", powerListenerValue);
				}
				ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
			}
		});
		
		
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_notification);
		Intent intent = getIntent();
		// Missing extras read as -1, and currentGsm then picks the device key and phone number
		// used by every later call.
		gsmType = intent.getIntExtra("gsmType", -1);
		currentGsm = intent.getIntExtra("currentGsm", -1);
		titleIcon = (ImageView)this.findViewById(R.id.id_title_center);
		this.setTitleIcon(titleIcon, currentGsm);
		backText = (TextView)this.findViewById(R.id.id_back_tv);
		backText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText = (TextView)this.findViewById(R.id.id_title_tv_1);
		titleText.setVisibility(View.VISIBLE);
		// Shows the device name stored in this device's preferences, or null text if none is
		// stored.
		titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
				.getString("gsm_socket_name_", null));
		
		// Runs last because it looks the boxes up in the layout set above.
		initCheckBoxes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the back label again each time the screen comes to the front.
		backText.setText(getString(R.string.advanced));
		
		// Defaults differ by option: lost or restored power, button pressed and power alert
		// default to 1 (on), the other three to 0 (off). Only an exact 1 checks a box.
		lostOrRestoredValue = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
			.getInt("notifi_lost_or_restored", 1);
		// Lowering the flag around setChecked keeps the listener from sending an SMS for the
		// restored state; raising it afterwards lets later taps send.
		lostOrRestoredReady = false;
		lostOrRestoredBox.setChecked(lostOrRestoredValue == 1);
		lostOrRestoredReady = true;
		
		buttonPressedValue = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
			.getInt("notifi_button_pressed", 1);
		buttonPressedReady = false;
		buttonPressedBox.setChecked(buttonPressedValue == 1);
		buttonPressedReady = true;
		
		tempControlValue = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
			.getInt("notifi_temp_control_set", 0);
		tempControlReady = false;
		tempControlBox.setChecked(tempControlValue == 1);
		tempControlReady = true;
		
		scheduleControlValue = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
			.getInt("notifi_schedule_control_set", 0);
		scheduleControlReady = false;
		scheduleControlBox.setChecked(scheduleControlValue == 1);
		scheduleControlReady = true;
		
		signalAlertValue = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
			.getInt("notifi_aignal_alert", 0);
		signalAlertReady = false;
		signalAlertBox.setChecked(signalAlertValue == 1);
		signalAlertReady = true;
		
		// Same pattern as above, with a default of 1.
		powerListenerValue = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm))
				.getInt("notifi_power_alert", 1);
		powerListenerReady = false;
		powerListenerBox.setChecked(powerListenerValue == 1);
		powerListenerReady = true;
	}
}
