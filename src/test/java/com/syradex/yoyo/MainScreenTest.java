/*
 * Drives the launcher's main screen and the registration screen the way a user would, through the
 * Screens helpers: tapping views, typing into fields, then checking icons, texts, stored socket
 * preferences, the SMS intents opened and the activities started. Several tests store socket 1
 * first with registerSocket1, so the main screen reads that state when it starts. Each SMS check
 * takes the next started intent and clears the latest toast, so taps and checks must come in the
 * order the app starts activities.
 */
package com.syradex.yoyo;

import static com.syradex.yoyo.Screens.NUMBER;
import static com.syradex.yoyo.Screens.app;
import static com.syradex.yoyo.Screens.assertNothingSent;
import static com.syradex.yoyo.Screens.assertSms;
import static com.syradex.yoyo.Screens.image;
import static com.syradex.yoyo.Screens.launch;
import static com.syradex.yoyo.Screens.nextStarted;
import static com.syradex.yoyo.Screens.registerSocket1;
import static com.syradex.yoyo.Screens.socket;
import static com.syradex.yoyo.Screens.startNext;
import static com.syradex.yoyo.Screens.tap;
import static com.syradex.yoyo.Screens.text;
import static com.syradex.yoyo.Screens.toast;
import static com.syradex.yoyo.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.syradex.yoyo.activity.GsmRegisterActivity;
import com.syradex.yoyo.activity.ManagerSlavesActivity;
import com.syradex.yoyo.activity.SlaveDetailActivity;
import com.val.gsm.socket.no.v1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Tab image views for sockets 1 to 4, indexed by socket number minus one, so TABS[1] is socket
     * 2.
     */
    private static final int[] TABS = {R.id.id_main_socket1, R.id.id_main_socket2, R.id.id_main_socket3, R.id.id_main_socket4};
    /**
     * Rows for unused slave slots: hidden while the selected socket has no stored values, shown
     * once it is registered.
     */
    private static final int[] EMPTY_SLAVES = {R.id.id_main_slave1_unadd_rl, R.id.id_main_slave2_unadd_rl, R.id.id_main_slave3_unadd_rl, R.id.id_main_slave4_unadd_rl};

    @Test
    public void freshStartShowsEmptyTabsAndTheAddGsmControlView() throws Exception {
        Activity main = launch().get();

        // The default icon each unregistered tab should show, in tab order.
        int[] icons = {R.drawable.btn_def01, R.drawable.btn_def02, R.drawable.btn_def03, R.drawable.btn_def04};
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i], image(main, TABS[i]));
        }
        assertEquals(app().getString(R.string.add_gsm_control), text(main, R.id.id_new_gsm_main_unit_tv));
        assertTrue(main.findViewById(R.id.id_main_gsm_unregister_rl).isShown());
        for (int slave : EMPTY_SLAVES) {
            assertFalse(main.findViewById(slave).isShown());
        }
        assertFalse(main.findViewById(R.id.id_main_slave1_add_rl).isShown());
    }

    @Test
    public void addViewAndUnregisteredTabOpenRegistrationForTheirSocket() throws Exception {
        Activity main = launch().get();

        tap(main, R.id.id_main_gsm_unregister_rl);
        // On a fresh start the add view targets socket 1; the default 0 keeps a missing extra from
        // passing.
        assertEquals(1, startNext(GsmRegisterActivity.class).getIntent().getIntExtra("currentGsm", 0));

        // Tapping an unregistered tab opens registration for that socket and also stores it as
        // last_gsm_device, the value the restart test depends on.
        tap(main, R.id.id_main_socket2_ll);
        assertEquals(2, startNext(GsmRegisterActivity.class).getIntent().getIntExtra("currentGsm", 0));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app()).getInt("last_gsm_device", 0));
    }

    @Test
    public void registrationSendsStoresAndShowsTheSocket() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity main = controller.get();
        tap(main, R.id.id_main_gsm_unregister_rl);
        GsmRegisterActivity register = startNext(GsmRegisterActivity.class);

        type(register, R.id.id_gsm_register_et_location, "Kitchen");
        type(register, R.id.id_gsm_register_et_name, "Home");
        type(register, R.id.id_gsm_register_et_mobile, NUMBER);
        tap(register, R.id.id_register_iv_ok);

        // The app sends "#00#" to the typed number before finishing; assertSms also expects the
        // send toast.
        assertSms("#00#");
        assertTrue(register.isFinishing());
        // The values land in socket 1's preference file under the same keys that registerSocket1
        // writes.
        assertEquals("Kitchen", socket(1).getString("gsm_socket_location_", null));
        assertEquals("Home", socket(1).getString("gsm_socket_name_", null));
        assertEquals(NUMBER, socket(1).getString("gsm_socket_mobile_", null));

        // The main screen reads stored values when it comes back to the front, so the test replays
        // returning from the closed registration screen before reading the tab.
        Screens.resume(controller);
        assertEquals(R.drawable.btn_01, image(main, R.id.id_main_socket1));
        assertEquals("Kitchen", text(main, R.id.id_main_socket1_tv));
        assertEquals("Home", text(main, R.id.id_main_gsm_socket_name_tv));
        for (int slave : EMPTY_SLAVES) {
            assertTrue(main.findViewById(slave).isShown());
        }
        assertEquals(app().getString(R.string.add_slave), text(main, R.id.id_add_slave1_tv));
    }

    @Test
    public void registrationNeedsALocationAndANumber() {
        // Started directly for socket 1, so no main screen or stored selection is involved.
        GsmRegisterActivity register = Screens.start(GsmRegisterActivity.class,
                new Intent(app(), GsmRegisterActivity.class).putExtra("currentGsm", 1));

        type(register, R.id.id_gsm_register_et_name, "Home");
        type(register, R.id.id_gsm_register_et_mobile, NUMBER);
        tap(register, R.id.id_register_iv_ok);
        // The location is checked first: without it the location toast appears even though a
        // number was typed.
        assertEquals(app().getString(R.string.please_input_a_location), toast());
        assertNothingSent();

        type(register, R.id.id_gsm_register_et_location, "Kitchen");
        // A number of only a space is rejected as well.
        type(register, R.id.id_gsm_register_et_mobile, " ");
        tap(register, R.id.id_register_iv_ok);
        assertEquals(app().getString(R.string.please_input_a_phone_num), toast());
        assertNothingSent();

        // Neither rejected attempt wrote to socket 1's preferences or closed the screen.
        assertTrue(socket(1).getAll().isEmpty());
        assertFalse(register.isFinishing());
    }

    @Test
    public void unitSlaveAndAllSwitchesSendTheirCommands() throws Exception {
        registerSocket1();
        Activity main = launch().get();

        // Unit switches send "#01#0#" and "#02#0#"; slave switches carry the slave name stored by
        // registerSocket1; the all-slaves switches send a bare "#01#" or "#02#".
        tap(main, R.id.id_main_gsm_socket_on);
        assertSms("#01#0#");
        tap(main, R.id.id_main_gsm_socket_off);
        assertSms("#02#0#");
        tap(main, R.id.id_main_all_status_ib);
        assertSms("#07#");

        assertEquals("Lamp", text(main, R.id.id_main_slave1_name_tv));
        tap(main, R.id.id_main_slave1_on);
        assertSms("#61#Lamp#");
        tap(main, R.id.id_main_slave1_off);
        assertSms("#62#Lamp#");

        // The all-slaves buttons are visible once socket 1 is registered.
        assertTrue(main.findViewById(R.id.id_main_all_slaves_on).isShown());
        tap(main, R.id.id_main_all_slaves_on);
        assertSms("#01#");
        tap(main, R.id.id_main_all_slaves_off);
        assertSms("#02#");
    }

    @Test
    public void settingsIconsOpenTheDetailAndAnEmptySlaveRowOpensTheSlaveManager() throws Exception {
        registerSocket1();
        Activity main = launch().get();

        tap(main, R.id.id_main_gsm_socket_setting);
        // The unit settings icon opens SlaveDetailActivity with gsmType 1 and slaveNum 0, while a
        // slave row's icon gives gsmType 2 and its slot number; the -1 defaults keep a missing
        // extra from passing.
        Intent unit = nextStarted();
        assertEquals(SlaveDetailActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(1, unit.getIntExtra("currentGsm", -1));
        assertEquals(1, unit.getIntExtra("gsmType", -1));
        assertEquals(0, unit.getIntExtra("slaveNum", -1));

        tap(main, R.id.id_main_slave1_setting);
        Intent slave = nextStarted();
        assertEquals(2, slave.getIntExtra("gsmType", -1));
        assertEquals(1, slave.getIntExtra("slaveNum", -1));

        // Slot 2 has no stored name, so its empty row opens the slave manager with slave 2 of
        // socket 1.
        tap(main, R.id.id_main_slave2_unadd_rl);
        ManagerSlavesActivity manager = startNext(ManagerSlavesActivity.class);
        assertEquals(2, manager.getIntent().getIntExtra("slave", 0));
        assertEquals(1, manager.getIntent().getIntExtra("currentGsm", 0));
    }

    @Test
    public void restartSelectsTheLastChosenSocket() throws Exception {
        // Socket 2 is stored with a name and location but no number.
        socket(2).edit().putString("gsm_socket_name_", "Office").putString("gsm_socket_location_", "Town").commit();
        Activity first = launch().get();
        tap(first, R.id.id_main_socket2_ll);
        assertEquals("Office", text(first, R.id.id_main_gsm_socket_name_tv));

        // A second launch reads the last_gsm_device value saved by the tap and selects socket 2
        // again, showing its registered row.
        Activity again = launch().get();
        assertEquals("Office", text(again, R.id.id_main_gsm_socket_name_tv));
        assertTrue(again.findViewById(R.id.id_main_gsm_register_rl).isShown());
    }

    @Test
    public void backOnTheMainScreenClosesEveryOpenScreen() throws Exception {
        registerSocket1();
        Activity main = launch().get();
        tap(main, R.id.id_main_gsm_socket_setting);
        SlaveDetailActivity detail = startNext(SlaveDetailActivity.class);

        // Back on the main screen finishes both the main screen and the detail screen opened from
        // it.
        main.onBackPressed();

        assertTrue(main.isFinishing());
        assertTrue(detail.isFinishing());
    }
}
