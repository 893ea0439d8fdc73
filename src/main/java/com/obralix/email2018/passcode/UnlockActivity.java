/*
 * Lock screen shown over the app while a passcode is enabled and the app is not yet unlocked. It
 * reads LOCK_TYPE to show either the PIN pad or the pattern grid, and both report through
 * onPasscodeEntered. A match with the stored PASSCODE sets the unlocked flag and closes the
 * screen; a miss shows a message. The forgot link hands over to ForgotPasswordActivity.
 */
package com.obralix.email2018.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obralix.email2018.passcode.forgot.ForgotPasswordActivity;
import com.obralix.email2018.ui.base.BaseActivity;
import com.obralix.lock.themes.custom.PasswordInputListener;
import com.obralix.lock.themes.custom.passcode.PasscodeStatusView;
import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.obralix.lock.themes.custom.pattern.PatternView;
import com.obralix.mail.email.emailclient.pro.R;
import com.utils.PrefsUtils;

/**
 * Asks for the stored PIN or pattern while the app is locked; the right one unlocks and returns.
 */
public class UnlockActivity extends BaseActivity implements PasswordInputListener, View.OnClickListener {
    private PasscodeView passcodeView;
    private PatternView patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        PasscodeStatusView statusView = findViewById(R.id.tv_unlock_status);
        passcodeView = findViewById(R.id.pv_unlock_passcode);
        patternView = findViewById(R.id.pv_unlock_pattern);
        // Any value other than "PATTERN", including the default when nothing is saved, shows the
        // PIN pad.
        if ("PATTERN".equals(PrefsUtils.getString(this, "LOCK_TYPE", "PIN"))) {
            passcodeView.setVisibility(View.GONE);
            statusView.setText(R.string.lock_draw_pattern);
            patternView.setOnPasswordListener(this);
        } else {
            patternView.setVisibility(View.GONE);
            // The status view follows the PIN pad's input, while the pattern grid only gets a
            // fixed prompt.
            passcodeView.setConfirmButtonVisible(true);
            statusView.setupWithPassCodeView(passcodeView);
            passcodeView.setPasswordListener(this);
        }
        findViewById(R.id.tv_forgot_password).setOnClickListener(this);
    }

    @Override
    public void onPasscodeEntered(String passcode) {
        // Both views are cleared on every try, so a wrong entry starts over.
        passcodeView.clear();
        patternView.clear();
        if (passcode.equals(PrefsUtils.getString(this, "PASSCODE", null))) {
            // BaseActivity checks this flag on resume, and it stays true until BaseApplication
            // resets it in a new process.
            PrefsUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
            finish();
        } else {
            showMessage(getString(R.string.lock_wrong_passcode));
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
        // Finished so the reset flow takes its place.
        finish();
    }

    @Override
    public void onBackPressed() {
        // leaving the lock closes the app instead of showing the screen below it
        finishAffinity();
    }

    /**
     * Clearing and attempt counts trigger nothing here; a wrong entry only shows the message.
     */
    @Override
    public void onPasscodeCleared() {
    }

    @Override
    public void onAttemptsLeft(int attemptsLeft) {
    }
}
