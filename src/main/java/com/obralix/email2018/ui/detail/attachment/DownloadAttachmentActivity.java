/*
 * Reads a mail and one of its attachments from the intent, starts MailManager.downloadAttachment
 * at once and drives a progress bar from the callback. On success it opens the saved file with an
 * ACTION_VIEW intent and closes. On failure it shows the error and closes. A not-connected failure
 * first triggers one sign-in with the current account and a fresh download.
 */
package com.obralix.email2018.ui.detail.attachment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.AttachmentEntity;
import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.data.remote.callback.ApiCallback;
import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.email2018.ui.detail.attachment.callback.DownloadCallback;
import com.obralix.email2018.ui.main.MailManager;
import com.obralix.mail.email.emailclient.pro.R;

import java.io.File;

/**
 * Downloads the attachment CURR_ATTACH_FILE of SELECTED_EMAIL with progress, then offers it to a viewer.
 */
public class DownloadAttachmentActivity extends BaseActivity {
    private ProgressBar progressBar;
    private Email mail;
    private AttachmentEntity attachment;
    /**
     * Set when the single sign-in retry has been used, so a second not-connected failure ends the
     * screen instead of looping.
     */
    private boolean signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_attachment);
        mail = (Email) getIntent().getSerializableExtra("SELECTED_EMAIL");
        attachment = (AttachmentEntity) getIntent().getSerializableExtra("CURR_ATTACH_FILE");
        progressBar = findViewById(R.id.pb_download);
        ((TextView) findViewById(R.id.tv_file_name)).setText(attachment.name);
        download();
    }

    private void download() {
        MailManager.downloadAttachment(mail, attachment, new DownloadCallback<AttachmentEntity>() {
            @Override
            public void onStart() {
                progressBar.setProgress(0);
            }

            @Override
            public void onSuccess(Object data) {
                open(new File(((AttachmentEntity) data).getPath()));
            }

            @Override
            public void onFailure(String errorMsg) {
                // Any other error, or a repeat of the not-connected one, goes straight to fail.
                if (signedIn || !MailManager.NOT_CONNECTED.equals(errorMsg)) {
                    fail(errorMsg);
                    return;
                }
                // Set before signing in, so the retried download sees it even if it fails again
                // the same way.
                signedIn = true;
                AccountPrefs.signInWithCurrentAccount(new ApiCallback<MailAccount>() {
                    @Override
                    public void onSuccess(MailAccount account) {
                        // The retry runs the whole download again, so onStart resets the bar to
                        // zero.
                        download();
                    }

                    @Override
                    public void onError(String message) {
                        fail(message);
                    }
                });
            }

            @Override
            public void onProgress(Integer progress) {
                progressBar.setProgress(progress);
            }
        });
    }

    private void open(File file) {
        String name = file.getName();
        // The extension is the text after the last dot, lower-cased: "Report.PDF" gives "pdf". A
        // name without a dot is looked up whole, since lastIndexOf gives -1 and the substring
        // starts at 0.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage(getString(R.string.detail_no_viewer));
        }
        // The screen closes whether or not a viewer was found.
        finish();
    }

    private void fail(String message) {
        showMessage(getString(R.string.detail_download_failed, message));
        finish();
    }
}
