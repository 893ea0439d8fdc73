/*
 * Tracks which account is current and signs that account in over JavaMail. The address is kept in
 * the preferences and the account itself is a row in the Room database. loginAccount runs on its
 * own thread. It opens an IMAP store and checks an SMTP login on the same session. Only when both
 * pass does it write the servers into the account, keep the store in a static field and post
 * success to the main thread; any exception posts an error there instead. signInWithCurrentAccount
 * replays the servers saved on the account, and each address keeps its own signature.
 */
package com.obralix.email2018.data.local;

import android.os.Handler;
import android.os.Looper;

import com.obralix.email2018.BaseApplication;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.data.remote.callback.ApiCallback;
import com.utils.PrefsUtils;

import java.util.Properties;

import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;

/**
 * The current account, its sign-in against the IMAP/SMTP servers and its signature.
 */
public class AccountPrefs {
    private static final String KEY_CURRENT_EMAIL = "CURRENT_EMAIL";
    /**
     * Shared by every caller, replaced by each successful loginAccount, and null until the first
     * one.
     */
    private static Store store;

    public static String getCurrentEmail() {
        // Empty text when no account has been saved yet.
        return PrefsUtils.getString(BaseApplication.getInstance(), KEY_CURRENT_EMAIL, "");
    }

    public static MailAccount getCurrentAccount() {
        // Null when no row has the current address, for example before the first saveAccount.
        return DataManager.getInstance().database.accountDao().find(getCurrentEmail());
    }

    /**
     * Stores the account and makes it the current one.
     */
    public static void saveAccount(MailAccount account) {
        // REPLACE overwrites a row with the same address, so saving again updates the account. The
        // row is written before the preference, so getCurrentAccount can find it as soon as the
        // address is current.
        DataManager.getInstance().database.accountDao().insert(account);
        PrefsUtils.putString(BaseApplication.getInstance(), KEY_CURRENT_EMAIL, account.getEmail());
    }

    /**
     * The IMAP store of the last successful sign-in, kept open for the mail code.
     */
    public static Store getStore() {
        return store;
    }

    /**
     * Signs in to the IMAP server and checks the SMTP login, off the main thread. On success the
     * account holds the servers and the callback gets it on the main thread.
     */
    public static void loginAccount(final MailAccount account, final String imapHost, final String imapPort,
                                    final String smtpHost, final String smtpPort, final boolean startTls,
                                    final ApiCallback<MailAccount> callback) {
        // Bound to the main looper, so both callbacks run on the main thread whichever thread
        // calls loginAccount.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // One session serves both checks, with the timeouts and STARTTLS setting from
                    // mailProperties. parseInt throws on a non-numeric port, which lands in the
                    // catch like a failed login.
                    Session session = Session.getInstance(mailProperties(startTls));
                    Store imapStore = session.getStore("imap");
                    imapStore.connect(imapHost, Integer.parseInt(imapPort), account.getEmail(), account.password);
                    Transport transport = session.getTransport("smtp");
                    transport.connect(smtpHost, Integer.parseInt(smtpPort), account.getEmail(), account.password);
                    // The SMTP connection only proves the login and is closed at once, while the
                    // IMAP store stays open.
                    transport.close();
                    // The account is changed only after both connects succeed, so a failed attempt
                    // leaves its old servers in place.
                    account.imapHost = imapHost;
                    account.imapPort = imapPort;
                    account.smtpHost = smtpHost;
                    account.smtpPort = smtpPort;
                    account.startTls = startTls;
                    store = imapStore;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(account);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // getMessage can be null, and String.valueOf then yields the text
                            // "null", so onError always gets a string.
                            callback.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The JavaMail settings of a sign-in: timeouts, SMTP login and STARTTLS.
     */
    public static Properties mailProperties(boolean startTls) {
        Properties props = new Properties();
        // Timeouts are in milliseconds: 10 seconds to connect and 10 seconds per read, for IMAP
        // and SMTP alike.
        props.put("mail.imap.connectiontimeout", "10000");
        props.put("mail.imap.timeout", "10000");
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        props.put("mail.smtp.auth", "true");
        // Becomes "true" or "false", since the properties hold text values.
        props.put("mail.smtp.starttls.enable", String.valueOf(startTls));
        return props;
    }

    /**
     * Signs in again with the servers saved by the last successful loginAccount. With no current
     * account, the callback gets the error at once on the caller's thread.
     */
    public static void signInWithCurrentAccount(ApiCallback<MailAccount> callback) {
        MailAccount account = getCurrentAccount();
        if (account == null) {
            callback.onError("No account");
            return;
        }
        loginAccount(account, account.imapHost, account.imapPort, account.smtpHost, account.smtpPort,
                account.startTls, callback);
    }

    public static String getSignature() {
        // The key includes the current address, so each account keeps its own signature. Empty
        // text when none was saved.
        return PrefsUtils.getString(BaseApplication.getInstance(), "SIGNATURE_" + getCurrentEmail(), "");
    }

    public static void saveSignature(String signature) {
        PrefsUtils.putString(BaseApplication.getInstance(), "SIGNATURE_" + getCurrentEmail(), signature);
    }
}
