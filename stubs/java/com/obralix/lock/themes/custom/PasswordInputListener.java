// Stands in for the maker's lock library (not served): callbacks of the lock views.
package com.obralix.lock.themes.custom;

public interface PasswordInputListener {
    void onPasscodeEntered(String passcode);

    void onPasscodeCleared();

    void onAttemptsLeft(int attemptsLeft);
}
