/*
 * Callback the reset presenter uses to tell its screen that the entered code matched.
 */
package com.obralix.email2018.passcode.forgot.presenter;

public interface ForgotPasswordView {
    void onResetCodeVerified();
}
