package de.torvatec.android.commons.ui;

import android.view.View;

/**
 * Shows views as enabled (full alpha) or disabled (faded).
 */
public final class ViewFader {

    private static final float DISABLED_ALPHA = 0.5f;

    private ViewFader() {
    }

    /**
     * Fades the view and disables it, so it takes no clicks.
     */
    public static void showDisabled(View view) {
        applyAlpha(DISABLED_ALPHA, view);
        view.setEnabled(false);
    }

    /**
     * Shows the view at full alpha and enables it.
     */
    public static void showEnabled(View view) {
        applyAlpha(1f, view);
        view.setEnabled(true);
    }

    public static void applyAlpha(float alpha, View view) {
        view.setAlpha(alpha);
    }
}
