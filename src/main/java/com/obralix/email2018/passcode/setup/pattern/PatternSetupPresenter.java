/*
 * Drives the two-step pattern setup. checkPattern moves from state 1 to 2 on a valid first pattern
 * and then compares the next one. saveState and the constructor carry the state across recreation,
 * and savePattern writes the lock.
 */
package com.obralix.email2018.passcode.setup.pattern;

import android.content.Context;
import android.os.Bundle;

import com.obralix.email2018.ui.base.BasePresenter;
import com.utils.PrefsUtils;

/**
 * State 1 waits for a first pattern of at least four dots, state 2 for the same pattern again.
 */
public class PatternSetupPresenter extends BasePresenter<PatternSetupListener> {
    private Context context;
    int state = 1;
    private String firstPattern;

    public PatternSetupPresenter(Context context, Bundle savedInstanceState) {
        this.context = context;
        if (savedInstanceState != null) {
            state = savedInstanceState.getInt("pattern_setup_state", 1);
            firstPattern = savedInstanceState.getString("pattern_setup_first");
        }
    }

    public void checkPattern(String pattern) {
        // Length is counted in comma-separated parts, so "1,2,3" has three and is rejected in
        // either state. This check runs before the state is looked at.
        if (pattern.split(",").length < 4) {
            getView().onPatternInvalid();
        } else if (state != 2) {
            firstPattern = pattern;
            state = 2;
            getView().onPatternFirstDrawn();
        } else if (pattern.equals(firstPattern)) {
            getView().onPatternConfirmed(pattern);
        } else {
            // A mismatch keeps state 2 and the first pattern, so only the confirmation must be
            // drawn again.
            getView().onPatternMismatch();
        }
    }

    public void saveState(Bundle outState) {
        outState.putInt("pattern_setup_state", state);
        outState.putString("pattern_setup_first", firstPattern);
    }

    /**
     * Replaces any PIN: PASSCODE then holds the pattern string that UnlockActivity compares
     * against.
     */
    public void savePattern(String pattern) {
        PrefsUtils.putString(context, "PASSCODE", pattern);
        PrefsUtils.putString(context, "LOCK_TYPE", "PATTERN");
    }
}
