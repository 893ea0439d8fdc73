/*
 * Static helpers for mail display and UI: a viewport-scaled HTML wrapper, date text with a medium
 * date and short time, id extraction, one shared progress dialog, and the paid flag read from
 * billing.
 */
package com.obralix.email2018.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.billing.ProBilling;
import com.obralix.email2018.data.model.Email;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HtmlUtil {
    /**
     * One dialog at a time for the whole process; it holds the Context it was shown with until it
     * is dismissed.
     */
    private static ProgressDialog progressDialog;

    /**
     * Puts a body into a page that scales to the screen width.
     */
    public static String wrapBody(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + body + "</body></html>";
    }

    public static String formatDate(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(time));
    }

    /**
     * The ids of the first max mails.
     */
    public static ArrayList<String> getMailIds(List<Email> emails, int max) {
        ArrayList<String> ids = new ArrayList<>();
        // Stops at whichever comes first, the end of the list or max, so a max of zero or less
        // returns an empty list.
        for (int i = 0; i < emails.size() && i < max; i++) ids.add(emails.get(i).id);
        return ids;
    }

    public static void showProgressDialog(Context context, String message) {
        // Closes any dialog still up, so a second show replaces the first instead of leaving it
        // unreachable.
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    public static void showLoading(Activity activity) {
        showProgressDialog(activity, activity.getString(com.obralix.mail.email.emailclient.pro.R.string.msg_loading));
    }

    public static void hideLoading() {
        dismissProgressDialog();
    }

    public static boolean isProUser() {
        return ProBilling.paid;
    }
}
