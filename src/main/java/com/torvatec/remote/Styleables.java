package com.torvatec.remote;

/**
 * Styleable arrays read by index, kept next to R.
 */
public final class Styleables {

    /**
     * SettingsItem's attributes, in index order: 0 title, 1 subtitle, 2 showToggle, 3 disabled
     * (declared in res/values/attrs.xml; their ids ascend in this order).
     */
    public static final int[] SettingsItem = R.styleable.SettingsItem;

    private Styleables() {
    }
}
