/*
 * Cover built entirely in code: a centred progress wheel over a half-transparent white fill,
 * switched on and off with setShowing.
 */
package com.obralix.email2018.ui.signin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A cover with a progress wheel shown while signing in; it swallows touches.
 */
public class SplashScreenView extends FrameLayout {

    public SplashScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // ARGB value with alpha 0x88 over white, so the content behind stays faintly visible.
        setBackgroundColor(0x88FFFFFF);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setShowing(boolean showing) {
        setVisibility(showing ? VISIBLE : GONE);
    }
}
