/*
 * Outcomes of PatternSetupPresenter.checkPattern, one method per case: too short, first drawn,
 * confirmed, or mismatch.
 */
package com.obralix.email2018.passcode.setup.pattern;

public interface PatternSetupListener {
    void onPatternInvalid();

    void onPatternFirstDrawn();

    void onPatternConfirmed(String confirmedPattern);

    void onPatternMismatch();
}
