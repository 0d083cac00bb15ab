package de.torvatec.android.remote.communication.common;

/**
 * Status code and body of one HTTP exchange. The no-argument form stands for a request that got no
 * answer: status 0 and no body.
 */
public class CommunicationResponse {

    private final String body;
    private final int statusCode;
    private final JsonError jsonError;

    public CommunicationResponse() {
        this(null, 0, null);
    }

    /**
     * @param jsonError the parsed error body of a failed request, or null
     */
    public CommunicationResponse(String body, int statusCode, JsonError jsonError) {
        this.body = body;
        this.statusCode = statusCode;
        this.jsonError = jsonError;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The same value as getStatusCode.
     */
    public int getStatus() {
        return getStatusCode();
    }

    public JsonError getJsonError() {
        return jsonError;
    }
}
