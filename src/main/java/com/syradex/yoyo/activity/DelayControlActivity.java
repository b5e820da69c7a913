/*
 * Sets a delayed power action for either a GSM socket (gsmType 1) or one of its slaves (gsmType 2,
 * picked by slaveNum), and sends it as an SMS command. Every onResume calls setupViews, which
 * reloads the stored minutes and mode for the target, prefills the field and radio buttons, and
 * attaches the input filter, range watcher and click handlers. OK checks both values, sends a
 * command whose layout depends on gsmType, and on reported success saves them; slave keys carry
 * slaveNum as a suffix. The stop handler sends a cancel command and on success resets the stored
 * minutes to null and mode to -1.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.gsm.core.device.DeviceKey;
import app.messaging.PrefsManager;
import app.messaging.SmsUtil;
import app.messaging.ToastUtil;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

public class DelayControlActivity extends BaseActivity {

     private EditText delayField;
    private ImageButton okButton;
    /**
     * Cancel button. setupViews makes it invisible on every resume, although its handler is still
     * attached.
     */
    private ImageButton stopButton;
    private RadioButton connectRadio;
    private RadioButton disconnectRadio;

    /**
     * Power mode from the radios: 1 for connect, 0 for disconnect, -1 when none is chosen. OK
     * refuses to send while it is -1.
     */
    private int mode = -1;
    /**
     * Minutes as text. It holds the stored value after setupViews and is replaced by the typed
     * text when OK is pressed.
     */
    private String minutes;
    /**
     * The watcher now attached to delayField, kept so the next setupViews can detach it before
     * adding a new one.
     */
    private TextWatcher delayWatcher;

    /**
     * Passes the device index, the target type (1 socket, 2 slave) and the slave number read in
     * initContentView.
     */
    public static void start(Context context,int currentGsm,int gsmType,int slaveNum) {
        Intent intent = new Intent(context, DelayControlActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        intent.putExtra("gsmType",gsmType);
        intent.putExtra("slaveNum",slaveNum);
        context.startActivity(intent);
    }


    private void setupViews() {

        delayField = (EditText) findViewById(R.id.id_delay_control_et);
        connectRadio = (RadioButton) findViewById(R.id.id_delay_control_conn_rb);
        disconnectRadio = (RadioButton) findViewById(R.id.id_delay_control_disconn_rb);
        okButton = (ImageButton) findViewById(R.id.id_delay_ib_ok);
        stopButton = (ImageButton) findViewById(R.id.id_delay_ib_stop);

        // A gsmType other than 1 or 2 loads nothing, so minutes and mode keep their current
        // values. On the first resume these are null and -1, giving an empty field and no checked
        // radio.
        if (gsmType == 1) {
            minutes = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_delay_control_minutes", null);
            mode = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_socket_delay_control_mode", -1);
        } else if (gsmType == 2) {
            // Slave values use keys with the slave number appended, so slaveNum 2 reads
            // "gsm_slave_delay_control_minutes2".
            minutes = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_delay_control_minutes" + slaveNum, null);
            mode = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getInt("gsm_slave_delay_control_mode" + slaveNum, -1);
        }


        delayField.setText(minutes);
        // The radios are set before their listeners are attached below. mode already holds the
        // stored value, so no listener call is needed to sync it. A stored -1 checks neither
        // radio.
        if (mode == 1) {
            connectRadio.setChecked(true);
        } else if (mode == 0) {
            disconnectRadio.setChecked(true);
        }

        // Only the ten digit characters can be typed, so the three-character check below can parse
        // the text as a number.
        delayField.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }
        });

        // Keeps the delay within 1..720. The watcher of the last resume is replaced, not added to.
        delayField.removeTextChangedListener(delayWatcher);
        delayField.addTextChangedListener(delayWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "0" is replaced by "1" and the range hint is shown. Setting the text
                // calls this watcher again, and "1" passes both checks.
                if (s.length() == 1 && s.toString()
                        .equals("0")) {
                    delayField.setText("1");
                    ToastUtil.showToast(context, R.string.tips_format_delay);
                } else if (s.length() == 3 && Integer.valueOf(s.toString()) > 720) {
                    // Only three-character values are compared, because digits-only text shorter
                    // than three characters cannot exceed 720. Typing "9", "99", "999" reaches
                    // length 3 with 999 > 720, so the text becomes "720", which then passes.
                    delayField.setText("720");
                    ToastUtil.showToast(context, R.string.tips_format_delay);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only a check event changes mode, so mode follows the radio that was checked most
        // recently.
        connectRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mode = 1;
                }
            }
        });
        disconnectRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mode = 0;
                }
            }
        });


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minutes are taken from the field at click time and overwrite the value
                // loaded in setupViews.
                minutes = delayField.getText()
                        .toString();
                if (TextUtils.isEmpty(minutes)) {
                    ToastUtil.showToast(context, R.string.tips_null_delay);
                    return;
                }
                // A typed delay with no chosen radio is refused here, before anything is sent.
                if (mode == -1) {
                    ToastUtil.showToast(context, R.string.tips_null_power_mode);
                    return;
                }
                String result;
                // A gsmType other than 1 or 2 sends nothing and shows no toast.
                if(gsmType==1) {
                    // For a socket the mode comes before the minutes, so mode 1 with "30" sends
                    // "#138#1#30#".
                    result= SmsUtil.sendSms(DelayControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#138#" + mode + "#" + minutes + "#");
                    // Minutes and mode are saved only when the send reports "success", so the next
                    // resume shows them again.
                    if(result.equals("success")) {
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_delay_control_minutes",
                                minutes);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_delay_control_mode",
                                mode);
                    }
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else if(gsmType==2){
                    // A slave is named in the command by its stored name. If no name is stored,
                    // Java string concatenation inserts the text "null".
                    String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    // For a slave the minutes come before the mode, so a slave named "lamp" with
                    // "30" and mode 1 sends "#63#lamp#30#1#".
                    result= SmsUtil.sendSms(DelayControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#63#" + slaveName + "#" + minutes + "#"+mode+"#");
                    // Saved under slave-suffixed keys, and only on a reported success.
                    if(result.equals("success")) {
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_delay_control_minutes"+slaveNum,
                                minutes);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_slave_delay_control_mode"+slaveNum,
                                mode);
                    }
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                    return;
                }
            }
        });

        // The button is hidden on each resume, so it is never visible while this screen is shown.
        stopButton.setVisibility(View.INVISIBLE);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String result;
                if(gsmType==1) {
                    // The socket cancel command is fixed. On success the minutes are reset to null
                    // and the mode to -1, so the next resume shows an empty field and loads mode
                    // -1.
                    result= SmsUtil.sendSms(DelayControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#11#0#");
                    if(result.equals("success")) {
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_socket_delay_control_minutes",
                                null);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_socket_delay_control_mode",
                                -1);
                    }
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                } else if(gsmType==2){
                    String slaveName = PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_slave_name_" + slaveNum, null);
                    // The slave cancel command uses the current mode value with no minutes, e.g.
                    // "#63#lamp#1#" for mode 1.
                    result= SmsUtil.sendSms(DelayControlActivity.this, DeviceKey.getPhoneNumber(context, currentGsm), "#63#" + slaveName + "#" + mode + "#");
                    if(result.equals("success")) {
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putString("gsm_slave_delay_control_minutes"+slaveNum,
                                null);
                        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).putInt("gsm_slave_delay_control_mode"+slaveNum,
                                -1);
                    }
                    ToastUtil.showToast(context, SmsUtil.getSendResultText(context, result));
                    return;
                }

            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delay_control);
        Intent intent = getIntent();
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);
        // slaveNum is -1 when the intent does not carry it, as with socket targets.
        slaveNum=intent.getIntExtra("slaveNum",-1);
        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);
        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DelayControlActivity.this.finish();
            }
        });

        titleText = (TextView) findViewById(R.id.id_title_tv_1);
        titleText.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        backText.setText(getString(R.string.settings));
        // setupViews runs on every resume, so the field and mode reload from storage each time the
        // screen returns, and any unsent input is discarded.
        setupViews();
    }
}
