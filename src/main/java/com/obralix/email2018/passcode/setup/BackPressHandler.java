/*
 * A single hook for reacting to the back press, which reports its outcome as a boolean.
 */
package com.obralix.email2018.passcode.setup;

public interface BackPressHandler {
    boolean handleBackPress();
}
