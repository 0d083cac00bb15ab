package com.torvatec.remote.base.ui.commonwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate spinner that is shown only while its animation runs.
 */
public class ProgressSpinner extends ProgressBar {

    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setVisibility(INVISIBLE);
    }

    public void setProgressAnimationRunning(boolean running) {
        setVisibility(running ? VISIBLE : INVISIBLE);
    }

    /**
     * PHEV styling is the activated state, as for {@link PhevAwareLayout}.
     */
    public void setIsPhev(boolean isPhev) {
        setActivated(isPhev);
    }
}
