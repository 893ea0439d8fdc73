/*
 * Robolectric tests of the sign-in flow. A fresh MainActivity with no account sends the user to
 * SignInHomeActivity. The manual form dialog checks its fields and then logs in, and the Google
 * path runs through SignInGoogleActivity and an account picker. Login results arrive after the
 * click, so waitFor keeps idling the main looper and sleeping until the activity finishes or the
 * expected toast appears. The successful logins use the user, password and ports that
 * StandInServers gives its GreenMail servers.
 */
package com.obralix.email2018.ui.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.common.AccountPicker;
import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.ui.main.MainActivity;
import com.obralix.mail.email.emailclient.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Form fields in the order signIn fills them. Values are matched by position, so fields after
     * the last value given keep whatever text they already hold.
     */
    private static final int[] FIELDS = {R.id.edt_email, R.id.edt_password, R.id.edt_host, R.id.edt_port,
            R.id.edt_out_host, R.id.edt_out_port};

    /**
     * Gives up after 200 rounds of 50 ms, about ten seconds, without failing, and leaves the
     * caller's assertions to report the problem. getTextOfLatestToast gives null when no toast has
     * been shown, and equals(null) is false, so with an empty target this waits for finishing
     * unless a toast with empty text appears.
     */
    private static void waitFor(Activity a, String toast) throws Exception {
        for (int i = 0; i < 200 && !a.isFinishing() && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String signIn(Dialog form, String... values) {
        for (int i = 0; i < values.length; i++) ((TextView) form.findViewById(FIELDS[i])).setText(values[i]);
        form.findViewById(R.id.btn_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read right after the click, so this holds only the synchronous validation message. The
        // login result comes later and is checked through waitFor.
        return ((TextView) form.findViewById(R.id.tv_login_failed)).getText().toString();
    }

    private static Dialog openForm(Activity home) {
        home.findViewById(R.id.btn_other_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void freshStartSignsInThroughTheFormThenStartsOnMain() throws Exception {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        // With no saved account, MainActivity finishes at once and starts the sign-in home.
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SignInHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(SignInHomeActivity.class, next).setup().get();
        // Every provider button and the back button must be visible on the home screen.
        for (int id : new int[]{R.id.btn_back, R.id.btn_google, R.id.btn_outlook, R.id.btn_hotmail,
                R.id.btn_office365, R.id.btn_yandex, R.id.btn_other_mail}) {
            assertTrue(home.findViewById(id).isShown());
        }
        signIn(openForm(home), "user@example.com", "secret", "localhost", "3143", "localhost", "3025");
        // An empty toast text means: wait until home finishes.
        waitFor(home, "");
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The port typed into the form is stored as the account's imapPort string.
        assertEquals("3143", AccountPrefs.getCurrentAccount().imapPort);
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        // Once an account exists, a new MainActivity stays open and starts nothing.
        assertTrue(!second.isFinishing() && shadowOf(second).getNextStartedActivity() == null);
    }

    @Test
    public void formShowsEachInputErrorAndTheLoginFailure() throws Exception {
        Activity home = Robolectric.setupActivity(SignInHomeActivity.class);
        Dialog form = openForm(home);
        // The same form is reused and each call fills one more field, so the errors come in order:
        // empty email, then an address whose domain has no dot, rejected as badly formatted, then
        // empty password.
        assertEquals(home.getString(R.string.msg_email_signin_empty), signIn(form, ""));
        assertEquals(home.getString(R.string.msg_email_incorrect_format), signIn(form, "user@example"));
        assertEquals(home.getString(R.string.msg_password_signin_empty), signIn(form, "user@example.com", ""));
        // A non-numeric port leaves the failure label empty and puts please_try_again on the port
        // field as its error instead.
        assertEquals("", signIn(form, "user@example.com", "wrong", "localhost", "31x"));
        assertEquals(home.getString(R.string.please_try_again), ((TextView) form.findViewById(R.id.edt_port)).getError());
        // With a wrong password the login fails after the click. The screen must stay open, no
        // account may be saved, and the signin_manual_failed toast must show.
        signIn(form, "user@example.com", "wrong", "localhost", "3143", "localhost", "3025");
        String failed = home.getString(R.string.signin_manual_failed);
        waitFor(home, failed);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing() && AccountPrefs.getCurrentAccount() == null);
    }

    @Test
    public void googleAccountSignsInAndHomeOpensMain() throws Exception {
        Activity home = Robolectric.setupActivity(SignInHomeActivity.class);
        home.findViewById(R.id.btn_google).performClick();
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The request code is checked as a fixed value, and receiveResult below finds it again
        // through started.intent.
        assertEquals(4426, started.requestCode);
        Activity google = Robolectric.buildActivity(SignInGoogleActivity.class, started.intent).setup().get();
        Intent picker = shadowOf(google).getNextStartedActivityForResult().intent;
        // The picker must offer only Google accounts.
        assertArrayEquals(new String[]{"com.google"},
                picker.getStringArrayExtra(AccountPicker.EXTRA_ALLOWABLE_ACCOUNT_TYPES_STRING_ARRAY));
        // Delivering a picked account name makes the activity open the sign-in form with IMAP and
        // SMTP hosts filled in. signIn then overwrites them with localhost.
        shadowOf(google).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "user@example.com"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("imap.example.com", ((TextView) form.findViewById(R.id.edt_host)).getText().toString());
        assertEquals("smtp.example.com", ((TextView) form.findViewById(R.id.edt_out_host)).getText().toString());
        signIn(form, "user@example.com", "secret", "localhost", "3143", "localhost", "3025");
        waitFor(google, "");
        // A successful Google sign-in ends with RESULT_OK, and passing that result back to home
        // makes it finish and start MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(google).getResultCode());
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
