/*
 * Every public operation that touches the server goes through run. On a new thread, run opens the
 * named folder read-only, looks the message up by UID, hands it to a Job and posts the job's
 * result or an error text to the main thread. loadMail parses the message with readMail and writes
 * it to the database. The download methods locate one part with find and stream it to a file with
 * copy, which posts progress. collect and find walk the MIME tree in the same depth-first order,
 * matching parts by Content-ID or file name.
 */
package com.obralix.email2018.ui.main;

import android.os.Handler;
import android.os.Looper;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.local.DataManager;
import com.obralix.email2018.data.model.AttachmentEntity;
import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.remote.callback.ApiCallback;
import com.obralix.email2018.ui.detail.attachment.callback.DownloadCallback;
import com.obralix.email2018.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimePart;
import javax.mail.internet.MimeUtility;

/**
 * Reads messages of the current account's IMAP store (AccountPrefs.getStore()) into the database and
 * downloads their parts. Work runs off the main thread; callbacks run on it.
 */
public class MailManager {
    private static final String ERROR_PREFIX = "Error when mask message :";
    /**
     * run throws this when the store is missing or disconnected, so its error text becomes exactly
     * NOT_CONNECTED, which callers compare against.
     */
    private static final String NO_STORE = "Store was not connected !";
    /**
     * The failure text while the kept store is not connected: sign in again, then retry.
     */
    public static final String NOT_CONNECTED = ERROR_PREFIX + NO_STORE;
    /**
     * Posts results and progress from worker threads to the main thread's looper.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Work done on one looked-up message inside run's thread; any exception it throws becomes an
     * error callback.
     */
    private interface Job<T> {
        T run(Message message) throws Exception;
    }

    /**
     * Fetches the message whose IMAP UID is mailId from folder and stores it; the callback gets the stored mail.
     */
    public static void loadMail(final String mailId, final String folder, ApiCallback<Email> callback) {
        // readMail and the database write both happen on the worker thread, before the callback is
        // posted.
        run(mailId, folder, message -> {
            Email email = readMail(message, mailId, folder);
            updateMail(email);
            return email;
        }, callback);
    }

    /**
     * The message as an Email whose id is its IMAP UID as text: header, bodies, snippet and listed parts.
     */
    public static Email readMail(Message message, String mailId, String folder) throws Exception {
        Email email = new Email(mailId);
        email.folderName = folder;
        // Only the first From address is used, and a message without one leaves both sender fields
        // unset.
        if (message.getFrom() != null && message.getFrom().length > 0) {
            InternetAddress from = (InternetAddress) message.getFrom()[0];
            email.fromName = from.getPersonal();
            email.fromEmail = from.getAddress();
        }
        // InternetAddress.toString joins each list with commas and gives null when the header is
        // absent.
        email.to = InternetAddress.toString(message.getRecipients(Message.RecipientType.TO));
        email.cc = InternetAddress.toString(message.getRecipients(Message.RecipientType.CC));
        email.bcc = InternetAddress.toString(message.getRecipients(Message.RecipientType.BCC));
        email.subject = message.getSubject();
        // Uses the sent date first, then the received date, else 0 as the stored time.
        Date date = message.getSentDate() != null ? message.getSentDate() : message.getReceivedDate();
        email.date = date == null ? 0 : date.getTime();
        String[] bodies = new String[2];
        email.attachments = new ArrayList<>();
        email.inlineAttachments = new ArrayList<>();
        collect(message, bodies, email.attachments);
        // HTML wins as the body; plain text is used only when there is no HTML part.
        email.body = bodies[0] != null ? bodies[0] : bodies[1];
        // The snippet prefers plain text; otherwise tags are replaced by spaces, so "<p>Hi
        // there</p>" becomes " Hi  there ", and the next line collapses that to "Hi there" before
        // the 100-character cut.
        String text = bodies[1] != null ? bodies[1] : (bodies[0] == null ? "" : bodies[0]).replaceAll("<[^>]*>", " ");
        text = text.replaceAll("\\s+", " ").trim();
        email.snippet = text.length() > 100 ? text.substring(0, 100) : text;
        email.hasAttachments = !email.attachments.isEmpty();
        return email;
    }

