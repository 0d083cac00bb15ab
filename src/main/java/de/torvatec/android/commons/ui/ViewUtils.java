package de.torvatec.android.commons.ui;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Disables the views and shows them faded.
     */
    public static void disableViews(View... views) {
        for (View view : views) {
            ViewFader.showDisabled(view);
        }
    }

    /**
     * Enables the views and shows them at full alpha.
     */
    public static void enableViews(View... views) {
        for (View view : views) {
            ViewFader.showEnabled(view);
        }
    }
}
