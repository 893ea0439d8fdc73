/*
 * Runs a 200 ms alpha fade on a view; only the drawing fades, and the view's visibility is left
 * unchanged.
 */
package com.obralix.email2018.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class ViewAnim {
    /**
     * Fades the view in (show) or out.
     */
    public static void animate(View view, boolean show) {
        AlphaAnimation animation = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
        animation.setDuration(200);
        view.startAnimation(animation);
    }
}
