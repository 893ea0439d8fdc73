// Stand-in for the maker's util library (com.utils), which is not served: debug logging.
package com.utils;

import android.util.Log;

public class LogUtils {
    public static void debug(String message) {
        Log.d("LogUtils", message);
    }
}
