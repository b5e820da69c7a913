/*
 * Robolectric tests of the control screens of socket 1. Each screen is opened either for the unit
 * itself (gsmType 1, slaveNum 0) or for slave 1, which the expected messages show is named "Lamp".
 * Unit commands use plain codes, while slave commands use other codes with the slave's name after
 * them, so most tests run one screen both ways and compare the SMS text. Values are typed or
 * picked through the real widgets: drag() moves a PickerView by whole rows with made-up touch
 * events, and pickTemperature and pickTime use it to go through the number dialog and the time
 * popup.
 */
package com.syradex.yoyo;

import static com.syradex.yoyo.Screens.app;
import static com.syradex.yoyo.Screens.assertNothingSent;
import static com.syradex.yoyo.Screens.assertSent;
import static com.syradex.yoyo.Screens.assertSms;
import static com.syradex.yoyo.Screens.image;
import static com.syradex.yoyo.Screens.nextStarted;
import static com.syradex.yoyo.Screens.registerSocket1;
import static com.syradex.yoyo.Screens.socket;
import static com.syradex.yoyo.Screens.start;
import static com.syradex.yoyo.Screens.tap;
import static com.syradex.yoyo.Screens.text;
import static com.syradex.yoyo.Screens.toast;
import static com.syradex.yoyo.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.syradex.yoyo.activity.DelayControlActivity;
import com.syradex.yoyo.activity.ScheduleControlActivity;
import com.syradex.yoyo.activity.ScheduleControlActivity1;
import com.syradex.yoyo.activity.SensorControlActivity;
import com.syradex.yoyo.activity.SettingActivity;
import com.syradex.yoyo.activity.SlaveDetailActivity;
import com.syradex.yoyo.activity.TempAertActivity;
import com.syradex.yoyo.activity.TempControlActivity;
import com.syradex.yoyo.widget.PickerView;
import com.val.gsm.socket.no.v1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ControlScreensTest {

    @Before
    public void registerTheSocketAndItsLamp() {
        // Runs before every test, so socket 1 is registered and slave 1 has its name when a screen
        // opens.
        registerSocket1();
    }

    /**
     * The screen as SlaveDetailActivity starts it: for the unit (type 1, slave 0) or for slave 1.
     */
    private static <T extends Activity> T open(Class<T> type, int gsmType) {
        // gsmType 1 goes with slaveNum 0 and any other type with slave slot 1. These are the same
        // extras the detail screen passes on, as the slave detail test checks.
        return start(type, new Intent(app(), type).putExtra("currentGsm", 1).putExtra("gsmType", gsmType)
                .putExtra("slaveNum", gsmType == 1 ? 0 : 1));
    }

    /**
     * Drags the wheel by the given number of rows (five rows share its height) and lets go.
     */
    private static void drag(PickerView picker, int rows) {
        float middle = picker.getHeight() / 2f;
        // For a wheel 500 high the rows are 100 high. Three rows put the move at 250 - 300 = -50,
        // an upward drag. PickerView's offset becomes -300, and its loop steps the selection
        // forward three times, bringing the offset back to about 0.
        float to = middle - rows * picker.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        // One MOVE is enough, because PickerView's loop advances as many rows as the offset spans
        // at once, stopping at the end of the list.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, middle, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, to, 0));
        // The UP resets the offset and passes the centred text to the select listener. That is how
        // TimePickerPopup updates its hour and minute.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /**
     * Taps the temperature field, drags the picker from the value it opens at to the given one and
     * confirms.
     */
    private static void pickTemperature(Activity screen, int field, int from, int to) {
        tap(screen, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The wheel moves by the difference in values, one row per degree. A drag from 0 to 30 is
        // 30 rows, after which the field is expected to read "30".
        drag((PickerView) dialog.findViewById(R.id.numberPicker), to - from);
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Taps the time field and picks the time from 00:00 in the popup under it.
     */
    private static void pickTime(Activity screen, int field, int hour, int minute) {
        tap(screen, field);
        // The popup is taken from the application's shadow, because it is a PopupWindow and
        // ShadowDialog doesn't see it.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // drag needs the wheels to have a height: at height 0 the press and the move both sit at y
        // 0, the offset stays 0 and nothing changes. Idling runs the main looper's pending work
        // before the drags.
        shadowOf(Looper.getMainLooper()).idle();
        // The drag starts from 00:00. TimePickerPopup starts there for any text that isn't a valid
        // HH:mm, so hour 17 is a drag of 17 rows to "17".
        drag((PickerView) popup.getContentView().findViewById(R.id.hourPicker), hour);
        drag((PickerView) popup.getContentView().findViewById(R.id.minutePicker), minute);
        popup.getContentView().findViewById(R.id.positive).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void unitDetailSendsItsCommandsAndOpensAdvancedSettings() {
        SlaveDetailActivity unit = open(SlaveDetailActivity.class, 1);
        tap(unit, R.id.id_slave_detail_poweron_tv);
        // For the unit the four buttons send plain codes: 01 on, 02 off, 07 status and 06
        // temperature.
        assertSms("#01#");
        tap(unit, R.id.id_slave_detail_poweroff_tv);
        assertSms("#02#");
        tap(unit, R.id.id_slave_detail_status_tv);
        assertSms("#07#");
        tap(unit, R.id.id_slave_detail_temperature_tv);
        assertSms("#06#");

        // isShown must be true for the unit and false for a slave, as the next test checks.
        assertTrue(unit.findViewById(R.id.id_detail_btn_advanced_setting).isShown());
        tap(unit, R.id.id_detail_btn_advanced_setting);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void slaveDetailSendsByNameAndOpensItsScreensForTheSlave() {
        SlaveDetailActivity slave = open(SlaveDetailActivity.class, 2);
        tap(slave, R.id.id_slave_detail_poweron_tv);
        // Slave commands put the name between the code and the closing mark. The status request
        // "#70#" carries no name.
        assertSms("#61#Lamp#");
        tap(slave, R.id.id_slave_detail_poweroff_tv);
        assertSms("#62#Lamp#");
        tap(slave, R.id.id_slave_detail_status_tv);
        assertSms("#70#");
        tap(slave, R.id.id_slave_detail_temperature_tv);
        assertSms("#68#Lamp#");
        assertFalse(slave.findViewById(R.id.id_detail_btn_advanced_setting).isShown());

        int[] entries = {R.id.id_slave_detail_tempcontrol_tv, R.id.id_slave_detail_tempalert_tv,
                R.id.id_slave_detail_delaycontrol_tv, R.id.id_slave_detail_schedulecontrol_tv};
        Class<?>[] screens = {TempControlActivity.class, TempAertActivity.class, DelayControlActivity.class,
                ScheduleControlActivity.class};
        // Each entry must open its screen with all three extras unchanged, so the opened screen
        // also works on slave 1 of socket 1.
        for (int i = 0; i < entries.length; i++) {
            tap(slave, entries[i]);
            Intent opened = nextStarted();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("currentGsm", -1));
            assertEquals(2, opened.getIntExtra("gsmType", -1));
            assertEquals(1, opened.getIntExtra("slaveNum", -1));
        }
    }

    @Test
    public void temperatureControlPicksValuesSendsAndStoresThem() {
        TempControlActivity unit = open(TempControlActivity.class, 1);
        // The high value is picked first and the field must show "30" as soon as the dialog
        // closes.
        pickTemperature(unit, R.id.id_temp_control_et_hign, 0, 30);
        assertEquals("30", text(unit, R.id.id_temp_control_et_hign));
        pickTemperature(unit, R.id.id_temp_control_et_low, 0, 18);
        tap(unit, R.id.id_cooling_mode_rb);
        tap(unit, R.id.id_ok_btn);
        // The message order is mode, low, high: the cooling button gives mode 1, then 18 and 30,
        // even though high was picked first. All three values are stored as ints.
        assertSms("#159#1#18#30#");
        assertEquals(30, socket(1).getInt("gsm_socket_temp_control_hign", 0));
        assertEquals(18, socket(1).getInt("gsm_socket_temp_control_low", 0));
        assertEquals(1, socket(1).getInt("gsm_socket_temp_control_mode", 0));
        // The on and off buttons reuse code 159 with only 1 or 0.
        tap(unit, R.id.id_temp_control_btn_right);
        assertSms("#159#1#");
        tap(unit, R.id.id_temp_control_btn_wrong);
        assertSms("#159#0#");

        TempControlActivity slave = open(TempControlActivity.class, 2);
        // The slave screen is filled by typing instead of the picker. Its settings go out with
        // code 67 and its on/off with code 66, each with "Lamp".
        type(slave, R.id.id_temp_control_et_low, "18");
        type(slave, R.id.id_temp_control_et_hign, "30");
        tap(slave, R.id.id_cooling_mode_rb);
        tap(slave, R.id.id_ok_btn);
        assertSms("#67#Lamp#1#18#30#");
        tap(slave, R.id.id_temp_control_btn_right);
        assertSms("#66#Lamp#1#");
    }

    @Test
    public void temperatureControlNeedsBothValuesWithHighAboveLow() {
        TempControlActivity unit = open(TempControlActivity.class, 1);
        type(unit, R.id.id_temp_control_et_low, "20");
        // With only the low value given the check stops at the missing high value. Equal values of
        // 20 are then refused with tips_format_temprature, so high must be above low.
        tap(unit, R.id.id_ok_btn);
        assertEquals(app().getString(R.string.tips_null_temperature), toast());
        type(unit, R.id.id_temp_control_et_hign, "20");
        tap(unit, R.id.id_ok_btn);
        assertEquals(app().getString(R.string.tips_format_temprature), toast());
        assertNothingSent();
    }

    @Test
    public void temperatureAlertSendsLowThenHighAndChecksThem() {
        TempAertActivity unit = open(TempAertActivity.class, 1);
        // The alert form checks the same way as temperature control: first a missing low value,
        // then low 30 not below high 30. Nothing is sent in either case.
        type(unit, R.id.id_temp_alert_et_hign, "30");
        tap(unit, R.id.id_ok_btn);
        assertEquals(app().getString(R.string.tips_null_temperature), toast());
        type(unit, R.id.id_temp_alert_et_low, "30");
        tap(unit, R.id.id_ok_btn);
        assertEquals(app().getString(R.string.tips_format_temprature), toast());
        assertNothingSent();

        type(unit, R.id.id_temp_alert_et_low, "10");
        tap(unit, R.id.id_ok_btn);
        // The message carries low and then high. The alert's on/off buttons reuse code 170 with 1
        // or 0.
        assertSms("#170#10#30#");
        assertEquals(10, socket(1).getInt("gsm_socket_temp_alert_low", 0));
        tap(unit, R.id.id_temp_alert_btn_right);
        assertSms("#170#1#");
        tap(unit, R.id.id_temp_alert_btn_wrong);
        assertSms("#170#0#");

        TempAertActivity slave = open(TempAertActivity.class, 2);
        type(slave, R.id.id_temp_alert_et_low, "10");
        type(slave, R.id.id_temp_alert_et_hign, "30");
        tap(slave, R.id.id_ok_btn);
        assertSms("#69#Lamp#10#30#");
        // Slave values are stored under keys that end in the slave number, here "1".
        assertEquals(30, socket(1).getInt("gsm_slave_temp_alert_hign1", 0));
        tap(slave, R.id.id_temp_alert_btn_right);
        assertSms("#68#Lamp#1#");
        tap(slave, R.id.id_temp_alert_btn_wrong);
        assertSms("#68#Lamp#0#");
    }

    @Test
    public void delaySendsMinutesAndModeAndKeepsThemInRange() {
        DelayControlActivity unit = open(DelayControlActivity.class, 1);
        // An empty minute field is refused first and a missing power mode second; neither sends.
        tap(unit, R.id.id_delay_ib_ok);
        assertEquals(app().getString(R.string.tips_null_delay), toast());
        type(unit, R.id.id_delay_control_et, "30");
        tap(unit, R.id.id_delay_ib_ok);
        assertEquals(app().getString(R.string.tips_null_power_mode), toast());
        assertNothingSent();

        // The field corrects itself while typing: "0" becomes "1" with a toast and "999" becomes
        // "720", so the minutes stay between 1 and 720.
        type(unit, R.id.id_delay_control_et, "0");
        assertEquals("1", text(unit, R.id.id_delay_control_et));
        assertEquals(app().getString(R.string.tips_format_delay), toast());
        type(unit, R.id.id_delay_control_et, "999");
        assertEquals("720", text(unit, R.id.id_delay_control_et));

        type(unit, R.id.id_delay_control_et, "30");
        tap(unit, R.id.id_delay_control_conn_rb);
        tap(unit, R.id.id_delay_ib_ok);
        // The unit message puts the mode before the minutes, with the conn button as mode 1. The
        // minutes are stored as a string and the mode as an int.
        assertSms("#138#1#30#");
        assertEquals("30", socket(1).getString("gsm_socket_delay_control_minutes", null));
        assertEquals(1, socket(1).getInt("gsm_socket_delay_control_mode", -1));

        DelayControlActivity slave = open(DelayControlActivity.class, 2);
        type(slave, R.id.id_delay_control_et, "30");
        tap(slave, R.id.id_delay_control_conn_rb);
        tap(slave, R.id.id_delay_ib_ok);
        // The slave message reverses that order, minutes 30 before mode 1, and stores under a key
        // ending in the slave number.
        assertSms("#63#Lamp#30#1#");
        assertEquals("30", socket(1).getString("gsm_slave_delay_control_minutes1", null));
    }

    @Test
    public void scheduleIsPickedSentStoredAndShownAgain() {
        ScheduleControlActivity unit = open(ScheduleControlActivity.class, 1);
        // With no day chosen the first refusal is about the days, before any check on the times.
        tap(unit, R.id.id_schedule_control_ok);
        assertEquals(app().getString(R.string.tips_null_days_select), toast());
        assertNothingSent();

        pickTime(unit, R.id.id_schedule_control_et_start, 8, 30);
        assertEquals("08:30", text(unit, R.id.id_schedule_control_et_start));
        pickTime(unit, R.id.id_schedule_control_et_end, 17, 45);
        // Tapping day item 8 switches its image to the selected icon, while item 0 keeps the
        // unselected one.
        tap(unit, R.id.id_schedule_control_item_ll8);
        assertEquals(R.drawable.day_selected, image(unit, R.id.id_schedule_control_item_iv8));
        assertEquals(R.drawable.day_unselect, image(unit, R.id.id_schedule_control_item_iv0));
        // Typing the end_time placeholder back in makes the end time count as missing, so the send
        // is refused with tips_null_time. The next pickTime again starts at 00:00 because the
        // placeholder is not a valid HH:mm.
        type(unit, R.id.id_schedule_control_et_end, app().getString(R.string.end_time));
        tap(unit, R.id.id_schedule_control_ok);
        assertEquals(app().getString(R.string.tips_null_time), toast());
        assertNothingSent();
        pickTime(unit, R.id.id_schedule_control_et_end, 17, 45);
        tap(unit, R.id.id_schedule_control_ok);
        // The message carries the day position 8 and then both times without their colons.
        assertSms("#129#8#0830#1745#");
        assertEquals("08:30", socket(1).getString("gsm_socket_schedule_control_start", null));

        // The reopened screen must restore the end time and the chosen day from the stored values.
        ScheduleControlActivity reopened = open(ScheduleControlActivity.class, 1);
        assertEquals("17:45", text(reopened, R.id.id_schedule_control_et_end));
        assertEquals(R.drawable.day_selected, image(reopened, R.id.id_schedule_control_item_iv8));
        tap(reopened, R.id.id_schedule_control_btn_right);
        assertSms("#128#1#");
        tap(reopened, R.id.id_schedule_control_btn_wrong);
        assertSms("#128#0#");

        // For the slave the times are typed. The schedule goes out with code 65 and on/off with
        // code 64, each with "Lamp".
        ScheduleControlActivity slave = open(ScheduleControlActivity.class, 2);
        type(slave, R.id.id_schedule_control_et_start, "08:30");
        type(slave, R.id.id_schedule_control_et_end, "17:45");
        tap(slave, R.id.id_schedule_control_item_ll8);
        tap(slave, R.id.id_schedule_control_ok);
        assertSms("#65#Lamp#8#0830#1745#");
        tap(slave, R.id.id_schedule_control_btn_right);
        assertSms("#64#Lamp#1#");
        tap(slave, R.id.id_schedule_control_btn_wrong);
        assertSms("#64#Lamp#0#");
    }

    @Test
    public void gridScheduleSendsThePositionOfTheChosenDays() {
        ScheduleControlActivity1 unit = open(ScheduleControlActivity1.class, 1);
        GridView grid = (GridView) unit.findViewById(R.id.id_schedule_control_gv);
        // The grid of days has ten entries.
        assertEquals(10, grid.getAdapter().getCount());
        tap(unit, R.id.id_schedule_control_ok);
        assertEquals(app().getString(R.string.tips_null_days_select), toast());
        assertNothingSent();

        // The item click uses position and id 8, as a tap on the ninth entry would.
        grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
        tap(unit, R.id.id_schedule_control_ok);
        assertEquals(app().getString(R.string.tips_null_time), toast());
        assertNothingSent();
        // The default -1 shows that the day is not stored while the send is refused for a missing
        // time.
        assertEquals(-1, socket(1).getInt("gsm_socket_schedule_control_day", -1));
        type(unit, R.id.id_schedule_control_et_start, "08:30");
        type(unit, R.id.id_schedule_control_et_end, "17:45");
        tap(unit, R.id.id_schedule_control_ok);
        // The grid screen sends code 20 with a 0, the day position and the times. Its on/off uses
        // code 19 with a 0 before the state.
        assertSms("#20#0#8#0830#1745#");
        tap(unit, R.id.id_schedule_control_btn_right);
        assertSms("#19#0#1#");
        tap(unit, R.id.id_schedule_control_btn_wrong);
        assertSms("#19#0#0#");

        ScheduleControlActivity1 slave = open(ScheduleControlActivity1.class, 2);
        grid = (GridView) slave.findViewById(R.id.id_schedule_control_gv);
        grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
        type(slave, R.id.id_schedule_control_et_start, "08:30");
        type(slave, R.id.id_schedule_control_et_end, "17:45");
        tap(slave, R.id.id_schedule_control_ok);
        // The slave form of the grid screen sends the same code-65 message as the other schedule
        // screen.
        assertSms("#65#Lamp#8#0830#1745#");
    }

    /**
     * Accepts the newest alert dialog, then idles the main looper so that work the click posts
     * runs before the next assertion.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sensorSlotsAreAddedAndDeletedAndTheirTypeFollowsTheLabel() {
        SensorControlActivity sensors = start(SensorControlActivity.class,
                new Intent(app(), SensorControlActivity.class).putExtra("currentGsm", 1));

        // Tapping the button with an empty sensor field only shows sensor_edit_hint.
        tap(sensors, R.id.action_btn);
        assertEquals(app().getString(R.string.sensor_edit_hint), toast());
        assertNothingSent();

        type(sensors, R.id.edt_sensor, "AB12");
        tap(sensors, R.id.action_btn);
        // Adding slot 1 sends "#30#1#AB12#" and stores it as "1,AB12". The slot's button switches
        // to the delete icon.
        assertSent("#30#1#AB12#");
        assertEquals("1,AB12", socket(1).getString("gsm_socket_sensor_control_end1", null));
        assertEquals(R.drawable.del_small_icon, image(sensors, R.id.btn_img));

        // Tapping slot 2's label switches it to emergency_title, and the add that follows carries
        // 2.
        tap(sensors, R.id.alarm_type1);
        assertEquals(app().getString(R.string.emergency_title), text(sensors, R.id.alarm_type1));
        type(sensors, R.id.edt_sensor1, "CD34");
        tap(sensors, R.id.action_btn1);
        assertSent("#30#2#CD34#");

        // A second tap on slot 1's button deletes only after confirming. The stored value becomes
        // "" instead of being removed, and the icon goes back to ok.
        tap(sensors, R.id.action_btn);
        confirm();
        assertSent("#44#AB12#");
        assertEquals("", socket(1).getString("gsm_socket_sensor_control_end1", null));
        assertEquals(R.drawable.ok_small_icon, image(sensors, R.id.btn_img));

        SensorControlActivity reopened = start(SensorControlActivity.class,
                new Intent(app(), SensorControlActivity.class).putExtra("currentGsm", 1));
        // The reopened screen restores slot 2's code and its emergency label from the stored
        // value.
        assertEquals("CD34", text(reopened, R.id.edt_sensor1));
        assertEquals(app().getString(R.string.emergency_title), text(reopened, R.id.alarm_type1));

        // Remove all also needs a confirmation. It sends "#44#" and sets slot 2's stored value to
        // "".
        tap(reopened, R.id.remove_all_btn);
        confirm();
        assertSms("#44#");
        assertEquals("", socket(1).getString("gsm_socket_sensor_control_end2", null));
    }

    @Test
    public void sensorScreenCommandsAndBeeper() {
        SensorControlActivity sensors = start(SensorControlActivity.class,
                new Intent(app(), SensorControlActivity.class).putExtra("currentGsm", 1));

        tap(sensors, R.id.pair_remote_btn);
        assertSms("#30#3#");
        tap(sensors, R.id.remove_all_remote_control_btn);
        String title = app().getString(R.string.remove_all_remote_control_title);
        // The dialog's title is expected to be that string without its last character.
        assertEquals(title.substring(0, title.length() - 1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        confirm();
        assertSms("#45#");
        tap(sensors, R.id.pair_siren_btn);
        assertSms("#43#");
        tap(sensors, R.id.sensor_ok);
        assertSms("#40#1#");
        tap(sensors, R.id.sensor_cancel);
        assertSms("#40#0#");

        // A duration of 61 and an empty field are both refused with duration_hint, and nothing is
        // sent.
        type(sensors, R.id.edt_beeper_duration, "61");
        tap(sensors, R.id.set_beeper_btn);
        assertEquals(app().getString(R.string.duration_hint), toast());
        assertNothingSent();
        type(sensors, R.id.edt_beeper_duration, "");
        tap(sensors, R.id.set_beeper_btn);
        assertEquals(app().getString(R.string.duration_hint), toast());
        assertNothingSent();
        type(sensors, R.id.edt_beeper_duration, "07");
        tap(sensors, R.id.set_beeper_btn);
        // "07" is sent as 7 without the leading zero, but it is stored as typed and shown again as
        // "07" when the screen reopens.
        assertSms("#50#7#");
        assertEquals("07", socket(1).getString("gsm_socket_duration_control_end", null));

        SensorControlActivity reopened = start(SensorControlActivity.class,
                new Intent(app(), SensorControlActivity.class).putExtra("currentGsm", 1));
        assertEquals("07", text(reopened, R.id.edt_beeper_duration));
    }
}
