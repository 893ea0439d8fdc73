package com.obralix.email2018.utils;

public class EmailUtils {
    /**
     * The part after the last '@', e.g. "example.com" for "me@example.com"; "" without one.
     */
    public static String getDomain(String email) {
        if (email == null || !email.contains("@")) return "";
        return email.substring(email.lastIndexOf('@') + 1);
    }
}