    public static void updateMail(Email mail) {
        DataManager.getInstance().database.mailDao().insertAll(Collections.singletonList(mail));
    }

    public static void updateMails(List<Email> mails, String folder) {
        for (Email mail : mails) mail.folderName = folder;
        DataManager.getInstance().database.mailDao().insertAll(mails);
    }

    /**
     * Saves an inline part under FileUtil.getInlineFolderPath(); onSuccess gets a new AttachmentEntity with the path.
     */
    public static void downloadInline(Email mail, AttachmentEntity attachment, DownloadCallback<AttachmentEntity> callback) {
        download(mail, attachment, FileUtil.getInlineFolderPath(), callback);
    }

    /**
     * Saves an attachment under FileUtil.getAttachFolderPath(), reporting progress in percent.
     */
    public static void downloadAttachment(Email mail, AttachmentEntity attachment, DownloadCallback<AttachmentEntity> callback) {
        download(mail, attachment, FileUtil.getAttachFolderPath(), callback);
    }

    private static void download(final Email mail, final AttachmentEntity attachment, final String dir,
                                 final DownloadCallback<AttachmentEntity> callback) {
        // onStart is called on the caller's thread, before the worker starts.
        callback.onStart();
        run(mail.id, mail.folderName, message -> {
            Part part = find(message, attachment);
            if (part == null) throw new MessagingException("Part not found");
            // Without a file name, the content ID minus its angle brackets names the file, so
            // "<img1@x>" gives "img1@x".
            String name = attachment.name != null ? attachment.name : attachment.contentId.replaceAll("[<>]", "");
            // Only the last path segment of the name is kept and the mail ID is prefixed: ID "42"
            // with name "docs/a.pdf" gives "42_a.pdf". Downloading the same part again writes to
            // that same file.
            File file = new File(dir, mail.id + "_" + new File(name).getName());
            file.getParentFile().mkdirs();
            long done;
            try (InputStream in = part.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                // Both streams are closed before the entity is built, even when copy throws.
                done = copy(in, out, callback, attachment.size);
            }
            // A new entity is returned and the passed one is not changed. Its size is the number
            // of bytes actually written, replacing collect's estimate.
            AttachmentEntity saved = new AttachmentEntity();
            saved.contentId = attachment.contentId;
            saved.name = attachment.name;
            saved.size = done;
            saved.setPath(file.getPath());
            return saved;
        }, new ApiCallback<AttachmentEntity>() {
            @Override
            public void onSuccess(AttachmentEntity data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(String message) {
                callback.onFailure(message);
            }
        });
    }

    /**
     * Copies until the end of the stream and returns the byte count. A null callback, as collect
     * passes, skips progress.
     */
    private static long copy(InputStream in, OutputStream out, DownloadCallback<?> callback, long total) throws Exception {
        byte[] buffer = new byte[8192];
        long done = 0;
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            done += n;
            // total is an estimate, so the percent is capped at 100, and a zero total counts as
            // one byte. With total 20000, 8192 bytes give 40.
            final int percent = (int) Math.min(100, done * 100 / Math.max(1, total));
            if (callback != null) main.post(() -> callback.onProgress(percent));
        }
        return done;
    }

