/*
 * Keeps the notified mails as one preference string of keys in the form "account/folder/id",
 * separated by newlines. findNewEmails filters a list against these keys, and addInformedEmails
 * merges new keys back in.
 */
package com.obralix.email2018.service.notifynewemail;

import android.text.TextUtils;

import com.obralix.email2018.BaseApplication;
import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.Email;
import com.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers, in the preferences, which mails (account, folder and id) were already notified.
 */
public class NotifiedEmailTracker {
    private static final String KEY_INFORMED = "INFORMED_EMAILS";

    private static String key(Email email) {
        return AccountPrefs.getCurrentEmail() + "/" + email.folderName + "/" + email.id;
    }

    private static Set<String> informed() {
        // Builds a fresh mutable set from the stored string on each call.
        return new HashSet<>(Arrays.asList(
                PrefsUtils.getString(BaseApplication.getInstance(), KEY_INFORMED, "").split("\n")));
    }

    /**
     * The first mail of the list not notified yet, or null.
     */
    public static Email findFirstNewEmail(List<Email> emails) {
        // The input order is kept, so this is the earliest new mail in the list's own order.
        List<Email> newEmails = findNewEmails(emails);
        return newEmails.isEmpty() ? null : newEmails.get(0);
    }

    /**
     * The mails of the list not notified yet.
     */
    public static List<Email> findNewEmails(List<Email> emails) {
        Set<String> informed = informed();
        List<Email> newEmails = new ArrayList<>();
        for (Email email : emails) {
            // A mail is kept when its key is absent, so an empty list, or one whose mails were all
            // notified, gives an empty result.
            if (!informed.contains(key(email))) newEmails.add(email);
        }
        return newEmails;
    }

    public static void addInformedEmails(List<Email> emails) {
        Set<String> informed = informed();
        for (Email email : emails) informed.add(key(email));
        // The set is rewritten whole and grows with every call. Since it is a HashSet, the stored
        // order is arbitrary.
        PrefsUtils.putString(BaseApplication.getInstance(), KEY_INFORMED, TextUtils.join("\n", informed));
    }

    public static void saveNotificationId(String emailId, int notificationId) {
        // Stored as text under the mail id alone, without account or folder.
        PrefsUtils.putString(BaseApplication.getInstance(), "NOTIFICATION_ID_" + emailId, String.valueOf(notificationId));
    }
}
