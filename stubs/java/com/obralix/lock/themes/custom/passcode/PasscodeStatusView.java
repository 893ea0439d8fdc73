// Stands in for the maker's lock library (not served): shows the prompt, or one dot per digit typed.
package com.obralix.lock.themes.custom.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Arrays;

public class PasscodeStatusView extends TextView {
    private CharSequence prompt;
    private String dots;

    public PasscodeStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSettingUpPassword(boolean settingUp) {
        // the library's setup mode; this stand-in shows the same dots in both modes
    }

    public void setupWithPassCodeView(PasscodeView passcodeView) {
        passcodeView.statusView = this;
    }

    void showDigits(int count) {
        if (!showsDots()) {
            prompt = getText();
        }
        if (count == 0) {
            reset();
            return;
        }
        char[] c = new char[count];
        Arrays.fill(c, '\u25CF');
        dots = new String(c);
        setText(dots);
    }

    private boolean showsDots() {
        return dots != null && dots.contentEquals(getText());
    }

    public void reset() {
        if (showsDots()) {
            setText(prompt);
        }
        dots = null;
    }
}
