/*
 * Tests new-mail notifications at two levels. The first test is end to end: signIn saves a fresh
 * account on the local mail server, deliver sends mail to it over SMTP, and fireAlarm fires the
 * app's scheduled alarm and blocks until the receiver's check finishes. The other tests pass a
 * made-up list of Email objects straight to NewMailNotificationBuilder. Every test reads the
 * outcome back through shown(), which returns all notifications posted so far.
 */
package com.obralix.email2018.service.notifynewemail;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.ui.detail.MailDetailActivity;
import com.obralix.email2018.ui.main.MainActivity;
import com.obralix.email2018.utils.AppSettings;
import com.obralix.mail.email.emailclient.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMailNotificationTest {
    /**
     * Application context that every helper uses to reach system services and the notification
     * builder.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Ids join nanoTime and the index, so mails made in one loop or across calls never share an
     * id. Subjects run S0, S1, … with snippet "text", so mail 4 becomes the line "S4 text".
     */
    private static List<Email> mails(int count) {
        List<Email> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Email email = new Email(System.nanoTime() + "-" + i);
            email.folderName = "INBOX";
            email.subject = "S" + i;
            email.snippet = "text";
            list.add(email);
        }
        return list;
    }

    /**
     * Only the address is filled in, because that is all the builder is given about the account
     * here.
     */
    private void show(List<Email> emails) {
        MailAccount account = new MailAccount();
        account.email = "user@example.com";
        NewMailNotificationBuilder.showNewEmailNotifications(app, emails, account);
    }

    /**
     * Each call re-reads the shadow manager, so the result includes anything posted since the last
     * call.
     */
    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A new mailbox on the local mail server (login and password are the address), made the current account. */
    private static String signIn() throws Exception {
        if (AccountPrefs.getStore() != null) AccountPrefs.getStore().close(); // a new process keeps no store
        MailAccount account = new MailAccount();
        // The address carries nanoTime, so each call gets a new, empty mailbox. After the second
        // signIn, that mailbox holds only "Only one".
        account.email = account.password = "new" + System.nanoTime() + "@example.com";
        account.imapHost = account.smtpHost = "localhost";
        account.imapPort = "3143";
        account.smtpPort = "3025";
        AccountPrefs.saveAccount(account);
        return account.email;
    }

    private static void deliver(String to, String subject) throws Exception {
        Properties props = new Properties();
        props.put("mail.smtp.host", "localhost");
        props.put("mail.smtp.port", "3025");
        Session session = Session.getInstance(props);
        // The message is parsed from raw header text, and its body "Hello" is what follows the
        // subject in the expected notification lines.
        MimeMessage m = new MimeMessage(session, new ByteArrayInputStream(
                ("From: bob@example.com\r\nTo: " + to + "\r\nSubject: " + subject + "\r\n\r\nHello\r\n").getBytes("UTF-8")));
        Transport transport = session.getTransport("smtp");
        transport.connect();
        // Recipients come from the parsed To header.
        transport.sendMessage(m, m.getAllRecipients());
        transport.close();
    }

    /** Fires the alarm that the app set at start, as the system would, and waits for the check to end. */
    private void fireAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Moving the main looper's clock forward 15 minutes puts the scheduled alarm in the past
        // before it is fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first registered receiver as the one the alarm reached. Its original pending
        // result exposes a future that completes when the asynchronous check ends. get throws a
        // TimeoutException if the check runs longer than 30 seconds.
        BroadcastReceiver receiver = shadowOf((Application) app).getRegisteredReceivers().get(0).broadcastReceiver;
        ShadowBroadcastPendingResult result = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
        result.getFuture().get(30, TimeUnit.SECONDS);
    }

    @Test
    public void newMailOnTheServerIsNotifiedByTheAppsAlarm() throws Exception {
        String user = signIn();
        deliver(user, "First");
        deliver(user, "Second");
        fireAlarm();
        // Two new mails are grouped into one notification.
        assertEquals(1, shown().size());
        Notification n = shown().get(0);
        assertEquals("2 new messages", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Arrays.asList("First Hello", "Second Hello"), Arrays.asList(
                Arrays.stream(n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)).map(Object::toString).toArray()));
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // A second alarm with no new mail on the server posts nothing more, so mails already
        // notified are not announced again.
        fireAlarm();
        assertEquals(1, shown().size());

        // The new current account's mailbox holds one mail, which gets its own notification titled
        // by its subject, making two in total.
        deliver(signIn(), "Only one");
        fireAlarm();
        assertEquals(2, shown().size());
        Notification one = shown().stream()
                .filter(x -> "Only one".equals(x.extras.getCharSequence(Notification.EXTRA_TITLE).toString())).findFirst().get();
        Intent tap = shadowOf(one.contentIntent).getSavedIntent();
        MailDetailActivity detail = Robolectric.buildActivity(MailDetailActivity.class, tap).setup().get();
        TextView subject = detail.findViewById(R.id.tv_subject);
        // The detail screen loads the mail asynchronously, so this polls the main looper up to 500
        // times with 20 ms sleeps, about 10 seconds.
        for (int i = 0; i < 500 && !"Only one".contentEquals(subject.getText()); i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Only one", subject.getText().toString());
    }

    @Test
    public void eightMailsListFiveLinesAndTheRest() {
        show(mails(8));
        CharSequence[] lines = shown().get(0).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(6, lines.length);
        assertEquals("S4 text", lines[4].toString());
        assertEquals("and 3 more", lines[5].toString());
    }

    @Test
    public void nothingShownWhenNotificationsAreOff() {
        // The switch is set on the settings singleton before anything is shown.
        AppSettings.getInstance().setNotificationEnabled(false);
        show(mails(1));
        assertTrue(shown().isEmpty());
    }
}
