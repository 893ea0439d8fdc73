/*
 * Tests the main screen with a saved account. It checks that the toolbar shows the folder and
 * address, that the filter dialog records and highlights the chosen filter, that the search-row
 * buttons highlight one at a time, and that the add-account menu starts sign-in.
 */
package com.obralix.email2018.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.enums.FilterType;
import com.obralix.email2018.ui.signin.SignInHomeActivity;
import com.obralix.mail.email.emailclient.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A button counts as selected when its text colour equals R.color.blue.
     */
    private static boolean isBlue(Button button) {
        return button.getCurrentTextColor() == ContextCompat.getColor(button.getContext(), R.color.blue);
    }

    @Test
    public void mainScreenShowsAccountKeepsFilterAndHearsSearchRow() throws Exception {
        MailAccount account = new MailAccount();
        account.setEmail("main@example.com");
        AccountPrefs.saveAccount(account);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The subtitle is filled in asynchronously, so this polls up to 100 times with 20 ms
        // sleeps.
        for (int i = 0; i < 100 && toolbar.getSubtitle() == null; i++, Thread.sleep(20)) idle();
        assertEquals("Inbox", toolbar.getTitle());
        assertEquals("main@example.com", toolbar.getSubtitle());

        shadowOf(main).clickMenuItem(R.id.action_filter);
        idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.btn_unread).performClick();
        idle();
        // Choosing unread closes the dialog and stores the filter on the activity.
        assertFalse(filter.isShowing());
        assertEquals(FilterType.UN_READ, main.currentFilter);
        shadowOf(main).clickMenuItem(R.id.action_filter);
        idle();
        // A reopened dialog is a new one, yet it highlights the stored filter.
        assertTrue(isBlue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_unread)));
        assertFalse(isBlue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_all)));

        int[] ids = {R.id.btn_from, R.id.btn_to, R.id.btn_subject, R.id.btn_all};
        // After each click, exactly one of the four buttons is blue, and it is the one clicked.
        for (int clicked : ids) {
            main.findViewById(clicked).performClick();
            idle();
            for (int id : ids) assertEquals(id == clicked, isBlue(main.findViewById(id)));
        }

        shadowOf(main).clickMenuItem(R.id.action_add_account);
        // Reads the intent the menu item started and checks it targets the sign-in home screen.
        assertEquals(SignInHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
