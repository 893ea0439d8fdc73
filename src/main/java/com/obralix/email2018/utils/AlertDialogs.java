/*
 * Confirmation dialog helper built on the support AlertDialog builder.
 */
package com.obralix.email2018.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.obralix.mail.email.emailclient.pro.R;

public class AlertDialogs {
    /**
     * A message with OK (runs onOk) and Cancel.
     */
    public static void showConfirmDialog(Activity activity, int messageRes, DialogInterface.OnClickListener onOk) {
        // Cancel has no listener, so it only closes the dialog; the dialog is shown and not
        // returned, so callers cannot dismiss it.
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok, onOk)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
