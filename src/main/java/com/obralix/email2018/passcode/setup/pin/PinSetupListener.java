/*
 * Outcomes of PinSetupPresenter.checkPasscode, one per case.
 */
package com.obralix.email2018.passcode.setup.pin;

public interface PinSetupListener {
    void onPasscodeFirstEntered(String passcode);

    void onPasscodeConfirmed(String passcode);

    void onPasscodeMismatch();

    void onPasscodeReset();
}
