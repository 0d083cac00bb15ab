package com.torvatec.remote.base.ui.commonwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that builds its content in {@link #initLayout(AttributeSet)}, called from both
 * constructors once {@link #viewContext} is set. Built in code, attrs is null.
 */
public abstract class GenericBaseFrameLayout extends FrameLayout implements PhevAwareLayout {

    protected Context viewContext;

    public GenericBaseFrameLayout(Context context) {
        this(context, null);
    }

    public GenericBaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
        initLayout(attrs);
    }

    protected abstract void initLayout(AttributeSet attrs);

    /**
     * PHEV styling is the activated state of this view and its children; drawables and colours
     * with state_activated show it.
     */
    @Override
    public void setIsPHEV(boolean isPHEV) {
        setActivated(isPHEV);
    }
}
