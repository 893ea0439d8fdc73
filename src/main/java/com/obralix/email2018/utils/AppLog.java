/*
 * Thin wrappers over android.util.Log; log accepts any object and prints null as "null".
 */
package com.obralix.email2018.utils;

import android.util.Log;

public class AppLog {
    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
