/*
 * Base for compound views built from a layout resource.
 */
package com.obralix.email2018.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutResource into itself, binds the subclass's views and then calls initView.
 */
public abstract class BaseCustomView extends FrameLayout {

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Subclass methods run from this constructor before the subclass's own fields are
        // initialized, so getLayoutResource and initView must not rely on those fields.
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        // Binding comes after inflation, because the views exist only once the layout is inflated.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();
}
