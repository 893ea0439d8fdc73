// Stands in for the maker's lock library (not served): a 3x3 grid of dots drawn on by touch, reported as "0,1,2,5".
package com.obralix.lock.themes.custom.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obralix.lock.themes.custom.PasswordInputListener;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {
    private final float[] x = new float[9];
    private final float[] y = new float[9];
    private final List<Integer> path = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private PasswordInputListener listener;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setOnPasswordListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    public void clear() {
        path.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (int i = 0; i < 9; i++) {
            x[i] = w * (2 * (i % 3) + 1) / 6f;
            y[i] = h * (2 * (i / 3) + 1) / 6f;
        }
        radius = Math.min(w, h) / 8f;
        paint.setStrokeWidth(radius / 4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            path.clear();
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < 9; i++) {
                if (!path.contains(i) && Math.hypot(event.getX() - x[i], event.getY() - y[i]) < radius) {
                    path.add(i);
                    invalidate();
                }
            }
        } else if (action == MotionEvent.ACTION_UP && !path.isEmpty() && listener != null) {
            listener.onPasscodeEntered(TextUtils.join(",", path));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(x[path.get(i - 1)], y[path.get(i - 1)], x[path.get(i)], y[path.get(i)], paint);
        }
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(x[i], y[i], path.contains(i) ? radius / 2 : radius / 4, paint);
        }
    }
}
