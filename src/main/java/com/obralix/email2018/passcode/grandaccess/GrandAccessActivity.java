/*
 * Collects a recovery email address, prefilled with AccountHelper's default account. On submit it
 * checks the format and, if valid, stores the address under "EMAIL_RESTORE", then finishes and
 * opens MainActivity. An invalid address shows a toast and keeps the screen open for another try.
 * The touch and editor-action listeners only toggle cursor visibility.
 */
package com.obralix.email2018.passcode.grandaccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.email2018.ui.main.MainActivity;
import com.obralix.email2018.utils.AccountHelper;
import com.obralix.mail.email.emailclient.pro.R;
import com.utils.CommonUtils;
import com.utils.PrefsUtils;

@Deprecated
public class GrandAccessActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private EditText edEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_grand_access);
        context = this;
        initViews();
        setupListeners();
    }

    private void initViews() {
        edEmail = findViewById(R.id.edt_email);
        findViewById(R.id.layout_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_submit:
                submitEmail();
                break;
        }
    }

    private void submitEmail() {
        String email = edEmail.getText().toString();
        // Only a well-formed address is stored; otherwise isEmailValid has already shown the
        // format toast and nothing changes.
        if (isEmailValid(email)) {
            PrefsUtils.putString(context, "EMAIL_RESTORE", email);
            // finish only marks this activity to close, so the startActivity call after it still
            // launches MainActivity.
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }


    }


    private boolean isEmailValid(String email) {
        if (!CommonUtils.isValidEmail(email)) {
            CommonUtils.showToast(context, getString(R.string.msg_email_incorrect_format));
            return false;
        }
        return true;
    }


    private void setupListeners() {
        edEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edEmail.setCursorVisible(true);
                // Returning false lets the EditText's own touch handling continue, so the field
                // still takes focus and places the cursor.
                return false;
            }
        });

        edEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edEmail.setCursorVisible(false);
                    // Returning true consumes the done action, so the TextView's default done
                    // handling does not run.
                    return true;
                }
                return false;
            }
        });

        // The field starts with the default account's address; the user may overwrite it before
        // submitting.
        edEmail.setText(AccountHelper.getDefaultEmail(context));
    }
}
