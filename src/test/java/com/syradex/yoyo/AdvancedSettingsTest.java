/*
 * Robolectric tests that drive the settings screens of socket 1 through their views. They check
 * the SMS each action sends, the values kept in the socket's preference file, the toast shown for
 * rejected input and what a reopened screen restores. Each test starts from the registration done
 * in @Before. Screens are opened with an intent carrying currentGsm 1, either directly or, for the
 * grid, through the unit's detail screen the way a user reaches it. Sends are checked with
 * assertSms and assertNothingSent, and stored values through socket(1).
 */
package com.syradex.yoyo;

import static com.syradex.yoyo.Screens.app;
import static com.syradex.yoyo.Screens.assertNothingSent;
import static com.syradex.yoyo.Screens.assertSms;
import static com.syradex.yoyo.Screens.image;
import static com.syradex.yoyo.Screens.launch;
import static com.syradex.yoyo.Screens.nextStarted;
import static com.syradex.yoyo.Screens.registerSocket1;
import static com.syradex.yoyo.Screens.socket;
import static com.syradex.yoyo.Screens.start;
import static com.syradex.yoyo.Screens.startNext;
import static com.syradex.yoyo.Screens.tap;
import static com.syradex.yoyo.Screens.text;
import static com.syradex.yoyo.Screens.toast;
import static com.syradex.yoyo.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.syradex.yoyo.activity.CallingControlActivity;
import com.syradex.yoyo.activity.ChangePasswordActivity;
import com.syradex.yoyo.activity.ChangeRegisterActivity;
import com.syradex.yoyo.activity.LanguageActivity;
import com.syradex.yoyo.activity.ManagerSlavesActivity;
import com.syradex.yoyo.activity.NotificationActivity;
import com.syradex.yoyo.activity.SettingActivity;
import com.syradex.yoyo.activity.SlaveDetailActivity;
import com.syradex.yoyo.activity.UserActivity;
import com.val.gsm.socket.no.v1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {

    @Before
    public void registerTheSocket() {
        // Runs before every test, so each screen finds socket 1 registered, with its location,
        // name and number filled in.
        registerSocket1();
    }

    /**
     * The settings grid, reached as a user does: the unit's detail, then "advanced setting".
     */
    private static SettingActivity settings() {
        // Opens the detail screen for the unit itself (type 1, slave 0) and taps its advanced
        // setting button. startNext then returns the SettingActivity that the tap started.
        SlaveDetailActivity detail = start(SlaveDetailActivity.class, new Intent(app(), SlaveDetailActivity.class)
                .putExtra("currentGsm", 1).putExtra("gsmType", 1).putExtra("slaveNum", 0));
        tap(detail, R.id.id_detail_btn_advanced_setting);
        return startNext(SettingActivity.class);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Only currentGsm is passed, so these screens are expected to pick their socket from that
        // extra alone.
        return start(type, new Intent(app(), type).putExtra("currentGsm", 1));
    }

    private static void tapGridItem(SettingActivity settings, int position) {
        GridView grid = (GridView) settings.findViewById(R.id.id_setting_gv);
        // Builds a fresh item view from the adapter and clicks its inner layout. The tap therefore
        // goes to that layout's own click handling, not through the grid's item-click path.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.id_setting_item_ll).performClick();
    }

    @Test
    public void gridShowsSevenEntriesThatOpenTheirScreensForTheSocket() {
        SettingActivity settings = settings();
        ListAdapter adapter = ((GridView) settings.findViewById(R.id.id_setting_gv)).getAdapter();
        assertEquals(7, adapter.getCount());

        int[] titles = {R.string.user, R.string.notifications, R.string.calling_control, R.string.change_registration,
                R.string.change_password, R.string.factory_reset, R.string.manager_slaves};
        int[] icons = {R.drawable.user, R.drawable.notifcations, R.drawable.caling_control, R.drawable.change_registration,
                R.drawable.change_password, R.drawable.factory_reset, R.drawable.manager_slaves};
        // Null marks position 5, factory reset, which shows a password dialog and sends nothing
        // instead of opening a screen.
        Class<?>[] screens = {UserActivity.class, NotificationActivity.class, CallingControlActivity.class,
                ChangeRegisterActivity.class, ChangePasswordActivity.class, null, ManagerSlavesActivity.class};
        for (int i = 0; i < 7; i++) {
            android.view.View item = adapter.getView(i, null, null);
            assertEquals(app().getString(titles[i]), ((TextView) item.findViewById(R.id.id_setting_item_txt)).getText().toString());
            ImageView icon = (ImageView) item.findViewById(R.id.id_setting_item_iv);
            // The icon is compared by the resource id its drawable was created from, so a
            // different image with the same look would still fail.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());

            tapGridItem(settings, i);
            if (screens[i] == null) {
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                assertNothingSent();
            } else {
                Intent opened = nextStarted();
                assertEquals(screens[i].getName(), opened.getComponent().getClassName());
                // Every screen opened from the grid must receive currentGsm 1, the socket the grid
                // was opened for.
                assertEquals(1, opened.getIntExtra("currentGsm", -1));
            }
        }
    }

    @Test
    public void usersAreAddedDeletedAndTheSmsBoxIsKept() {
        UserActivity users = open(UserActivity.class);

        type(users, R.id.id_user1_et, "+46701112233");
        tap(users, R.id.id_user1_ib_ok);
        // Saving user 1 sends code 06 with the number and stores the number under
        // gsm_socket_user1. The field is then disabled, so a saved number can't be edited in
        // place.
        assertSms("#06#+46701112233#");
        assertEquals("+46701112233", socket(1).getString("gsm_socket_user1", null));
        assertFalse(users.findViewById(R.id.id_user1_et).isEnabled());

        // The delete button sends code 113 with the number, removes the stored key, re-enables the
        // field and empties it, so a new number can be typed.
        tap(users, R.id.id_user1_ib_del);
        assertSms("#113#+46701112233#");
        assertNull(socket(1).getString("gsm_socket_user1", null));
        assertTrue(users.findViewById(R.id.id_user1_et).isEnabled());
        assertEquals("", text(users, R.id.id_user1_et));

        // Saving user 2 with an empty field only shows a toast, and no SMS goes out.
        tap(users, R.id.id_user2_ib_ok);
        assertEquals(app().getString(R.string.please_input_a_phone_num), toast());
        assertNothingSent();

        // User 3 is written straight into the preferences so that delete all has something to
        // clear. The expected "#113#" carries no number and removes that key as well.
        socket(1).edit().putString("gsm_socket_user3", "+46709999999").commit();
        tap(users, R.id.id_user_del_all);
        assertSms("#113#");
        assertNull(socket(1).getString("gsm_socket_user3", null));

        tap(users, R.id.id_sms_to_user);
        // A 0 is sent and stored because the box opens checked and one tap unchecks it.
        assertSms("#13#0#");
        assertEquals(0, socket(1).getInt("gsm_socket_sms_to_user", -1));

        UserActivity reopened = open(UserActivity.class);
        // The reopened screen reads the stored 0 into the box. Setting the box this way must send
        // nothing, as the next assertion checks.
        assertFalse(((CheckBox) reopened.findViewById(R.id.id_sms_to_user)).isChecked());
        assertNothingSent();
    }

    @Test
    public void notificationBoxesSendAndStoreTheirStateAndAreRestored() {
        int[] boxes = {R.id.id_power_lost_or_restored, R.id.id_on_off_button_pressed, R.id.id_temp_control_set_on_off,
                R.id.id_schedule_control_set_on_off, R.id.id_aignal_alert, R.id.id_power_listener};
        String[] codes = {"#12#", "#11#", "#37#", "#38#", "#21#", "#49#"};
        String[] keys = {"notifi_lost_or_restored", "notifi_button_pressed", "notifi_temp_control_set",
                "notifi_schedule_control_set", "notifi_aignal_alert", "notifi_power_alert"};
        // A fresh socket shows the first two and the last box checked: a tap turns each over.
        int[] after = {0, 0, 1, 1, 1, 0};

        // Each box is tapped once in turn. For box 0 the message is "#12#" plus after[0], which
        // gives "#12#0#", and notifi_lost_or_restored is stored as 0.
        NotificationActivity notifications = open(NotificationActivity.class);
        for (int i = 0; i < boxes.length; i++) {
            tap(notifications, boxes[i]);
            assertSms(codes[i] + after[i] + "#");
            assertEquals(after[i], socket(1).getInt(keys[i], -1));
        }

        NotificationActivity reopened = open(NotificationActivity.class);
        for (int i = 0; i < boxes.length; i++) {
            // The reopened screen must check exactly the boxes whose stored value is 1, here the
            // last three but one, without sending anything while it restores them.
            assertEquals(after[i] == 1, ((CheckBox) reopened.findViewById(boxes[i])).isChecked());
        }
        assertNothingSent();
    }

    @Test
    public void callingControlSendsAndStoresBothStates() {
        CallingControlActivity calling = open(CallingControlActivity.class);

        // The first tap sends and stores 0 and the second sends and stores 1, so the box starts
        // checked.
        tap(calling, R.id.id_call_control_cb);
        assertSms("#18#0#");
        assertEquals(0, socket(1).getInt("call_control_on_off", -1));
        tap(calling, R.id.id_call_control_cb);
        assertSms("#18#1#");
        assertEquals(1, socket(1).getInt("call_control_on_off", -1));
    }

    @Test
    public void changedRegistrationIsStoredAndShownOnTheMainScreen() throws Exception {
        // The main screen is launched first so that resuming it later shows whether it reads the
        // changed name again.
        ActivityController<? extends Activity> main = launch();
        ChangeRegisterActivity change = open(ChangeRegisterActivity.class);
        // The form opens filled with the registration values: location "Kitchen", name "Home" and
        // Screens.NUMBER.
        assertEquals("Kitchen", text(change, R.id.id_modify_gsm_location));
        assertEquals("Home", text(change, R.id.id_modify_gsm_name));
        assertEquals(Screens.NUMBER, text(change, R.id.id_modify_gsm_mobile));

        type(change, R.id.id_modify_gsm_name, "Cabin");
        tap(change, R.id.id_modify_ok);
        assertEquals("Cabin", socket(1).getString("gsm_socket_name_", null));
        Screens.resume(main);
        // Resuming the main screen must show "Cabin", so the main screen reads the name again when
        // it resumes and not only when it is created.
        assertEquals("Cabin", text(main.get(), R.id.id_main_gsm_socket_name_tv));

        ChangeRegisterActivity empty = open(ChangeRegisterActivity.class);
        // With the location emptied the change is refused with a toast. The stored name stays
        // "Cabin" instead of becoming "Barn", and the screen stays open for correction.
        type(empty, R.id.id_modify_gsm_location, "");
        type(empty, R.id.id_modify_gsm_name, "Barn");
        tap(empty, R.id.id_modify_ok);
        assertEquals(app().getString(R.string.please_input_a_location), toast());
        assertEquals("Cabin", socket(1).getString("gsm_socket_name_", null));
        assertFalse(empty.isFinishing());
    }

    @Test
    public void passwordChangeNeedsFourCharactersInBothFields() {
        ChangePasswordActivity password = open(ChangePasswordActivity.class);

        // An old password of three characters is refused with tips_format_password. A new one of
        // three characters is refused as well, and no SMS goes out across both tries.
        type(password, R.id.id_change_pwd_old_pwd_et, "123");
        type(password, R.id.id_change_pwd_new_pwd_et, "5678");
        tap(password, R.id.id_change_pwd_ok_ib);
        assertEquals(app().getString(R.string.tips_format_password), toast());
        type(password, R.id.id_change_pwd_old_pwd_et, "1234");
        type(password, R.id.id_change_pwd_new_pwd_et, "123");
        tap(password, R.id.id_change_pwd_ok_ib);
        assertNothingSent();

        type(password, R.id.id_change_pwd_new_pwd_et, "5678");
        tap(password, R.id.id_change_pwd_ok_ib);
        // The message carries the old password and then the new one, and only the new one is kept,
        // under gsm_socket_change_pwd.
        assertSms("#04#1234#5678#");
        assertEquals("5678", socket(1).getString("gsm_socket_change_pwd", null));
    }

    @Test
    public void factoryResetAsksForTheFourCharacterPasswordAndClearsTheSocket() {
        SettingActivity settings = settings();
        // Position 5 is factory reset, which shows a dialog with a password field instead of
        // starting a screen.
        tapGridItem(settings, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.dialog_input_pwd);

        // "12" is shorter than four characters, so confirming shows a toast, keeps the dialog open
        // and sends nothing.
        input.setText("12");
        dialog.findViewById(R.id.positive).performClick();
        assertEquals(app().getString(R.string.tips_format_password), toast());
        assertTrue(dialog.isShowing());
        assertNothingSent();

        input.setText("1234");
        dialog.findViewById(R.id.positive).performClick();
        // With four characters the reset sends "#08#", which does not include the password. Every
        // key in socket 1's preference file is removed and the dialog closes.
        assertSms("#08#");
        assertTrue(socket(1).getAll().isEmpty());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void slavesAreAddedAndRemovedByName() {
        // The "slave" extra selects slot 2, so slot 2's field and button are the ones used.
        ManagerSlavesActivity slaves = start(ManagerSlavesActivity.class,
                new Intent(app(), ManagerSlavesActivity.class).putExtra("currentGsm", 1).putExtra("slave", 2));

        type(slaves, R.id.id_slaves2_et, "Fan");
        tap(slaves, R.id.id_slaves2_ib);
        // Adding sends code 60 with the name and stores it as gsm_slave_name_2. The button's image
        // turns to the delete icon.
        assertSms("#60#Fan#");
        assertEquals("Fan", socket(1).getString("gsm_slave_name_2", null));
        assertEquals(R.drawable.del, image(slaves, R.id.id_slaves2_ib));

        // A second tap on the same button now deletes: it sends code 71 with the name, removes the
        // key and shows the ok icon again.
        tap(slaves, R.id.id_slaves2_ib);
        assertSms("#71#Fan#");
        assertNull(socket(1).getString("gsm_slave_name_2", null));
        assertEquals(R.drawable.ok, image(slaves, R.id.id_slaves2_ib));
    }

    @Test
    public void slaveNamesTakeOnlySevenLettersOrDigits() {
        ManagerSlavesActivity slaves = open(ManagerSlavesActivity.class);
        EditText name = (EditText) slaves.findViewById(R.id.id_slaves3_et);

        // Each append goes through the field's filter. "#", the space and "é" are dropped. Of
        // "12345" only "123" fits, because "Lamp" already uses 4 of the 7 characters.
        name.append("Lamp");
        name.append("#");
        name.append(" ");
        name.append("é");
        name.append("12345");
        assertEquals("Lamp123", name.getText().toString());
    }

    @Test
    public void secondLanguageShowsTheMainScreenInGermanAndTheFirstBringsItBack() throws Exception {
        ActivityController<? extends Activity> main = launch();

        LanguageActivity language = open(LanguageActivity.class);
        // The id_language_swe_cb box is checked and the choice confirmed. That stores 1 under
        // "language" in the app's default preferences.
        tap(language, R.id.id_language_swe_cb);
        tap(language, R.id.id_language_ok_ib);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app()).getInt("language", -1));
        Screens.resume(main);
        // After resuming, the main screen must show German strings, so the language is applied
        // when the main screen resumes.
        assertEquals("Alle", text(main.get(), R.id.id_main_all_tv));
        assertEquals("Slave hinzufügen", text(main.get(), R.id.id_add_slave1_tv));

        language = open(LanguageActivity.class);
        // The reopened language screen shows the stored choice checked. Choosing the uk box then
        // brings the English strings back on the next resume.
        assertTrue(((CompoundButton) language.findViewById(R.id.id_language_swe_cb)).isChecked());
        tap(language, R.id.id_language_uk_cb);
        tap(language, R.id.id_language_ok_ib);
        Screens.resume(main);
        assertEquals("All", text(main.get(), R.id.id_main_all_tv));
        assertEquals("Add slave", text(main.get(), R.id.id_add_slave1_tv));
    }
}
