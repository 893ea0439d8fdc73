/*
 * View helpers: null-tolerant bulk visibility, a process-wide fast-click guard, and dialog
 * display.
 */
package com.obralix.email2018.utils;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class ViewUtils {
    private static long lastClickTime;

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visibility);
        }
    }

    /**
     * True when called again within half a second of the last call.
     */
    public static boolean isClickTooFast() {
        long now = SystemClock.elapsedRealtime();
        // The timestamp is shared by all callers and updated even on a rejected call, so taps 400
        // ms apart on any buttons are all refused after the first.
        boolean tooFast = now - lastClickTime < 500;
        lastClickTime = now;
        return tooFast;
    }

    public static void showDialog(FragmentActivity activity, DialogFragment dialog, String tag) {
        dialog.show(activity.getSupportFragmentManager(), tag);
    }
}
