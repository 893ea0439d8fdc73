package com.obralix.email2018.service.notifynewemail;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.ui.main.MainActivity;
import com.obralix.email2018.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMailNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();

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

    private void show(List<Email> emails) {
        MailAccount account = new MailAccount();
        account.email = "user@example.com";
        NewMailNotificationBuilder.showNewEmailNotifications(app, emails, account);
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void threeMailsGiveOneGroupedNotification() {
        show(mails(3));
        assertEquals(1, shown().size());
        Notification n = shown().get(0);
        assertEquals("3 new messages", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(3, n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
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
    public void sameBatchTwiceNotifiesOnce() {
        List<Email> batch = mails(2);
        show(batch);
        show(batch);
        assertEquals(1, shown().size());
    }

    @Test
    public void nothingShownWhenNotificationsAreOff() {
        AppSettings.getInstance().setNotificationEnabled(false);
        show(mails(1));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void trackerFindsTheFirstMailNotNotified() {
        List<Email> batch = mails(3);
        NotifiedEmailTracker.addInformedEmails(batch.subList(0, 1));
        assertSame(batch.get(1), NotifiedEmailTracker.findFirstNewEmail(batch));
        NotifiedEmailTracker.addInformedEmails(batch);
        assertNull(NotifiedEmailTracker.findFirstNewEmail(batch));
    }
}
