/*
 * Picks a default email address, preferring a Google account on the device over the app's stored
 * current address.
 */
package com.obralix.email2018.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.obralix.email2018.data.local.AccountPrefs;

public class AccountHelper {
    /**
     * The device's first Google account's address, else the signed-in address.
     */
    public static String getDefaultEmail(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        // When several Google accounts exist, the first one AccountManager returns is used.
        return accounts.length > 0 ? accounts[0].name : AccountPrefs.getCurrentEmail();
    }
}
