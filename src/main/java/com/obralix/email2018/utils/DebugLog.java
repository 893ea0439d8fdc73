/*
 * Debug-level logging helpers; log always uses the fixed tag DebugLog.
 */
package com.obralix.email2018.utils;

import android.util.Log;

public class DebugLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
