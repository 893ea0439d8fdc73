/*
 * Checks the current account for unseen INBOX mail in the background and hands any found to the
 * notification builder. schedule sets an inexact repeating alarm that fires this receiver.
 * onReceive keeps the broadcast alive with goAsync while a worker thread opens a fresh IMAP store,
 * turns each mail without the SEEN flag into an Email through MailManager.readMail and closes the
 * store. Failures are only logged.
 */
package com.obralix.email2018.service.notifynewemail;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.ui.main.MailManager;
import com.obralix.email2018.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.search.FlagTerm;

/**
 * The app's check for new mail, run every 15 minutes by the alarm that the app sets when it starts: hands the
 * current account's unseen INBOX mails to NewMailNotificationBuilder.
 */
public class NewMailCheckReceiver extends BroadcastReceiver {

    public static void schedule(Context context) {
        // The same request code and intent give an equal PendingIntent each time, so each app
        // start replaces the one alarm instead of adding another.
        PendingIntent check = PendingIntent.getBroadcast(context, 0, new Intent(context, NewMailCheckReceiver.class), 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_FIFTEEN_MINUTES, check);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast alive past onReceive until finish, which the finally block
        // calls on both success and failure.
        final PendingResult result = goAsync();
        // The application context outlives this single receiver call.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                check(app);
            } catch (Exception e) {
                // the next alarm tries again
                DebugLog.log("NewMailCheckReceiver check failed : " + e.getMessage());
            } finally {
                result.finish();
            }
        }).start();
    }

    private static void check(Context context) throws Exception {
        MailAccount account = AccountPrefs.getCurrentAccount();
        if (account == null) return;
        // A new store for each check, separate from the one AccountPrefs keeps, and closed in the
        // finally below.
        Store store = Session.getInstance(AccountPrefs.mailProperties(account.startTls)).getStore("imap");
        store.connect(account.imapHost, Integer.parseInt(account.imapPort), account.getEmail(), account.password);
        try {
            Folder inbox = store.getFolder("INBOX");
            // Opened READ_ONLY, so reading the mails here does not mark them as seen.
            inbox.open(Folder.READ_ONLY);
            List<Email> emails = new ArrayList<>();
            // FlagTerm with false matches mails whose SEEN flag is not set.
            for (Message message : inbox.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false))) {
                // The mail's INBOX UID, as text, becomes the Email id.
                Email email = MailManager.readMail(message, String.valueOf(((UIDFolder) inbox).getUID(message)), "INBOX");
                // the builder needs a subject
                if (email.subject == null) email.subject = "";
                emails.add(email);
            }
            // The builder is called only when at least one unseen mail was found.
            if (!emails.isEmpty()) NewMailNotificationBuilder.showNewEmailNotifications(context, emails, account);
        } finally {
            store.close();
        }
    }
}
