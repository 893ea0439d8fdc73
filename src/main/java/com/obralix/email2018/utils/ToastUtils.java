/*
 * Shows a short toast from a string resource using the application context, so no activity is
 * needed.
 */
package com.obralix.email2018.utils;

import android.widget.Toast;

import com.obralix.email2018.BaseApplication;

public class ToastUtils {
    public static void show(int resId) {
        Toast.makeText(BaseApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
