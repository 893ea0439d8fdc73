/*
 * A Robolectric test of SignatureActivity. It saves an account and checks that the screen shows
 * the account's address and the no-signature text. It then edits the signature through
 * SignatureDialog: the right button must save to AccountPrefs and to the screen, and the left
 * button must close the dialog without saving and report onCancel to the dialog's listener.
 */
package com.obralix.email2018.ui.setting;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.obralix.email2018.data.local.AccountPrefs;
import com.obralix.email2018.data.model.MailAccount;
import com.obralix.email2018.ui.setting.signature.BaseDialog;
import com.obralix.email2018.ui.setting.signature.SignatureActivity;
import com.obralix.email2018.ui.setting.signature.SignatureDialog;
import com.obralix.mail.email.emailclient.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    /**
     * Clicks the signature row and idles so the dialog fragment is committed and shown. It then
     * finds the fragment by its tag, types the text, and returns the platform Dialog so callers
     * can press its buttons. If no fragment carries the tag ChangeSignatureDialog, this fails with
     * a NullPointerException.
     */
    private Dialog edit(SignatureActivity activity, String text) {
        activity.findViewById(R.id.lnl_signature).performClick();
        shadowOf(getMainLooper()).idle();
        SignatureDialog dialog = (SignatureDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("ChangeSignatureDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.edt_content)).setText(text);
        return dialog.getDialog();
    }

    @Test
    public void signatureIsSavedAndCancelKeepsIt() {
        // The nanoTime suffix makes the address unique to this run, so the check on tv_your_mail
        // can pass only with this test's own account.
        String email = "sig" + System.nanoTime() + "@example.com";
        MailAccount account = new MailAccount();
        account.setEmail(email);
        AccountPrefs.saveAccount(account);
        SignatureActivity activity = Robolectric.setupActivity(SignatureActivity.class);
        TextView signature = activity.findViewById(R.id.tv_your_signature);
        assertEquals(email, ((TextView) activity.findViewById(R.id.tv_your_mail)).getText().toString());
        assertEquals(activity.getString(R.string.msg_no_signature), signature.getText().toString());

        edit(activity, "Best, Ann").findViewById(R.id.btn_right).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Best, Ann", AccountPrefs.getSignature());
        assertEquals("Best, Ann", signature.getText().toString());

        Dialog dialog = edit(activity, "changed");
        // The left button must dismiss the dialog and leave both the stored and the displayed
        // signature at the last saved value.
        dialog.findViewById(R.id.btn_left).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Best, Ann", AccountPrefs.getSignature());
        assertEquals("Best, Ann", signature.getText().toString());

        Dialog again = edit(activity, "again");
        SignatureDialog counted = (SignatureDialog) activity.getSupportFragmentManager().findFragmentByTag("ChangeSignatureDialog");
        int[] cancels = {0};
        // This listener replaces whatever the activity set, so the count shows that one press of
        // the left button calls onCancel exactly once, whatever the activity would do. The
        // one-element array lets the anonymous class change the count, because captured locals
        // must be effectively final.
        counted.setListener(new BaseDialog.Listener() {
            @Override
            public void onCancel() {
                cancels[0]++;
            }

            @Override
            public void onSave(String content) {
            }
        });
        again.findViewById(R.id.btn_left).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, cancels[0]);
    }
}
