/*
 * Settings screen with two independent switches, one for new-mail notifications and one for their
 * sound. Each switch is filled from AppSettings and saves to it as soon as it is toggled. The
 * sound switch stays active when notifications are off, and the two values are stored separately.
 */
package com.obralix.email2018.ui.setting.noti;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;

import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.email2018.utils.AppSettings;
import com.obralix.mail.email.emailclient.pro.R;

/**
 * New-mail notifications on/off and their sound on/off.
 */
public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        final AppSettings settings = AppSettings.getInstance();
        SwitchCompat notify = findViewById(R.id.switch_noti);
        SwitchCompat sound = findViewById(R.id.switch_noti_sound);
        // Both switches take their saved state before any listener is attached, so filling them in
        // writes nothing back.
        notify.setChecked(settings.isNotificationEnabled());
        sound.setChecked(settings.isNotificationSoundEnabled());
        notify.setOnCheckedChangeListener((button, on) -> settings.setNotificationEnabled(on));
        sound.setOnCheckedChangeListener((button, on) -> settings.setNotificationSoundEnabled(on));
    }
}
