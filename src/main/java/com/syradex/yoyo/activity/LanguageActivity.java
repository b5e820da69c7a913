/*
 * Screen for choosing the app language. It presets two radio buttons from the stored "language"
 * preference and tracks the pick in selectedLanguage. On OK it saves the pick and reapplies it
 * through the static applyLanguage before closing. applyLanguage reads that same preference, so
 * any screen can call it to set the resources' locale, where 0 means the system default and 1
 * means German.
 */
package com.syradex.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.messaging.PrefsManager;

import com.syradex.yoyo.activity.base.BaseActivity;
import com.val.gsm.socket.no.v1.R;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    private RadioButton germanButton, ukButton;

    private ImageButton okButton;

    /**
     * Pending choice, 0 or 1 as in applyLanguage. It reaches the preference only when OK is
     * pressed, so backing out leaves the stored value unchanged.
     */
    private int selectedLanguage = 0;

    // Applies the stored language choice to the app resources
    public static void applyLanguage(Context context){
        if(context != null){
            int languageKey =  PrefsManager.getInstance(context).getInt("language", 0);
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            DisplayMetrics dm = res.getDisplayMetrics();
            Locale locale = null;
            // Key 0 keeps the device's default locale, and key 1 forces German (de_DE).
            if(languageKey == 0){
                locale = Locale.getDefault();
            }else if(languageKey == 1){
                locale = new Locale("de", "DE");
            }
            config.locale = locale;
            // Pushing the changed configuration into the resources makes later getString calls and
            // layout inflation use the chosen locale.
            res.updateConfiguration(config, dm);
        }
    }

    /**
     * Only currentGsm is passed, so initContentView reads gsmType as its default of -1.
     */
    public static void start(Context context, int currentGsm) {
        Intent intent = new Intent(context, LanguageActivity.class);
        intent.putExtra("currentGsm", currentGsm);
        context.startActivity(intent);
    }

    private void initViews(){
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.id_language_change_rg);
        germanButton = (RadioButton)findViewById(R.id.id_language_swe_cb);
        ukButton = (RadioButton)findViewById(R.id.id_language_uk_cb);
        okButton = (ImageButton)findViewById(R.id.id_language_ok_ib);
        int languageKey = PrefsManager.getInstance(context).getInt("language", 0);
        selectedLanguage = languageKey;
        germanButton.setChecked(languageKey == 1);
        ukButton.setChecked(languageKey == 0);
        germanButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking one button unchecks the other and fires that button's listener with
                // false, so only the true case updates the choice.
                if(isChecked){
                    selectedLanguage = 1;
                }
            }
        });
        ukButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    selectedLanguage = 0;
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written first because applyLanguage reads it back rather than
                // taking the value as an argument.
                PrefsManager.getInstance(context).putInt("language", selectedLanguage);
                applyLanguage(LanguageActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_language);
        Intent intent = getIntent();
        gsmType = intent.getIntExtra("gsmType", -1);
        currentGsm = intent.getIntExtra("currentGsm", -1);
        titleIcon = (ImageView) findViewById(R.id.id_title_center);
        setTitleIcon(titleIcon, currentGsm);
        backText = (TextView)findViewById(R.id.id_back_tv);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume so the label is looked up with whatever locale is current at that
        // point.
        backText.setText(getString(R.string.advanced));
    }
}
