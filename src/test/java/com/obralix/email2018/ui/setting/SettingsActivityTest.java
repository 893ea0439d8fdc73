/*
 * Robolectric tests that drive SettingsActivity through its views and check what it shows, what it
 * writes to preferences and AppSettings, and which intents and dialogs it starts. Each test
 * reaches the screen through open(), which marks the app unlocked in prefs and then builds and
 * sets up the activity. The click helpers idle the main looper after every click, so work the
 * click posted has run before the next assertion.
 */
package com.obralix.email2018.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.billing.ProBilling;
import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.passcode.setup.SetupPasswordActivity;
import com.obralix.email2018.ui.main.MainActivity;
import com.obralix.email2018.ui.setting.autobcc.AutoBccActivity;
import com.obralix.email2018.ui.setting.noti.NotificationActivity;
import com.obralix.email2018.utils.AppSettings;
import com.obralix.mail.email.emailclient.pro.R;
import com.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Kept so a test can run pause and resume on the open screen before it checks what the screen
     * shows again, or call open again to replace it with a fresh activity.
     */
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;

    private void open() {
        open(null);
    }

    private void open(Intent intent) {
        // Written before setup(). setup runs create, start and resume, so any check of this flag
        // during those steps already sees it set.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "KEY_APP_IS_UNLOCKED", true);
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs every task the click posted to the main looper that is already due, such as
        // a dialog show. Without it, the assertion that follows could see the state from before
        // that work.
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * isShown is true only if the view and all its ancestors are visible and attached to a window,
     * so a hidden parent layout also makes this false.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).isShown();
    }

    private Intent started() {
        // Robolectric removes the intent it returns, so two calls give two successive starts, and
        // null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void rateDialogButton(int which) {
        click(R.id.btn_rate_app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Intent chosen() {
        // A chooser carries its real target in EXTRA_INTENT, so this unwraps the intent that the
        // chooser was asked to offer.
        return started().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Runs after every test because ProBilling.paid is a static field, and the first test sets it
     * to true.
     */
    @After
    public void unpaid() {
        ProBilling.paid = false;
    }

    @Test
    public void settingsOpensFromMainAndShowsAndStoresItsSwitches() {
        MailAccount account = new MailAccount();
        account.setEmail("settings@example.com");
        // An account is saved first. SignInTest shows that MainActivity finishes at once and moves
        // to sign-in when no account exists.
        AccountPrefs.saveAccount(account);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Opens the screen with the intent MainActivity started from its settings menu item, so
        // the activity gets the same extras it would get from that menu.
        open(shadowOf(main).getNextStartedActivity());
        assertEquals("Version 1.50", text(R.id.tvCurrVersion));
        // Defaults on a fresh start: notifications on, auto BCC off, avatars on, resize off, the
        // pro button visible while unpaid, and the recovery row hidden while no password is
        // enabled.
        assertEquals("On", text(R.id.tvState_Notification));
        assertEquals("Off", text(R.id.tvState_autoBcc));
        assertTrue(activity.switch_enable_avatar.isChecked());
        assertFalse(activity.switch_enable_resize.isChecked());
        assertTrue(shown(R.id.btn_pro_app));
        assertFalse(shown(R.id.recoverEmailLayout));

        // A click on each row toggles its switch, so each setting flips from its default: avatars
        // go off in AppSettings and resize goes on.
        click(R.id.btn_enable_avatar);
        click(R.id.btn_enable_resize);
        assertFalse(AppSettings.getInstance().isAvatarEnabled());
        assertTrue(AppSettings.getInstance().isAutoResizeEnabled());
        // AppSettings is changed without touching the screen, then the screen is paused and
        // resumed. The switch is therefore expected to be refreshed from AppSettings on resume,
        // not only on create.
        AppSettings.getInstance().setAvatarEnabled(true);
        controller.pause().resume();
        assertTrue(activity.switch_enable_avatar.isChecked());

        // With no password enabled, the security row starts SetupPasswordActivity for a new
        // password. The second test shows the same row turning an enabled password off instead.
        click(R.id.btn_sercu_password);
        Intent intent = started();
        assertEquals(SetupPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("action_new_password", intent.getAction());

        ProBilling.paid = true;
        // Reopening builds a new activity, and that new screen is expected to hide the pro button
        // once paid. The screen that was already open is never checked for a live update.
        open();
        assertFalse(shown(R.id.btn_pro_app));
    }

    @Test
    public void recoveryDialogRefusesBadAddressesAndSavesAGoodOne() {
        // The password is switched on and a recovery address is stored before open, so the
        // recovery row is visible and filled in from EMAIL_RESTORE.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "ENABLE_PASSWORD", true);
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "EMAIL_RESTORE", "old@example.com");
        open();
        assertEquals("old@example.com", text(R.id.txtEmailRecover));
        click(R.id.recoverEmailLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_content);
        // Each case pairs an input with the name of the string resource for the toast it should
        // raise. A lone space must count as empty, not as a badly formatted address.
        String[][] cases = {{" ", "msg_enter_email"}, {"not an address", "msg_email_incorrect_format"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            dialog.findViewById(R.id.btn_change_recover).performClick();
            // getIdentifier gives 0 for an unknown name, and getString(0) then throws. A renamed
            // string resource therefore fails here, not at the comparison.
            int msg = activity.getResources().getIdentifier(c[1], "string", activity.getPackageName());
            assertEquals(activity.getString(msg), ShadowToast.getTextOfLatestToast());
            // A rejected address leaves the dialog open for another try.
            assertTrue(dialog.isShowing());
        }
        input.setText("new@example.com");
        dialog.findViewById(R.id.btn_change_recover).performClick();
        assertFalse(dialog.isShowing());
        // A valid address closes the dialog and is written both to the row and to EMAIL_RESTORE.
        assertEquals("new@example.com", text(R.id.txtEmailRecover));
        assertEquals("new@example.com", PrefsUtils.getString(activity, "EMAIL_RESTORE", ""));

        click(R.id.btn_sercu_password);
        assertFalse(shown(R.id.recoverEmailLayout));
        // The default of true given to getBoolean means a key that was removed, not set to false,
        // also fails this check.
        assertFalse(PrefsUtils.getBoolean(activity, "ENABLE_PASSWORD", true));
    }

    @Test
    public void rateFeedbackShareAndReportStartTheirIntents() {
        open();
        // The positive button opens the store page directly. The negative one sends feedback
        // through a chooser that wraps a mailto intent.
        rateDialogButton(Dialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.mailclient", started().getDataString());
        rateDialogButton(Dialog.BUTTON_NEGATIVE);
        assertEquals("mailto:support@mail.example", chosen().getDataString());

        // Moves the main looper's clock forward one second and runs what falls due, so any task
        // the screen delayed by up to a second has run before the share click.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(R.id.btn_share_app);
        assertEquals(Intent.ACTION_SEND, chosen().getAction());
        click(R.id.btn_report);
        // The report subject is read from the chooser's inner intent.
        assertEquals("Report problem for Email_v1.2", chosen().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void moreAppsAndGiftAdNeedTheNetwork() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The current network info is kept in online, then cleared so the activity sees no active
        // network. It is put back for the second half of the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        // While offline the ad button is hidden, yet performClick still reaches it, and it raises
        // its own no-internet toast, separate from the more-apps one.
        assertFalse(shown(R.id.btn_ads));
        click(R.id.btn_more_apps);
        assertEquals(activity.getString(R.string.check_connection_alert), ShadowToast.getTextOfLatestToast());
        click(R.id.btn_ads);
        assertEquals(activity.getString(R.string.msg_please_check_internet_connect), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        open();
        // The ad button appears only on a screen opened after the network is back. The old screen
        // is not checked for this.
        assertTrue(shown(R.id.btn_ads));
        click(R.id.btn_ads);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // InterstitialAd.show puts a single TextView reading Ad into a full-screen dialog, and
        // this reads that view back from the dialog's content frame.
        assertEquals("Ad", ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText());

        click(R.id.btn_more_apps);
        Intent intent = null;
        // More apps answers asynchronously, so this polls up to 250 times with 20 ms sleeps, about
        // five seconds, idling the looper each round so the result can start the store intent. If
        // nothing arrives, intent stays null and the assertion below throws a
        // NullPointerException.
        for (int i = 0; i < 250 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            intent = started();
        }
        assertEquals("market://details?id=com.example.mailclient.suite", intent.getDataString());
    }

    @Test
    public void notificationAndAutoBccScreensChangeWhatSettingsShows() {
        open();
        click(R.id.btn_enable_notification);
        // Each sub-screen is built from the intent the settings row started, and its switch is
        // flipped there. The settings labels are read only after pause and resume, so they are
        // expected to update on resume.
        NotificationActivity noti = Robolectric.buildActivity(NotificationActivity.class, started()).setup().get();
        noti.findViewById(R.id.switch_noti).performClick();
        click(R.id.btn_bcc);
        AutoBccActivity bcc = Robolectric.buildActivity(AutoBccActivity.class, started()).setup().get();
        bcc.findViewById(R.id.switch_auto_bcc).performClick();
        controller.pause().resume();
        assertEquals("Off", text(R.id.tvState_Notification));
        assertEquals("On", text(R.id.tvState_autoBcc));
    }
}
