package de.torvatec.android.commons;

/**
 * Static final int constants are copied into callers when compiled, so a changed value takes
 * effect only after callers are rebuilt.
 */
public final class DimenIds {

    /**
     * Default text size.
     */
    public static final int default_textsize_small = 2131296349;

    /**
     * Default text size.
     */
    public static final int default_textsize_medium = 2131296348;

    /**
     * Default text size.
     */
    public static final int default_textsize_large = 2131296347;

    /**
     * Default text size.
     */
    public static final int default_textsize_xlarge = 2131296350;

    /**
     * Anchor position in the u-axis (horizontal movement).
     */
    public static final int anchorU = 2131296336;

    /**
     * Anchor position in the v-axis (vertical movement).
     */
    public static final int anchorV = 2131296337;

}
