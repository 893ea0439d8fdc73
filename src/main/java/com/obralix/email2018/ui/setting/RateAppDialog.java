/*
 * Builds a two-button alert whose clicks are forwarded to a listener the host sets; the dialog
 * takes no action of its own on either choice.
 */
package com.obralix.email2018.ui.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.obralix.mail.email.emailclient.pro.R;

/**
 * Asks the user to rate the app or to send feedback.
 */
public class RateAppDialog extends DialogFragment {
    /**
     * Set only through setListener and not saved with the fragment, so after the fragment is
     * recreated it stays null until set again, and clicks then do nothing.
     */
    private RateAppListener listener;

    public interface RateAppListener {
        void onRate();

        void onFeedback();
    }

    public void setListener(RateAppListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.settings_rate_message)
                .setPositiveButton(R.string.settings_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The null check lets the dialog be shown with no listener; the button
                        // then only closes it.
                        if (listener != null) listener.onRate();
                    }
                })
                .setNegativeButton(R.string.rate_dislike3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onFeedback();
                    }
                })
                .create();
    }
}
