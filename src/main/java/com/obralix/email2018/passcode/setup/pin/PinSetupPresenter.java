/*
 * Drives the two-step PIN setup. Unlike the pattern setup, the length check applies only to the
 * first entry, and a bad length resets instead of reporting invalid. State and first entry survive
 * recreation through saveState and the constructor.
 */
package com.obralix.email2018.passcode.setup.pin;

import android.content.Context;
import android.os.Bundle;

import com.obralix.email2018.ui.base.BasePresenter;
import com.utils.PrefsUtils;

/**
 * State 1 waits for the first passcode (4-12 digits), state 2 for the same passcode again.
 */
public class PinSetupPresenter extends BasePresenter<PinSetupListener> {
    private Context context;
    int state = 1;
    String firstPasscode;

    public PinSetupPresenter(Context context, Bundle savedInstanceState) {
        this.context = context;
        if (savedInstanceState != null) {
            state = savedInstanceState.getInt("pin_setup_state", 1);
            firstPasscode = savedInstanceState.getString("pin_setup_first");
        }
    }

    public void checkPasscode(String passcode) {
        // In state 2 any entry is only compared with the first, whatever its length, and a
        // mismatch keeps state 2.
        if (state == 2) {
            if (passcode.equals(firstPasscode)) {
                getView().onPasscodeConfirmed(passcode);
            } else {
                getView().onPasscodeMismatch();
            }
            return;
        }
        // Digits arrive comma-separated, so "1,2,3,4" counts 4, while empty text splits into one
        // part and is rejected below.
        int digits = passcode.split(",").length;
        // Four to twelve parts pass. Three or thirteen parts call onPasscodeReset and leave the
        // state at 1.
        if (digits < 4 || digits > 12) {
            getView().onPasscodeReset();
            return;
        }
        firstPasscode = passcode;
        state = 2;
        getView().onPasscodeFirstEntered(passcode);
    }

    public void saveState(Bundle outState) {
        outState.putInt("pin_setup_state", state);
        outState.putString("pin_setup_first", firstPasscode);
    }

    /**
     * Writes PASSCODE and LOCK_TYPE together, so UnlockActivity shows the PIN pad and compares
     * against this value.
     */
    public void savePasscode(String passcode) {
        PrefsUtils.putString(context, "PASSCODE", passcode);
        PrefsUtils.putString(context, "LOCK_TYPE", "PIN");
    }
}
