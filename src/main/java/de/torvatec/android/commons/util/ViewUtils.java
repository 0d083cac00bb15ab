package de.torvatec.android.commons.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Disables the views and sets them to the given alpha.
     */
    public static void setDisabled(float alpha, View... views) {
        for (View view : views) {
            view.setEnabled(false);
            view.setAlpha(alpha);
        }
    }

    /**
     * Enables the views and restores full alpha.
     */
    public static void setEnabled(View... views) {
        for (View view : views) {
            view.setEnabled(true);
            view.setAlpha(1f);
        }
    }
}
