package com.obralix.lock.themes.custom;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.obralix.lock.themes.custom.passcode.PasscodeStatusView;
import com.obralix.lock.themes.custom.passcode.PasscodeView;
import com.obralix.lock.themes.custom.pattern.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final PasswordInputListener listener = new PasswordInputListener() {
        @Override public void onPasscodeEntered(String passcode) { events.add(passcode); }
        @Override public void onPasscodeCleared() { events.add("cleared"); }
        @Override public void onAttemptsLeft(int attemptsLeft) { }
    };

    private static void press(ViewGroup keypad, String... keys) {
        for (String key : keys) {
            for (int i = 0; i < 12; i++) {
                Button b = (Button) ((ViewGroup) keypad.getChildAt(i / 3)).getChildAt(i % 3);
                if (b.getText().toString().equals(key)) b.performClick();
            }
        }
    }

    @Test
    public void keypadReportsDigitsUpToMaxLengthAndCancelClears() {
        PasscodeView keypad = new PasscodeView(context, null);
        PasscodeStatusView status = new PasscodeStatusView(context, null);
        status.setText("Enter passcode");
        status.setupWithPassCodeView(keypad);
        keypad.setPasswordListener(listener);
        keypad.setOnClickCancelListener(() -> events.add("cancel"));
        press(keypad, "1", "2", "3", "4");
        assertEquals("\u25CF\u25CF\u25CF\u25CF", status.getText().toString());
        press(keypad, "OK");
        keypad.clear();
        keypad.setMaxLength(2);
        press(keypad, "5", "6", "7", "OK", "8", "Cancel", "OK");
        assertEquals(Arrays.asList("1,2,3,4", "5,6", "cleared", "cancel"), events);
        assertEquals("Enter passcode", status.getText().toString());
    }

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void patternReportsEachDotOnceInDrawingOrder() {
        PatternView pattern = new PatternView(context, null);
        pattern.setOnPasswordListener(listener);
        pattern.layout(0, 0, 300, 300);
        pattern.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        pattern.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 50));
        pattern.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 55, 45));
        pattern.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 250, 50));
        pattern.onTouchEvent(touch(MotionEvent.ACTION_UP, 250, 50));
        assertEquals(Arrays.asList("0,1,2"), events);
    }
}
