/*
 * Launches the app under Robolectric from its launcher intent, follows each activity it starts,
 * and prints the visible text of the screen it ends on. It asserts nothing, so the printed lines
 * are its result. With an email property it first fills the other-mail form and signs in.
 */
package com.obralix.email2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obralix.mail.email.emailclient.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** README "Start"; -Demail -Dpassword [-Dhost] sign in first. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        Activity a = follow(null, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String email = System.getProperty("email"), host = System.getProperty("host", "localhost");
        if (email != null) {
            a.findViewById(R.id.btn_other_mail).performClick();
            wait(a, 1);
            Dialog f = ShadowDialog.getLatestDialog();
            // Values pair by index with the ids below: incoming and outgoing servers both use
            // host, on ports 3143 and 3025.
            String[] in = {email, System.getProperty("password"), host, "3143", host, "3025"};
            int[] ids = {R.id.edt_email, R.id.edt_password, R.id.edt_host, R.id.edt_port, R.id.edt_out_host, R.id.edt_out_port};
            for (int i = 0; i < 6; i++) ((TextView) f.findViewById(ids[i])).setText(in[i]);
            f.findViewById(R.id.btn_sign_in).performClick();
            wait(a, 300);
            a = follow(a, shadowOf(a).getNextStartedActivity());
        }
        wait(a, 6);
        print(a.getWindow().getDecorView());
    }

    private static void wait(Activity a, int n) throws Exception {
        // Idles the main looper up to n times, 50 ms apart, stopping once the activity is
        // finishing; wait(a, 300) therefore allows about 15 s.
        for (int i = 0; i < n && !a.isFinishing(); i++, Thread.sleep(50)) shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity follow(Activity a, Intent next) throws Exception {
        // Builds and sets up each started activity until one starts nothing; the class comes from
        // the intent's component, so only explicit intents can be followed.
        for (; next != null; next = shadowOf(a).getNextStartedActivity())
            a = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        return a;
    }

    private static void print(View v) {
        // Walks depth first in child order; buttons and edit texts print too, since they are
        // TextViews.
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) System.out.println(((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
