package com.syradex.yoyo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import app.gsm.core.device.DeviceKey;

import com.val.gsm.socket.no.v1.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests do as a user: start screens as the app starts them, tap, type, and read the SMS
 * intent, the toast and the stored values.
 */
final class Screens {

    static final String NUMBER = "+46700000001";

    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The main screen, started from the launcher intent that the manifest declares.
     */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the screen that the app asked to start last, after checking that it is of the given
     * type.
     */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Brings a screen back to the front, as when the screen on top of it closes.
     */
    static void resume(ActivityController<?> controller) {
        controller.pause().stop().restart().start().resume();
    }

    static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The drawable resource that an image view shows.
     */
    static int image(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The text of the toast shown since the last call, or null when none was shown.
     */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    static SharedPreferences socket(int socket) {
        return app().getSharedPreferences(DeviceKey.getKey(socket), Context.MODE_PRIVATE);
    }

    /**
     * Socket 1 registered at NUMBER, with slave slot 1 named "Lamp".
     */
    static void registerSocket1() {
        socket(1).edit().putString("gsm_socket_location_", "Kitchen").putString("gsm_socket_name_", "Home")
                .putString("gsm_socket_mobile_", NUMBER).putString("gsm_slave_name_1", "Lamp").commit();
    }

    /**
     * The SMS app was opened for NUMBER with the given command, and the send result was shown.
     */
    static void assertSms(String body) {
        assertSent(body);
        assertEquals(app().getString(R.string.send), toast());
    }

    /**
     * The SMS app was opened for NUMBER with the given command.
     */
    static void assertSent(String body) {
        Intent sent = nextStarted();
        assertNotNull("no SMS was sent", sent);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("smsto:" + NUMBER, sent.getDataString());
        assertEquals(body, sent.getStringExtra("sms_body"));
    }

    static void assertNothingSent() {
        assertNull(nextStarted());
    }
}
