package com.obralix.email2018.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenShowsAccountKeepsFilterAndHearsSearchRow() throws Exception {
        MailAccount account = new MailAccount();
        account.setEmail("main@example.com");
        AccountPrefs.saveAccount(account);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < 100 && toolbar.getSubtitle() == null; i++, Thread.sleep(20)) idle();
        assertEquals("Inbox", toolbar.getTitle());
        assertEquals("main@example.com", toolbar.getSubtitle());

        shadowOf(main).clickMenuItem(R.id.action_filter);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_unread).performClick();
        idle();
        assertEquals(FilterType.UN_READ, main.currentFilter);
        shadowOf(main).clickMenuItem(R.id.action_filter);
        idle();
        Button unread = ShadowDialog.getLatestDialog().findViewById(R.id.btn_unread);
        assertEquals(ContextCompat.getColor(main, R.color.blue), unread.getCurrentTextColor());

        int[] ids = {R.id.btn_from, R.id.btn_to, R.id.btn_subject, R.id.btn_all};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            idle();
            assertEquals((i + 1) % 4, main.searchType);
        }

        shadowOf(main).clickMenuItem(R.id.action_add_account);
        assertEquals(SignInHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
