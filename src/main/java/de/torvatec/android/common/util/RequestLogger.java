/*
 * Turns an HTTP request into one text line. encodeParams URL-encodes a bundle's entries.
 * logRequest joins the verb, URL, encoded parameters, body, header names and response, then hands
 * the line on under TAG.
 */
package de.torvatec.android.common.util;

import android.os.Bundle;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes request parameters and writes requests to the debug log under the tag WebApi_Log.
 */
public class RequestLogger {

    private static final String TAG = "WebApi_Log";

    /**
     * URL-encodes the bundle's entries as "key=value&amp;key=value" with no leading "?"; an empty
     * bundle gives "".
     */
    public static String encodeParams(Bundle params) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (String key : params.keySet()) {
                // The '&' goes before every entry except the first, so {a=1, b=2} gives "a=1&b=2".
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                // Values pass through String.valueOf, so a null value encodes as "null".
                // URLEncoder turns a space into '+', so "x y" becomes "x+y".
                encoded.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the text built so far is returned.
            L.errorWithTrace(e);
        }
        return encoded.toString();
    }

    /**
     * Logs one request; null parts are left out.
     */
    public static void logRequest(HttpVerb verb, String baseUrl, String relativeUrl, Bundle params, String body, Bundle headers,
            String response) {
        StringBuilder line = new StringBuilder(verb.name()).append(' ').append(baseUrl);
        if (relativeUrl != null) {
            // The relative URL is appended with no separator, so any '/' between the two parts
            // must already be in one of them.
            line.append(relativeUrl);
        }
        if (params != null) {
            line.append(" params: ").append(encodeParams(params));
        }
        if (body != null) {
            line.append(" body: ").append(body);
        }
        if (headers != null) {
            // Only the header names are logged, never their values.
            line.append(" headers: ").append(headers.keySet());
        }
        if (response != null) {
            line.append(" response: ").append(response);
        }
        L.debug(TAG, line.toString());
    }
}
