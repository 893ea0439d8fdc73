/*
 * Converts seconds to milliseconds, e.g. 90 gives 90000.
 */
package com.obralix.email2018.utils;

public class TimeUtils {
    public static long toMillis(long seconds) {
        return seconds * 1000;
    }
}
