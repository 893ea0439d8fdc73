/*
 * Checks an address against Android's EMAIL_ADDRESS pattern; null is invalid instead of throwing.
 */
package com.obralix.email2018.utils;

import android.util.Patterns;

public class EmailValidator {
    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
