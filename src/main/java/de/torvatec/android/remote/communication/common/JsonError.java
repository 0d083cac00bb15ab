package de.torvatec.android.remote.communication.common;

/**
 * The JSON body the server sends with a failed request, e.g.
 * {"error":"invalid_token","message":"The access token is unknown or has expired"}.
 */
public class JsonError {

    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
