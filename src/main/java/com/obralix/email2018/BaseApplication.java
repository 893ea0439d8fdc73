/*
 * Sets up the process at start: it keeps a static handle to itself, opens the database, marks the
 * app as locked and schedules the new-mail alarm.
 */
package com.obralix.email2018;

import android.app.Application;

import com.obralix.email2018.data.local.DataManager;
import com.obralix.email2018.service.notifynewemail.NewMailCheckReceiver;
import com.utils.PrefsUtils;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataManager.init(this);
        // Each new process starts locked, so BaseActivity asks for the passcode again whenever a
        // passcode is enabled.
        PrefsUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
        NewMailCheckReceiver.schedule(this);
    }
}
