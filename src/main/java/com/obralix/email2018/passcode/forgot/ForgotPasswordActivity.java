/*
 * Screen of the passcode reset. The send button asks the presenter to send a code, and the verify
 * button hands it the trimmed code that was entered. On a match, the presenter calls back
 * onResetCodeVerified.
 */
package com.obralix.email2018.passcode.forgot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obralix.email2018.passcode.forgot.presenter.ForgotPasswordPresenter;
import com.obralix.email2018.passcode.forgot.presenter.ForgotPasswordView;
import com.obralix.email2018.passcode.setup.SetupPasswordActivity;
import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.mail.email.emailclient.pro.R;
import com.utils.PrefsUtils;

/**
 * Mails a reset code to the restore e-mail; the right code opens a new passcode setup.
 */
public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView, View.OnClickListener {
    private ForgotPasswordPresenter presenter;
    private EditText edCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // The presenter is attached here and detached in onDestroy, after which its getView
        // returns null.
        presenter = new ForgotPasswordPresenter(this);
        presenter.attachView(this);
        edCode = findViewById(R.id.edt_reset_code);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.btn_verify_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, which here can only be the verify button, checks the code.
        if (v.getId() == R.id.btn_send_code) {
            presenter.sendResetCode();
        } else {
            presenter.verifyResetCode(edCode.getText().toString().trim());
        }
    }

    @Override
    public void onResetCodeVerified() {
        // Marks the app unlocked before opening setup, so the screens reached after setup are not
        // locked again.
        PrefsUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        startActivity(new Intent(this, SetupPasswordActivity.class).setAction("action_replace_password"));
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
