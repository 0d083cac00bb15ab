package com.torvatec.remote.base.ui.commonwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that builds its content in {@link #initContent(AttributeSet)}, called from the
 * constructor once {@link #context} is set.
 */
public abstract class BaseFrameLayout extends FrameLayout {

    protected Context context;

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initContent(attrs);
    }

    protected abstract void initContent(AttributeSet attrs);
}
