/*
 * Singleton over boolean preferences: every getter and setter passes through get and set, which go
 * to PrefsUtils with the application context, so a change made on one screen is read by every
 * other. Notifications, their sound and avatars default to on; auto-Bcc and auto-resize default to
 * off.
 */
package com.obralix.email2018.utils;

import com.obralix.email2018.BaseApplication;
import com.utils.PrefsUtils;

/**
 * The app's switches, kept in the preferences.
 */
public class AppSettings {
    /**
     * Created eagerly and holds no state of its own; the key strings below identify the stored
     * values, so renaming one reads a different value.
     */
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    private boolean get(String key, boolean defValue) {
        return PrefsUtils.getBoolean(BaseApplication.getInstance(), key, defValue);
    }

    private void set(String key, boolean value) {
        PrefsUtils.putBoolean(BaseApplication.getInstance(), key, value);
    }

    public boolean isNotificationEnabled() {
        return get("NOTIFICATION_ENABLED", true);
    }

    public void setNotificationEnabled(boolean enabled) {
        set("NOTIFICATION_ENABLED", enabled);
    }

    public boolean isNotificationSoundEnabled() {
        return get("NOTIFICATION_SOUND_ENABLED", true);
    }

    public void setNotificationSoundEnabled(boolean enabled) {
        set("NOTIFICATION_SOUND_ENABLED", enabled);
    }

    public boolean isAutoBccEnabled() {
        return get("AUTO_BCC_ENABLED", false);
    }

    public void setAutoBccEnabled(boolean enabled) {
        set("AUTO_BCC_ENABLED", enabled);
    }

    public boolean isAvatarEnabled() {
        return get("AVATAR_ENABLED", true);
    }

    public void setAvatarEnabled(boolean enabled) {
        set("AVATAR_ENABLED", enabled);
    }

    public boolean isAutoResizeEnabled() {
        return get("AUTO_RESIZE_ENABLED", false);
    }

    public void setAutoResizeEnabled(boolean enabled) {
        set("AUTO_RESIZE_ENABLED", enabled);
    }
}
