package com.syradex.yoyo.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.manager.AppManager;
import app.messaging.DisplayHelper;

import com.val.gsm.socket.no.v1.R;

/**
 * Base of every screen. It keeps the socket and slave that the screen works on, and the title bar
 * views that the screen binds.
 */
public abstract class BaseActivity extends Activity {

    /**
     * The socket icons of the main screen's tabs, for sockets 1 to 4.
     */
    private static final int[] SOCKET_ICONS = {R.drawable.btn_01, R.drawable.btn_02, R.drawable.btn_03, R.drawable.btn_04};

    protected Context context;

    /**
     * 1 for the socket itself, 2 for one of its slaves.
     */
    protected int gsmType;

    /**
     * The socket, 1 to 4.
     */
    protected int currentGsm;

    /**
     * The slave slot, 1 to 4, or 0 for the socket itself.
     */
    protected int slaveNum;

    protected ImageView titleIcon;
    protected TextView backText;
    protected TextView titleText;
    protected TextView titleText2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getInstance().addActivity(this);
        // Dialogs read the display metrics, so they are stored before any screen can show one.
        DisplayHelper.initDisplayMetrics(this);
        initContentView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Sets the content view, reads the intent's extras and binds the views.
     */
    protected abstract void initContentView(Bundle savedInstanceState);

    /**
     * Shows the icon of the given socket; any other number leaves the layout's image.
     */
    protected void setTitleIcon(ImageView imageView, int socket) {
        if (socket >= 1 && socket <= SOCKET_ICONS.length) {
            imageView.setImageResource(SOCKET_ICONS[socket - 1]);
        }
    }

    /**
     * Hides the soft keyboard that the form opened.
     */
    protected void handleViewClick(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