    /**
     * Each call starts a new thread and opens its own folder, so concurrent jobs do not share a
     * Folder.
     */
    private static <T> void run(final String uid, final String folderName, final Job<T> job, final ApiCallback<T> callback) {
        new Thread(() -> {
            Folder folder = null;
            try {
                Store store = AccountPrefs.getStore();
                // This code never connects the store itself. A missing or closed store fails with
                // NO_STORE, whose error text callers match so they can sign in and retry.
                if (store == null || !store.isConnected()) throw new MessagingException(NO_STORE);
                folder = store.getFolder(folderName);
                folder.open(Folder.READ_ONLY);
                // uid must be a decimal IMAP UID; text that is not one fails with
                // NumberFormatException and is reported like any other error.
                Message message = ((UIDFolder) folder).getMessageByUID(Long.parseLong(uid));
                if (message == null) throw new MessagingException("Message " + uid + " not found");
                T result = job.run(message);
                main.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                // Every failure, runtime ones included, reaches the callback as ERROR_PREFIX plus
                // the exception message, which reads "null" when the exception has none.
                main.post(() -> callback.onError(ERROR_PREFIX + e.getMessage()));
            } finally {
                try {
                    // Closing with false expunges nothing. A failing close is ignored so that it
                    // does not replace the outcome already posted.
                    if (folder != null && folder.isOpen()) folder.close(false);
                } catch (MessagingException ignored) {
                }
            }
        }).start();
    }

    /**
     * Fills bodies with the first HTML [0] and plain [1] text and lists every other leaf part as an attachment.
     * Parts are read as streams, not by getContent(): android-mail 1.6.2's content handlers fail bytecode
     * verification on newer runtimes.
     */
    private static void collect(Part part, String[] bodies, List<AttachmentEntity> attachments) throws Exception {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = new MimeMultipart(part.getDataHandler().getDataSource());
            for (int i = 0; i < multipart.getCount(); i++) collect(multipart.getBodyPart(i), bodies, attachments);
            return;
        }
        String cid = ((MimePart) part).getContentID();
        // Only a part with no file name, no Content-ID and no attachment disposition can be a
        // body.
        if (part.getFileName() == null && cid == null && !Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
            int kind = part.isMimeType("text/html") ? 0 : part.isMimeType("text/plain") ? 1 : -1;
            // Only the first HTML part and the first plain part become bodies. A later one falls
            // through and is listed as an attachment, as are all other types.
            if (kind >= 0 && bodies[kind] == null) {
                String charset = new ContentType(part.getContentType()).getParameter("charset");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = part.getInputStream()) {
                    copy(in, out, null, 0);
                }
                // A missing charset means UTF-8; MimeUtility.javaCharset maps the MIME charset
                // name to Java's.
                bodies[kind] = out.toString(MimeUtility.javaCharset(charset == null ? "UTF-8" : charset));
                return;
            }
        }
        AttachmentEntity attachment = new AttachmentEntity();
        attachment.name = part.getFileName();
        // Parts with a Content-ID, such as inline images, are listed here too, in the same list as
        // files.
        if (cid != null) attachment.contentId = cid;
        // base64 takes 78 bytes (76 and a line break) for every 57 bytes of the file
        long size = Math.max(0, part.getSize());
        // A base64 part of 780 encoded bytes is listed as 780 * 57 / 78 = 570 bytes. Other
        // encodings keep the raw size, and an unknown size of -1 becomes 0.
        attachment.size = "base64".equalsIgnoreCase(((MimePart) part).getEncoding()) ? size * 57 / 78 : size;
        attachments.add(attachment);
    }

    /**
     * Searches depth-first and returns the first leaf that matches, or null.
     */
    private static Part find(Part part, AttachmentEntity attachment) throws Exception {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = new MimeMultipart(part.getDataHandler().getDataSource());
            for (int i = 0; i < multipart.getCount(); i++) {
                Part found = find(multipart.getBodyPart(i), attachment);
                if (found != null) return found;
            }
            return null;
        }
        // A content ID of "0" means match by file name instead. Any other ID must equal the part's
        // Content-ID exactly, angle brackets included.
        boolean byId = !"0".equals(attachment.contentId);
        return (byId ? attachment.contentId.equals(((MimePart) part).getContentID())
                : attachment.name != null && attachment.name.equals(part.getFileName())) ? part : null;
    }
}
