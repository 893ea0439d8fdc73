/*
 * Hosts MailDetailFragment for one mail. It takes the mail's ID and folder from the starting
 * intent and hands them to the fragment and to any listener that asks.
 */
package com.obralix.email2018.ui.detail;

import android.os.Bundle;

import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.email2018.ui.detail.view.fragment.MailDetailFragment;
import com.obralix.mail.email.emailclient.pro.R;

/**
 * Shows the mail given by the extras PASS_EMAIL_ID_IN_REALM (IMAP UID) and pass_email_folder_name.
 */
public class MailDetailActivity extends BaseActivity {
    private String mailId;
    private String mailFolder;

    public interface OnMailChangeListener {
        void onMailChange(String mailId, String mailFolder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_detail);
        mailId = getIntent().getStringExtra("PASS_EMAIL_ID_IN_REALM");
        mailFolder = getIntent().getStringExtra("pass_email_folder_name");
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing it again would reset its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, MailDetailFragment.newInstance(mailId, mailFolder)).commit();
        }
    }

    /**
     * The listener is called at once with the current ID and folder and is not kept, so later
     * changes are not reported.
     */
    public void setOnMailChangeListener(OnMailChangeListener listener) {
        listener.onMailChange(mailId, mailFolder);
    }
}
