package de.torvatec.android.remote.communication.common;

import android.content.Context;

import de.torvatec.android.remote.communication.oauth.OAuthClient;

import java.io.IOException;

/**
 * Keeps the session itself alive: it renews the access token. Its methods block, so they run off
 * the main thread (the API warm-up calls them).
 */
public class DefaultCommunication extends SslBaseHttpCommunication {

    private static final String TAG = "DefaultCommunication";

    public DefaultCommunication(Context context) {
        super(context);
    }

    /**
     * Renews the access token when forced or when it has run out; does nothing without a session.
     * A refresh token the server rejects ends the session (see refreshSession).
     */
    public void refresh(boolean force) {
        if (OAuthClient.getAccessToken() != null && (force || OAuthClient.isTokenExpired())) {
            try {
                refreshSession();
            } catch (IOException e) {
                handleException(TAG, e);
            }
        }
    }

    public void warmUp(boolean force) {
        refresh(force);
    }
}
