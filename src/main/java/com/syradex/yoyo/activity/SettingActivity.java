/*
 * Shows the settings menu for one GSM device as a grid of numbered items. The list and its
 * SettingAdapter are rebuilt on each resume, and the adapter receives the device type and index
 * read from the launching intent.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.socket.control.SettingItem;
import app.gsm.core.device.DeviceKey;
import app.messaging.PrefsManager;
import app.ui.adapter.SettingAdapter;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {


    private GridView gridView;

    private SettingAdapter adapter;

    private ArrayList<SettingItem> settingItems;

    /**
     * Puts the three extras this group of screens shares into the intent. slaveNum is included,
     * but initContentView reads only gsmType and currentGsm.
     */
    public static void start(Context context, int currentGsm, int gsmType, int slaveNum) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        intent.putExtra("gsmType", gsmType);

        intent.putExtra("slaveNum", slaveNum);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        Intent intent = getIntent();
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);

        // 设置中心标题
        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);

        backText = (TextView) findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });

        titleText2 = (TextView) findViewById(R.id.id_title_tv_2);
        titleText2.setText(PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).getString("gsm_socket_name_", null));
        titleText2.setVisibility(View.VISIBLE);

        // Only the grid is looked up here; loadItems attaches its adapter on each resume.
        gridView = (GridView) findViewById(R.id.id_setting_gv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        backText.setText(getString(R.string.settings));
        // Calling loadItems here replaces the list and adapter whenever the screen comes back to
        // the front.
        loadItems();
    }

    private void loadItems() {
        settingItems = new ArrayList<>();
        // The first argument of each item is its id. Ids run 1 to 6 and then 8. The activity
        // itself is passed to the adapter along with the context.
        settingItems.add(new SettingItem(1, context.getString(R.string.user), R.drawable.user));
        settingItems.add(new SettingItem(2, context.getString(R.string.notifications), R.drawable.notifcations));
        settingItems.add(new SettingItem(3, context.getString(R.string.calling_control), R.drawable.caling_control));
        settingItems.add(new SettingItem(4, context.getString(R.string.change_registration), R.drawable.change_registration));
        settingItems.add(new SettingItem(5, context.getString(R.string.change_password), R.drawable.change_password));
        settingItems.add(new SettingItem(6, context.getString(R.string.factory_reset), R.drawable.factory_reset));
        settingItems.add(new SettingItem(8, context.getString(R.string.manager_slaves), R.drawable.manager_slaves));
        adapter = new SettingAdapter(context, this, settingItems, gsmType, currentGsm);
        gridView.setAdapter(adapter);
    }

    /**
     * Removes every entry in the preference file keyed to the current device, including the socket
     * name and schedule values that other screens store there.
     */
    public void clearSettings(String password) {
        PrefsManager.getNamedInstance(context, DeviceKey.getKey(currentGsm)).clear();

    }

}
