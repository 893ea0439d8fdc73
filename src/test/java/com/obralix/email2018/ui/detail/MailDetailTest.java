/*
 * Tests the mail detail screen against a local IMAP/SMTP server. deliver sends a hand-written MIME
 * message and reads it back over IMAP to get its UID. That UID and the folder go into the intent
 * extras that open MailDetailActivity, and await pumps the main looper until a condition holds.
 * Before each test, an account on IMAP port 3143 is saved. Some tests switch to port 1 so that
 * server loads fail, then test the retry and offline paths.
 */
package com.obralix.email2018.ui.detail;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obralix.email2018.AppCache;
import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.local.DataManager;
import com.obralix.email2018.data.model.AttachmentEntity;
import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.service.notifynewemail.NewMailNotificationBuilder;
import com.obralix.email2018.ui.detail.attachment.DownloadAttachmentActivity;
import com.obralix.email2018.ui.detail.view.fragment.MailDetailFragment;
import com.obralix.email2018.utils.FileUtil;
import com.obralix.email2018.utils.HtmlUtil;
import com.obralix.mail.email.emailclient.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.UIDFolder;
import javax.mail.internet.MimeMessage;
import javax.mail.search.SubjectTerm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MailDetailTest {
    private static final String USER = "user@example.com";
    /**
     * Unique per test instance, so an inline-image path saved by an earlier test cannot satisfy
     * this test's waits.
     */
    private final String cid = "img" + System.nanoTime() + "@test";
    /**
     * Set by the tests that later call stored().
     */
    private String uid;

    @Before
    public void signIn() {
        account("3143");
    }

    /**
     * The IMAP port is a parameter so tests can point the account at port 1, where no server is
     * expected, and back again.
     */
    private static void account(String imapPort) {
        MailAccount account = new MailAccount();
        account.email = USER;
        account.password = "secret";
        account.imapHost = account.smtpHost = "localhost";
        account.imapPort = imapPort;
        account.smtpPort = "3025";
        AccountPrefs.saveAccount(account);
    }

    /** Sends a ready-made message (JavaMail 1.6.2 can't build MIME content on this JVM) and returns its UID. */
    private String deliver(String subject, boolean html) throws Exception {
        // The multipart boundary is B. The HTML variant has a body that references the image by
        // cid, a small base64 inline image with that Content-ID, and text attachments of 600 and
        // 900 characters. The plain variant has angle brackets and a bare URL.
        String b = "\r\n--B\r\n";
        String raw = "From: Alice Sender <alice@example.com>\r\nTo: " + USER + "\r\nCc: carol@example.com\r\n"
                + "Subject: " + subject + "\r\nDate: Tue, 1 Dec 2026 10:00:00 +0000\r\nMIME-Version: 1.0\r\n" + (html
                ? "Content-Type: multipart/mixed; boundary=B\r\n" + b + "Content-Type: text/html\r\n\r\n"
                + "<p>Hello <b>there</b><img src=\"cid:" + cid + "\"></p>" + b + "Content-Type: image/png\r\n"
                + "Content-ID: <" + cid + ">\r\nContent-Disposition: inline\r\nContent-Transfer-Encoding: base64\r\n\r\nAQID"
                + b + file("a.txt", 600, 'a') + b + file("b.txt", 900, 'b') + "\r\n--B--\r\n"
                : "Content-Type: text/plain\r\n\r\nHi <alice@example.com>, 1 < 2 > 0. Visit http://example.com today\r\n");
        Properties props = new Properties();
        props.put("mail.smtp.host", "localhost");
        props.put("mail.smtp.port", "3025");
        Session session = Session.getInstance(props);
        MimeMessage m = new MimeMessage(session, new ByteArrayInputStream(raw.getBytes("UTF-8")));
        Transport transport = session.getTransport("smtp");
        transport.connect();
        transport.sendMessage(m, m.getAllRecipients());
        transport.close();
        // Finds the message by its subject, which carries nanoTime, to read its IMAP UID. found[0]
        // throws if the search returns nothing.
        Store store = session.getStore("imap");
        store.connect("localhost", 3143, USER, "secret");
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_ONLY);
        Message[] found = inbox.search(new SubjectTerm(subject));
        String uid = String.valueOf(((UIDFolder) inbox).getUID(found[0]));
        store.close();
        return uid;
    }

    /**
     * new char[size] is filled with '\0', and replacing '\0' with c yields exactly size copies of
     * c, for example 600 'a' characters.
     */
    private static String file(String name, int size, char c) {
        return "Content-Type: text/plain\r\nContent-Disposition: attachment; filename=" + name + "\r\n\r\n"
                + new String(new char[size]).replace('\0', c);
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 seconds. The final assert fails if the
     * condition never came true.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static MailDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(MailDetailActivity.class, intent).setup().get();
    }

    private static Intent detailIntent(String uid) {
        return new Intent(RuntimeEnvironment.getApplication(), MailDetailActivity.class)
                .putExtra("PASS_EMAIL_ID_IN_REALM", uid).putExtra("pass_email_folder_name", "INBOX");
    }

    /**
     * Returns "" when the WebView is missing or nothing has been loaded, so waits can call
     * contains on the result without a null check.
     */
    private static String body(MailDetailActivity a) {
        View webView = a.findViewById(R.id.wv_content_mail);
        return webView == null || shadowOf((android.webkit.WebView) webView).getLastLoadDataWithBaseURL() == null
                ? "" : shadowOf((android.webkit.WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Looks up the locally stored row by the uid field and INBOX, so uid must be set first.
     */
    private Email stored() {
        return DataManager.getInstance().database.mailDao().find(uid, "INBOX");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationOpensDetailWithInlineImageAttachmentsAndDetails() throws Exception {
        String subject = "Detail " + System.nanoTime();
        uid = deliver(subject, true);
        Email email = new Email(uid);
        email.folderName = "INBOX";
        email.subject = subject;
        email.snippet = "Hello";
        Context app = RuntimeEnvironment.getApplication();
        NewMailNotificationBuilder.showNewEmailNotifications(app, Collections.singletonList(email), AccountPrefs.getCurrentAccount());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MailDetailActivity.class.getName(), tap.getComponent().getClassName());

        MailDetailActivity a = open(tap);
        await(() -> AppCache.getInstance().getInlinePaths().containsKey("<" + cid + ">")
                && body(a).contains("file://" + AppCache.getInstance().getInlinePaths().get("<" + cid + ">")));
        String html = body(a);
        // Formatting is kept while every cid: reference has been replaced.
        assertTrue(html.contains("<b>there</b>") && !html.contains("cid:"));
        assertTrue(new File(AppCache.getInstance().getInlinePaths().get("<" + cid + ">")).exists());
        View root = a.findViewById(R.id.container);
        assertEquals("Alice Sender", text(root, R.id.tv_name));
        assertEquals("alice@example.com", text(root, R.id.tv_email));
        assertEquals(subject, text(root, R.id.tv_subject));
        assertEquals(HtmlUtil.formatDate(1796119200000L), text(root, R.id.tv_time)); // the Date: header
        // GreenMail counts a part's headers in its size
        await(() -> stored().attachments.size() == 2);
        // The two contents total 600 + 900 = 1500, and the part headers add less than 200 on top.
        long sum = stored().attachments.get(0).size + stored().attachments.get(1).size;
        assertTrue(sum >= 1500 && sum < 1700);
        // The summary combines the attachment count with the formatted total size.
        await(() -> text(root, R.id.tv_all_size).equals("2 files " + FileUtil.formatSize(sum)));

        // Opening the details shows To and Cc. Bcc stays hidden because the message has no Bcc
        // header.
        root.findViewById(R.id.tv_details).performClick();
        assertEquals("To: " + USER, text(root, R.id.tv_to));
        assertEquals("Cc: carol@example.com", text(root, R.id.tv_cc));
        assertEquals(View.GONE, root.findViewById(R.id.tv_bcc).getVisibility());
    }

    @Test
    public void tappedAttachmentIsDownloadedAndOffered() throws Exception {
        MailDetailActivity a = open(detailIntent(deliver("Attach " + System.nanoTime(), true)));
        RecyclerView list = a.findViewById(R.id.rv_attachments);
        // The click below needs a bound view holder at position 0, so the wait covers layout as
        // well as the two attachments.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null
                && AppCache.getInstance().getInlinePaths().containsKey("<" + cid + ">"));
        // Position 0 is a.txt, which is why the downloaded file must be 600 bytes long.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        DownloadAttachmentActivity d = Robolectric.buildActivity(DownloadAttachmentActivity.class, download).setup().get();
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File file = new File(view.getData().getPath());
        assertEquals(FileUtil.getAttachFolderPath(), file.getParent());
        assertEquals(600, file.length());
    }

    @Test
    public void plainTextIsLinkified() throws Exception {
        MailDetailActivity a = open(detailIntent(deliver("Plain " + System.nanoTime(), false)));
        await(() -> body(a).contains("href=\"http://example.com\""));
    }

    @Test
    public void unreachableServerShowsRetryThatLoadsOnceTheServerIsBack() throws Exception {
        uid = deliver("Retry " + System.nanoTime(), false);
        // The store is closed after switching to port 1 so that the next load has to reconnect and
        // fail. The inserted row has only an id and a folder, with no body to show.
        account("1");
        if (AccountPrefs.getStore() != null) AccountPrefs.getStore().close();
        Email email = new Email(uid);
        email.folderName = "INBOX";
        DataManager.getInstance().database.mailDao().insertAll(Collections.singletonList(email));
        // Offline too, so the retry view shows whether the failed load or the stored mail arrives first.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network means offline. The original info is restored once the retry view
        // has appeared.
        shadowOf(cm).setActiveNetworkInfo(null);
        MailDetailActivity a = open(detailIntent(uid));
        await(() -> a.findViewById(R.id.retry_view).getVisibility() == View.VISIBLE);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Points back at the working port before tapping retry, so the retried load can succeed.
        account("3143");
        a.findViewById(R.id.btn_retry).performClick();
        await(() -> body(a).contains("example.com"));
    }

    @Test
    public void switchingToAnotherMailShowsIt() throws Exception {
        MailDetailActivity a = open(detailIntent(deliver("First " + System.nanoTime(), false)));
        await(() -> body(a).contains("example.com"));
        String second = "Second " + System.nanoTime();
        String uidB = deliver(second, true);
        ((MailDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).onMailChange(uidB, "INBOX");
        // The new subject, the HTML body and the inline image must all appear.
        await(() -> body(a).contains("<b>there</b>") && text(a.findViewById(R.id.container), R.id.tv_subject).equals(second)
                && AppCache.getInstance().getInlinePaths().containsKey("<" + cid + ">"));
    }

    @Test
    public void offlineInlineImageKeepsTheTextAndIsTriedOnce() throws Exception {
        account("1");
        if (AccountPrefs.getStore() != null) AccountPrefs.getStore().close();
        // The id starts with "9" and takes the last five digits of nanoTime. The mail exists only
        // in the local database, with an inline image the unreachable server cannot deliver.
        Email email = new Email("9" + System.nanoTime() % 100000);
        email.folderName = "INBOX";
        email.body = "<p>Mind the width and height</p><img src=\"cid:" + cid + "\" width=\"10\">";
        AttachmentEntity image = new AttachmentEntity();
        image.contentId = "<" + cid + ">";
        email.inlineAttachments = Collections.singletonList(image);
        DataManager.getInstance().database.mailDao().insertAll(Collections.singletonList(email));
        MailDetailActivity a = open(detailIntent(email.id));
        await(() -> body(a).contains("file://"));
        assertTrue(body(a).contains("Mind the width and height"));
        assertFalse(body(a).contains("width=\"10\""));
        // Pumps the looper about 30 more times to give any repeated download a chance to run.
        // Exactly one failure log then shows the image was tried once.
        for (int i = 0; i < 30; i++, Thread.sleep(20)) shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("downloadInline").stream()
                .filter(log -> log.msg.startsWith("inline onFailure")).count());
    }
}
