package com.obralix.email2018.utils;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Joins the values with single spaces, e.g. (2, "files", "3.4 KB") gives "2 files 3.4 KB".
     */
    public static String concat(Object... parts) {
        return TextUtils.join(" ", parts);
    }
}
