package de.torvatec.android.remote.communication.util;

import android.content.Context;

import de.torvatec.android.remote.communication.config.ConfigProvider;

/**
 * The backend environments the app can be configured for; the name gives the stage and the region.
 */
public enum ServerEnvironment {
    INT_ECE,
    INT_US,
    INT_CN,
    PROD_ECE,
    PROD_US,
    PROD_CN;

    /**
     * The environment of the current configuration.
     */
    public static ServerEnvironment getCurrent(Context context) {
        return ConfigProvider.getEnvironment(context);
    }
}
