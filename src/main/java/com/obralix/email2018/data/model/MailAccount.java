/*
 * Room row of one account, keyed by e-mail address, with its password and the IMAP and SMTP
 * servers that loginAccount verified. Ports are kept as text and parsed when connecting.
 */
package com.obralix.email2018.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * A signed-in account with the servers it was verified against.
 */
@Entity(tableName = "accounts")
public class MailAccount {
    @PrimaryKey
    @NonNull
    public String email = "";
    public String name;
    public String password;
    public int accountType;
    public String imapHost;
    public String imapPort;
    public String smtpHost;
    public String smtpPort;
    public boolean startTls;

    public String getEmail() {
        return email;
    }

    public void setEmail(@NonNull String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * The name, or the address when there is no name.
     */
    public String getDisplayName() {
        // TextUtils.isEmpty treats null and empty text alike, so an unset name also falls back to
        // the address.
        return TextUtils.isEmpty(name) ? email : name;
    }
}
