/*
 * Turns a batch of fetched emails for one account into one system notification that covers only
 * emails not announced before, and records what was announced. showNewEmailNotifications asks
 * NotifiedEmailTracker for the new emails, builds the notification, marks the whole batch as
 * informed and maps the first new email's id to the notification id, then posts it.
 * buildNotification chooses the channel and content from the sound setting and the email count,
 * and buildContentIntent decides what a tap opens. showNotification checks the enabled setting,
 * updates the launcher badge, creates the matching channel on Android O and later, and posts.
 */
package com.obralix.email2018.service.notifynewemail;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.ui.detail.MailDetailActivity;
import com.obralix.email2018.ui.main.MainActivity;
import com.obralix.email2018.utils.AppLog;
import com.obralix.email2018.utils.AppSettings;
import com.obralix.email2018.utils.DebugLog;
import com.obralix.email2018.utils.HtmlUtil;
import com.obralix.mail.email.emailclient.pro.R;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NewMailNotificationBuilder {

	public static void showNewEmailNotifications(Context context, List<Email> emails, MailAccount account) {

		Email firstNewEmail = NotifiedEmailTracker.findFirstNewEmail(emails);
		// The method returns here when every email in the list has already been notified.
		if (firstNewEmail == null) {
			DebugLog.log("NewMailNotificationBuilder showNotificationForNewEmails : all email are informed");
			return;
		}
		/*---------------------------   SHOW NOTIFICATION   ----------------------------*/
		int notificationId = (int) System.currentTimeMillis();

		// The id comes from the current time truncated to int, so each batch gets a separate
		// notification. The id can be negative.
		// Only the emails not notified before are listed and counted.
		Notification notification = buildNotification(NotifiedEmailTracker.findNewEmails(emails), context,
				R.layout.notification_new_email, notificationId, account);

		// add mail id to informed mail id list
		NotifiedEmailTracker.addInformedEmails(emails);

		// add mail id & notification id to list
		NotifiedEmailTracker.saveNotificationId(firstNewEmail.id, notificationId);

		// The whole batch is marked informed before showNotification checks the enabled setting,
		// so with notifications off these emails are still recorded and will not be announced
		// later. The badge count is the size of the full batch, not just the new emails.
		showNotification(context, notificationId, notification, emails.size());

	}

	private static void showNotification(Context context, int notificationId, Notification notification, int unReadEmailSize) {
		if (!AppSettings.getInstance().isNotificationEnabled()) {
			DebugLog.log("NewMailNotificationBuilder showNotification disabled");
			return;
		}
		// The badge changes only when notifications are enabled, because the method returns above
		// otherwise.
		ShortcutBadger.applyCount(context, unReadEmailSize);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists does not replace its sound or importance,
			// so each id keeps the settings it was first created with. Both ids must match the
			// ones chosen in buildNotification.
			if (AppSettings.getInstance().isNotificationSoundEnabled()) { // enable sound
				NotificationChannel notificationChannel = new NotificationChannel("channel_sound_on", "Sound on", NotificationManager.IMPORTANCE_HIGH);
				mNotificationManager.createNotificationChannel(notificationChannel);
			} else {
				// disable sound
				NotificationChannel notificationChannel = new NotificationChannel("channel_sound_off", "Sound off", NotificationManager.IMPORTANCE_LOW);
				// Removing sound, lights and vibration makes this channel silent on O and later,
				// where channel settings take the place of the builder's defaults.
				notificationChannel.setSound(null, null);
				notificationChannel.enableLights(false);
				notificationChannel.enableVibration(false);
				mNotificationManager.createNotificationChannel(notificationChannel);
			}

		}

		mNotificationManager.notify(notificationId, notification);
	}

	public static Notification buildNotification(List<Email> emails, Context context, int layoutId, int notificationId, MailAccount acc) {
		String channelId;
		// The same id that showNotification registers is chosen here, so the notification lands in
		// the channel that matches the sound setting.
		if (AppSettings.getInstance().isNotificationSoundEnabled()) { // enable sound
			channelId = "channel_sound_on";
		} else {
			channelId = "channel_sound_off";
		}
		AppLog.log("NewMailNotificationBuilder initNotification", notificationId);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		// With request code 0 and FLAG_UPDATE_CURRENT, intents that compare equal share one
		// PendingIntent and take the newest extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				buildContentIntent(emails, context), PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		builder.setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary));
		builder.setSmallIcon(R.drawable.ic_mail_outline_white_24dp);
		builder.setAutoCancel(true);
		if (AppSettings.getInstance().isNotificationSoundEnabled()) { // enable sound
			// These defaults govern sound before Android O. With sound off, only vibration is
			// requested.
			builder.setDefaults(Notification.DEFAULT_ALL);
		} else {
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		}

		builder.setSubText(acc.getDisplayName());

		// With several emails, the title gives the count and the account name moves into the
		// content text.
		if (emails.size() > 1) { // more than one new mail
			builder.setContentText(acc.getDisplayName());
			// init notification content for grouped mails
			builder.setContentTitle(emails.size() + " " + context.getString(R.string.new_messages));
			NotificationCompat.InboxStyle stylized = new NotificationCompat.InboxStyle();
			// At most five lines are shown, followed by a summary line. With 8 emails, the first 5
			// appear and then "and 3 more".
			if (emails.size() > 5) {
				int remain = emails.size() - 5;
				for (int x = 0; x < 5; x++) {
					Email email = emails.get(x);
					SpannableString emailIntro = new SpannableString(email.subject + " " + email.snippet);
					// The subject starts the string, so a span of the subject's length makes only
					// the subject bold and leaves the snippet plain.
					emailIntro.setSpan(new StyleSpan(Typeface.BOLD), 0, email.subject.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					stylized.addLine(emailIntro);
				}
				String remainStr = context.getString(R.string.and) + " " + remain + " " + context.getString(R.string.more);
				SpannableString spRemain = new SpannableString(remainStr);
				spRemain.setSpan(new StyleSpan(Typeface.BOLD), 0, remainStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				stylized.addLine(spRemain);
			} else {
				for (Email email : emails) {
					SpannableString emailIntro = new SpannableString(email.subject + " " + email.snippet);
					emailIntro.setSpan(new StyleSpan(Typeface.BOLD), 0, email.subject.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					stylized.addLine(emailIntro);
				}
			}
			builder.setStyle(stylized);
		} else { // a single mail
			// init notification content for 1 item
			Email email = emails.get(0);
			// A single email uses its subject as title, and the big text style shows the full
			// snippet when expanded.
			builder.setContentTitle(email.subject);
			builder.setContentText(email.snippet);
			NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
			bigText.bigText(email.snippet);
			builder.setStyle(bigText);
		}
		return builder.build();
	}

	private static Intent buildContentIntent(List<Email> emails, Context context) {
		Intent openIntent;
		// Several emails open the main screen with no extras, and a single email opens its detail
		// screen.
		if (emails.size() > 1) {
			openIntent = new Intent(context, MainActivity.class);
		} else {
			openIntent = new Intent(context, MailDetailActivity.class);
			// pass list emailId
			openIntent.putExtra("LIST_MAILS_ID", HtmlUtil.getMailIds(emails, 20));
			// pass emailId
			openIntent.putExtra("PASS_EMAIL_ID_IN_REALM", emails.get(0).id);
			// pass folder_name
			openIntent.putExtra("pass_email_folder_name", emails.get(0).folderName);
			openIntent.putExtra("EXTRA_START_FROM_NOTIFICATION", true);
			// NEW_TASK allows the start from a notification outside any task. SINGLE_TOP reuses a
			// detail screen that is already on top instead of stacking another one.
			openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Using the email id as the action makes each single-email intent distinct, so one
			// notification's PendingIntent does not take another email's extras.
			openIntent.setAction(emails.get(0).id);
		}
		return openIntent;
	}
}
