package de.torvatec.android.remote.communication.oauth;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication;
import de.torvatec.android.remote.communication.config.ConfigProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * Client side of the OAuth token endpoint (oauth/token below the base URL). It logs in with the
 * password grant, renews the access token with the refresh grant, and keeps the tokens of the
 * session for the whole process.
 */
public class OAuthClient {

    /**
     * What a login grants, taken from the scope of the token.
     */
    public enum LOGINTYPE {
        /** Scope with vehicle data: the account's vehicles can be loaded. */
        REMOTE_SERVICES_VEHICLE_DATA,
        /** Journey planning only; the account has no vehicle data. */
        JOURNEY_MATE
    }

    /**
     * Set by LoginHttpCommunication.cancelLogin. A login that finishes while it is set is discarded
     * by LoginTask, which then clears it; login clears it when it starts, so a cancel made while no
     * login ran does not swallow the next one.
     */
    public static volatile boolean loginCancelled;

    private static String accessToken;
    private static String refreshToken;
    private static long expiresAt;

    /**
     * Requests a token with the user's credentials (form-encoded password grant).
     *
     * @return the login type granted, or null if the granted scope allows neither
     * @throws IllegalArgumentException if the server rejects the credentials
     * @throws IOException if the server cannot be reached or answers with another error
     */
    public static LOGINTYPE login(Context context, String username, String password) throws IOException {
        loginCancelled = false;
        TokenResponse token = requestToken(context,
                "grant_type=password&username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"));
        if (token == null) {
            throw new IllegalArgumentException("Invalid user name or password");
        }
        if (token.scope != null && token.scope.contains("vehicle_data")) {
            return LOGINTYPE.REMOTE_SERVICES_VEHICLE_DATA;
        }
        if (token.scope != null && token.scope.contains("journey_mate")) {
            return LOGINTYPE.JOURNEY_MATE;
        }
        return null;
    }

    /**
     * Exchanges the refresh token for a new access token. One renewal runs at a time, so a second
     * caller sends the refresh token that the first one got.
     *
     * @return false if the server rejects the refresh token, i.e. the session is over
     */
    public static synchronized boolean refreshToken(Context context) throws IOException {
        return requestToken(context, "grant_type=refresh_token&refresh_token=" + URLEncoder.encode(refreshToken, "UTF-8")) != null;
    }

    /**
     * The access token of the session, or null when nobody is logged in.
     */
    public static synchronized String getAccessToken() {
        return accessToken;
    }

    /**
     * True if a session exists and its access token has run out.
     */
    public static synchronized boolean isTokenExpired() {
        return accessToken != null && System.currentTimeMillis() >= expiresAt;
    }

    /**
     * Forgets the session's tokens.
     */
    public static synchronized void clearToken() {
        accessToken = null;
        refreshToken = null;
        expiresAt = 0;
    }

    /**
     * Posts the form to the token endpoint and stores the tokens of a 200 answer.
     *
     * @return the token, or null if the server rejected the grant (HTTP 400 or 401)
     */
    private static TokenResponse requestToken(Context context, String form) throws IOException {
        HttpsURLConnection connection = SslBaseHttpCommunication.openConnection(context,
                ConfigProvider.getInstance(context).getBaseUrl() + "oauth/token");
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();

            int status = connection.getResponseCode();
            if (status == 400 || status == 401) {
                return null;
            }
            if (status != 200) {
                throw new IOException("Token request failed with HTTP " + status);
            }
            TokenResponse token = new Gson().fromJson(SslBaseHttpCommunication.readStream(connection.getInputStream()), TokenResponse.class);
            synchronized (OAuthClient.class) {
                accessToken = token.accessToken;
                refreshToken = token.refreshToken;
                expiresAt = System.currentTimeMillis() + token.expiresIn * 1000L;
            }
            return token;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Body of a successful token answer.
     */
    private static class TokenResponse {
        @SerializedName("access_token")
        String accessToken;
        @SerializedName("refresh_token")
        String refreshToken;
        @SerializedName("expires_in")
        long expiresIn;
        @SerializedName("scope")
        String scope;
    }
}
