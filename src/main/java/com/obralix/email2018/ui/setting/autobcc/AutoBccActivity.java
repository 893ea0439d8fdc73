/*
 * Screen with a single switch that shows the stored auto-Bcc setting and writes each toggle
 * straight back to AppSettings, with a back arrow in the toolbar.
 */
package com.obralix.email2018.ui.setting.autobcc;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;

import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.email2018.utils.AppSettings;
import com.obralix.mail.email.emailclient.pro.R;

/**
 * Auto-Bcc on/off.
 */
public class AutoBccActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_bcc);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        SwitchCompat autoBcc = findViewById(R.id.switch_auto_bcc);
        // The switch is checked before the listener is attached, so loading the saved value does
        // not write the value just read back to the preferences.
        autoBcc.setChecked(AppSettings.getInstance().isAutoBccEnabled());
        autoBcc.setOnCheckedChangeListener((button, on) -> AppSettings.getInstance().setAutoBccEnabled(on));
    }
}
