/*
 * Data access for the mail detail screen: the stored copy from the local mail table, or a fresh
 * fetch through MailManager.
 */
package com.obralix.email2018.ui.detail.model;

import com.obralix.email2018.data.local.DataManager;
import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.remote.callback.ApiCallback;
import com.obralix.email2018.ui.main.MailManager;

public class DetailModel {
    public Email getStoredMail(String mailId, String folder) {
        return DataManager.getInstance().database.mailDao().find(mailId, folder);
    }

    /**
     * The result arrives on the main thread through MailManager.loadMail, which also writes it to
     * the database.
     */
    public void fetchMail(String mailId, String folder, ApiCallback<Email> callback) {
        MailManager.loadMail(mailId, folder, callback);
    }
}
