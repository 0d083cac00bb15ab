package com.torvatec.remote.base.ui.commonwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose PHEV styling can be switched.
 */
public class GenericBaseLinearLayout extends LinearLayout implements PhevAwareLayout {

    public GenericBaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * PHEV styling is the activated state of this view and its children; drawables and colours
     * with state_activated show it.
     */
    @Override
    public void setIsPHEV(boolean isPHEV) {
        setActivated(isPHEV);
    }
}
