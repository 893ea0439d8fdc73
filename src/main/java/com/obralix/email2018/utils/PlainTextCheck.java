package com.obralix.email2018.utils;

import java.util.regex.Pattern;

public class PlainTextCheck {
    private static final Pattern TAG = Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?>");

    /**
     * True when the text holds an HTML tag, e.g. "<p>Hi</p>"; "Hi <a@b.com>" is plain text.
     */
    public static boolean isHtml(String text) {
        return text != null && TAG.matcher(text).find();
    }
}
