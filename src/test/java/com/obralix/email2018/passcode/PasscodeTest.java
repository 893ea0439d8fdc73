/*
 * Robolectric tests that drive the passcode feature as a user would: choosing a PIN or pattern,
 * the restore-email step, the lock at start, resetting a forgotten passcode with a mailed code,
 * and the grant-access screen. The helpers click by id, press keypad keys by their text and draw
 * patterns with synthetic touches, and each one idles the main looper so posted work has run
 * before the next assertion. Tests reach a state by writing preference keys directly.
 */
package com.obralix.email2018.passcode;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.email2018.BaseApplication;
import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.passcode.forgot.ForgotPasswordActivity;
import com.obralix.email2018.passcode.grandaccess.GrandAccessActivity;
import com.obralix.email2018.passcode.grandaccess.GrandAccessFragment;
import com.obralix.email2018.passcode.setup.SetupPasswordActivity;
import com.obralix.email2018.passcode.setup.pattern.PatternSetupFragment;
import com.obralix.email2018.passcode.setup.pin.PinSetupFragment;
import com.obralix.email2018.ui.main.MainActivity;
import com.obralix.mail.email.emailclient.pro.R;
import com.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Properties;
import java.util.Scanner;
import javax.mail.Folder;
import javax.mail.Session;
import javax.mail.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * setup takes the activity through create, start, resume and visible; the extra idle lets work
     * the activity posted during that run finish.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    private SetupPasswordActivity setup(String action) {
        return open(SetupPasswordActivity.class, new Intent(ctx, SetupPasswordActivity.class).setAction(action));
    }

    private static Fragment shown(SetupPasswordActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fr_container_setup);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private String str(int res) {
        return ctx.getString(res);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // keypad keys, K = OK
    private static void press(Activity a, int keypadId, String keys) {
        // Each key is found by its visible text inside the keypad and the first view found is
        // clicked; the idle after the loop runs only once every key is in.
        for (char c : keys.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            a.findViewById(keypadId).findViewsWithText(found, c == 'K' ? "OK" : "" + c, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        idle();
    }

    // a finger drawn over these dots of the 3x3 grid, then lifted
    private static void draw(Activity a, int... dots) {
        View v = a.findViewById(R.id.pv_setup_pattern);
        // Loops dots.length + 1 times: DOWN on the first dot, MOVE on each later one, and UP with
        // the index clamped to the last dot, so draw(a, 0, 4, 8, 7) sends DOWN 0, MOVE 4, 8, 7, UP
        // 7.
        for (int i = 0; i <= dots.length; i++) {
            int d = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dots count row by row from 0, so dot d is touched at the centre of column d % 3 and
            // row d / 3; dot 5 lands at 5/6 across and 1/2 down.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    v.getWidth() * (2 * (d % 3) + 1) / 6f, v.getHeight() * (2 * (d / 3) + 1) / 6f, 0));
        }
        idle();
    }

    private void lockWithPin() {
        // Stores an enabled PIN lock whose passcode 1234 is kept as comma-separated digits, the
        // same form the first test reads back after setup.
        PrefsUtils.putBoolean(ctx, "ENABLE_PASSWORD", true);
        PrefsUtils.putString(ctx, "PASSCODE", "1,2,3,4");
        PrefsUtils.putString(ctx, "LOCK_TYPE", "PIN");
        // Written true so the lock test can tell that onCreate, and not a missing value, made it
        // false.
        PrefsUtils.putBoolean(ctx, "KEY_APP_IS_UNLOCKED", true);
        ((BaseApplication) ctx).onCreate(); // a new process starts locked
    }

    @Test
    public void newPinIsCheckedThenEmailStepEnablesPassword() {
        PrefsUtils.putString(ctx, "EMAIL_RESTORE", "old@example.com");
        ActivityController<SetupPasswordActivity> controller = Robolectric.buildActivity(SetupPasswordActivity.class,
                new Intent(ctx, SetupPasswordActivity.class).setAction("action_new_password")).setup();
        SetupPasswordActivity a = controller.get();
        assertTrue(shown(a) instanceof PatternSetupFragment);
        // The label names the type the user can switch to, so it reads Passcode on the pattern
        // screen and Pattern after switching to PIN.
        assertEquals("Passcode", text(a, R.id.tv_change_pass_type));
        click(a, R.id.layout_change_pass_type);
        assertTrue(shown(a) instanceof PinSetupFragment);
        assertEquals("Pattern", text(a, R.id.tv_change_pass_type));
        press(a, R.id.pv_setup_passcode, "123K");
        assertTrue(text(a, R.id.tv_state_setup_passcode).endsWith(str(R.string.passcode_4_12_digits)));
        press(a, R.id.pv_setup_passcode, "1234K");
        a = controller.recreate().get(); // the first entry survives recreation
        idle();
        // After recreation this differently ordered entry must fail as a mismatch rather than
        // start over, which shows the kept 1234 is treated as the first entry.
        press(a, R.id.pv_setup_passcode, "1243K");
        assertEquals(str(R.string.passcode_not_match), text(a, R.id.tv_state_setup_passcode));
        press(a, R.id.pv_setup_passcode, "1234K");
        assertTrue(shown(a) instanceof GrandAccessFragment);

        EditText email = (EditText) a.findViewById(R.id.edt_email);
        assertEquals("old@example.com", email.getText().toString());
        email.setText("");
        click(a, R.id.layout_submit);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // An address whose domain has no dot is still rejected as badly formatted.
        email.setText("me@localhost");
        click(a, R.id.layout_submit);
        assertEquals(str(R.string.msg_email_incorrect_format), toast());
        email.setText("me@example.com");
        click(a, R.id.layout_submit);
        assertEquals(str(R.string.msg_setup_successful), toast());
        // A valid address finishes setup and saves all three values: the restore address, the
        // enabled flag and the PIN.
        assertTrue(a.isFinishing());
        assertEquals("me@example.com", PrefsUtils.getString(ctx, "EMAIL_RESTORE", null));
        assertTrue(PrefsUtils.getBoolean(ctx, "ENABLE_PASSWORD", false));
        assertEquals("1,2,3,4", PrefsUtils.getString(ctx, "PASSCODE", null));
    }

    @Test
    public void backAfterFirstPatternAbandonsSetupThenPatternRules() {
        SetupPasswordActivity a = setup("action_new_password");
        // A four-dot first pattern is drawn, then back is pressed and the confirm dialog's
        // positive button is taken, which abandons setup.
        draw(a, 0, 4, 8, 7);
        a.onBackPressed();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(str(R.string.msg_confirm_state_setup_pass), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(a.isFinishing());
        assertNull(PrefsUtils.getString(ctx, "PASSCODE", null));

        a = setup("action_new_password");
        // Three dots are refused, while the four-dot patterns below are accepted.
        draw(a, 0, 1, 2);
        assertEquals(str(R.string.warning_pattern_not_acceptable), text(a, R.id.tv_state_setup_pattern));
        draw(a, 0, 1, 2, 5);
        // This draw differs from the first only in its last dot and fails as a mismatch; the next
        // one repeats the first and completes, so a mismatch keeps the first pattern instead of
        // restarting.
        draw(a, 0, 1, 2, 4);
        assertEquals(str(R.string.pattern_not_matched), text(a, R.id.tv_state_setup_pattern));
        draw(a, 0, 1, 2, 5);
        assertTrue(shown(a) instanceof GrandAccessFragment);
    }

    @Test
    public void lockedAppAsksForPinWrongPinWarnsRightPinReturns() {
        lockWithPin();
        // Read with a true default, so this passes only if false was actually written.
        assertFalse(PrefsUtils.getBoolean(ctx, "KEY_APP_IS_UNLOCKED", true));
        MailAccount account = new MailAccount();
        account.setEmail("locked@example.com");
        AccountPrefs.saveAccount(account);
        assertEquals(UnlockActivity.class.getName(), next(open(MainActivity.class, null)));
        UnlockActivity u = open(UnlockActivity.class, null);
        // A wrong PIN only toasts and keeps the screen open; the right one finishes it and sets
        // the flag.
        press(u, R.id.pv_unlock_passcode, "1111K");
        assertEquals(str(R.string.lock_wrong_passcode), toast());
        assertFalse(u.isFinishing());
        press(u, R.id.pv_unlock_passcode, "1234K");
        assertTrue(u.isFinishing());
        assertTrue(PrefsUtils.getBoolean(ctx, "KEY_APP_IS_UNLOCKED", false));
    }

    @Test
    public void forgotPasscodeMailsCodeThatOpensNewSetup() throws Exception {
        // A fresh address each run, so message 1 in its mailbox is this run's mail.
        String restore = "restore-" + System.nanoTime() + "@example.com";
        PrefsUtils.putString(ctx, "EMAIL_RESTORE", restore);
        lockWithPin();
        UnlockActivity u = open(UnlockActivity.class, null);
        click(u, R.id.tv_forgot_password);
        assertEquals(ForgotPasswordActivity.class.getName(), next(u));
        ForgotPasswordActivity f = open(ForgotPasswordActivity.class, null);
        click(f, R.id.btn_send_code);
        // Sending completes in the background, so this polls every 20 ms, up to about 10 s, until
        // the sent toast appears.
        for (int i = 0; i < 500 && !str(R.string.reset_pass_confirm_sent_email).equals(toast()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(str(R.string.reset_pass_confirm_sent_email), toast());
        Store store = Session.getInstance(new Properties()).getStore("imap");
        // The IMAP login to localhost:3143 uses the restore address as both user and password.
        store.connect("localhost", 3143, restore, restore);
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_ONLY);
        // The \A delimiter reads the whole body as one token; the code is taken as its last
        // space-separated word after trimming.
        String body = new Scanner(inbox.getMessage(1).getInputStream()).useDelimiter("\\A").next().trim();
        store.close();

        EditText code = (EditText) f.findViewById(R.id.edt_reset_code);
        click(f, R.id.btn_verify_code);
        assertEquals(str(R.string.enter_reset_code), toast());
        code.setText("wrong");
        click(f, R.id.btn_verify_code);
        assertEquals(str(R.string.reset_code_not_correct), toast());
        code.setText(body.substring(body.lastIndexOf(' ') + 1));
        click(f, R.id.btn_verify_code);
        // The right code opens setup with the replace action and already counts the app as
        // unlocked.
        Intent intent = shadowOf(f).getNextStartedActivity();
        assertEquals("action_replace_password", intent.getAction());
        assertTrue(PrefsUtils.getBoolean(ctx, "KEY_APP_IS_UNLOCKED", false));

        SetupPasswordActivity s = setup(intent.getAction());
        click(s, R.id.layout_change_pass_type);
        // Switches to PIN, enters 5678 and confirms it; with the replace action, setup finishes at
        // once with RESULT_OK and no restore-email step.
        press(s, R.id.pv_setup_passcode, "5678K5678K");
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        PrefsUtils.putBoolean(ctx, "KEY_APP_IS_UNLOCKED", false);
        u = open(UnlockActivity.class, null);
        press(u, R.id.pv_unlock_passcode, "5678K");
        assertTrue(u.isFinishing());
    }

    @Test
    public void grandAccessStoresRestoreEmailAndOpensMain() {
        shadowOf(AccountManager.get(ctx)).addAccount(new Account("me@gmail.example", "com.google"));
        GrandAccessActivity g = open(GrandAccessActivity.class, null);
        EditText email = (EditText) g.findViewById(R.id.edt_email);
        assertEquals("me@gmail.example", email.getText().toString());
        // An address ending at @ is refused with a toast and the screen stays open; a valid one is
        // stored as EMAIL_RESTORE and MainActivity starts next.
        email.setText("me@");
        click(g, R.id.layout_submit);
        assertEquals(str(R.string.msg_email_incorrect_format), toast());
        assertFalse(g.isFinishing());
        email.setText("restore@example.com");
        click(g, R.id.layout_submit);
        assertEquals("restore@example.com", PrefsUtils.getString(ctx, "EMAIL_RESTORE", null));
        assertEquals(MainActivity.class.getName(), next(g));
    }
}
