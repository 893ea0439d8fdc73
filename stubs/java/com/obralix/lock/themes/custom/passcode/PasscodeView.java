// Stands in for the maker's lock library (not served): a digit keypad whose entry is reported as "1,2,3,4".
package com.obralix.lock.themes.custom.passcode;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obralix.lock.themes.custom.PasswordInputListener;

import java.util.ArrayList;
import java.util.List;

public class PasscodeView extends LinearLayout {
    public interface OnClickCancelListener {
        void onClickCancel();
    }

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "Cancel", "0", "OK"};
    private final List<String> digits = new ArrayList<>();
    private int maxLength = 12;
    private Button confirmButton;
    private PasswordInputListener listener;
    private OnClickCancelListener cancelListener;
    PasscodeStatusView statusView;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        OnClickListener onKey = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(((Button) v).getText().toString());
            }
        };
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = new Button(context);
            key.setText(KEYS[i]);
            key.setOnClickListener(onKey);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            confirmButton = key; // the last key is OK
        }
    }

    private void onKey(String key) {
        if (key.equals("OK")) {
            if (!digits.isEmpty() && listener != null) {
                listener.onPasscodeEntered(TextUtils.join(",", digits));
            }
        } else if (key.equals("Cancel")) {
            clear();
            if (listener != null) {
                listener.onPasscodeCleared();
            }
            if (cancelListener != null) {
                cancelListener.onClickCancel();
            }
        } else if (digits.size() < maxLength) {
            digits.add(key);
            showCount();
        }
    }

    private void showCount() {
        if (statusView != null) {
            statusView.showDigits(digits.size());
        }
    }

    public void setPasswordListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    public void setOnClickCancelListener(OnClickCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmButtonVisible(boolean visible) {
        confirmButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void clear() {
        digits.clear();
        showCount();
    }
}
