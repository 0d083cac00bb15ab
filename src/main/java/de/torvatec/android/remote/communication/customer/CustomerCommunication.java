/*
 * Singleton that sends customer-account requests over HTTPS with a pinning trust manager: a GET
 * asking whether a login id is registered, and a JSON POST that registers a customer. The public
 * methods build a relative URL from the "cdp" prefix and a locale, then start an
 * AccountCheckThread or RegisterThread and return at once. Each thread calls the blocking
 * executeRequest and passes its CommunicationResponse to notifyListeners, so callers receive
 * results only through ResponseListeners, and on the worker thread.
 */
package de.torvatec.android.remote.communication.customer;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.torvatec.android.common.util.L;
import de.torvatec.android.common.util.RequestLogger;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.common.CommunicationResponse;
import de.torvatec.android.remote.communication.common.PinningTrustManager;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.communication.config.ConfigProvider;
import de.torvatec.android.remote.model.dto.GcdmUserData;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class CustomerCommunication extends SslBaseHttpCommunication implements CustomerCommunicationApi {

    static final String TAG = CustomerCommunication.class.getSimpleName();
    /**
     * Created on the first getInstance call with that call's context; contexts passed to later
     * calls are ignored.
     */
    private static CustomerCommunication instance;
    private final String prefix = "cdp";
    /**
     * A copy-on-write set, so notifyListeners iterates over a snapshot while listeners are added
     * or removed, and adding the same listener twice keeps one entry.
     */
    private final Set<ResponseListener> listeners;
    /**
     * Consulted only in the China market; the first entry is the fallback locale.
     */
    String[] supportedLocales = {
        "zh_CN",
        "en_CN",
        "zh_HK",
        "en_HK",
        "zh_MO",
        "en_MO"
        };

    public String getPrefix() {
        return prefix;
    }

    private CustomerCommunication(Context p_context) {
        super(p_context);
        listeners = new CopyOnWriteArraySet<ResponseListener>();
    }

    public static final CustomerCommunication getInstance(Context p_context) {
        if (instance == null) {
            instance = new CustomerCommunication(p_context);
        }
        return instance;
    }
    
    @Override
    public void getIsAccountRegistered(final String p_accountId) {
        L.verbose(TAG, "Calling getIsAccountRegistered with " + p_accountId);
        
        // For a default locale of en_US this gives "gcdm/public/cdp/en_US/userAccounts?"; the
        // trailing "?" stops executeRequest adding another, so the encoded loginId follows it
        // directly.
        final String url = buildUrl(getPrefix(), getLocale(), "/userAccounts?");
        final Bundle parameters = new Bundle();
        parameters.putString("loginId", p_accountId);
        new AccountCheckThread(this, url, parameters, p_accountId).start();
    }

    /**
     * Returns the default locale in Locale.toString form (for example "de_DE"); in the China
     * market any locale not in supportedLocales becomes "zh_CN".
     */
    private String getLocale() {
        String locale = Locale.getDefault().toString();
        if (ConfigProvider.getInstance(getContext()).isChinaMarket() && !Arrays.asList(supportedLocales).contains(Locale.getDefault().toString())) {
            locale = supportedLocales[0];
        }
        return locale;
    }

    @Override
    public void registerCustomer(String p_mail, String p_password) {
        L.verbose(TAG, "Calling registerCustomer with " + p_mail);
        GcdmUserData data = new GcdmUserData();
        GcdmUserData.UserAccount account = new GcdmUserData.UserAccount();
        account.setEmail(p_mail);
        account.setPassword(p_password);
        data.setUserAccount(account);
        // Wraps mail and password in a GcdmUserData account and sends it through the JSON
        // overload.
        registerCustomer(data);
    }

    public void registerCustomer(GcdmUserData data) {
        L.verbose(TAG, "Calling registerCustomer with Json object representation");
        
        // "customers" has no leading slash, so buildUrl inserts one, and executeRequest later
        // appends "?" plus the encoded empty parameters.
        final String url = buildUrl(getPrefix(), getLocale(), "customers");
        // The data must carry a non-null user account, because its email is read here for logging.
        final String mail = data.getUserAccount().getEmail();
        final Gson gson = new GsonBuilder().create();
        final String jsonString = gson.toJson(data);
        final Bundle headerFields = new Bundle();
        // Set explicitly so that executeRequest keeps it instead of adding its text/plain default.
        headerFields.putString("Content-Type", "application/json");

        new RegisterThread(
                this, 
                url,
                jsonString,
                headerFields,
                mail).start();
    }

    @Override
    public void addListener(ResponseListener p_listener) {
        listeners.add(p_listener);
    }

    @Override
    public void removeListener(ResponseListener p_listener) {
        listeners.remove(p_listener);
    }

    @Override
    protected void onCompleted(boolean completed) {
    }

    @Override
    protected void onError(CommunicationError p_error) {
        L.error(TAG, p_error.toString());
    }

    /**
     * Blocking call, run on the worker threads: it builds the full URL from the server base URL,
     * opens a pinned HTTPS connection, writes the body for POST or PUT, and reads the response
     * stream, or the error stream on failure. If an IOException escapes the inner handling, it
     * returns the empty CommunicationResponse created before the try block.
     */
    protected CommunicationResponse executeRequest(
            HttpVerb verb, String relativeUrl, Bundle reqParams,
            final String postParameters, Bundle extraHttpHeader) {
        String result = "";
        
        // A non-null header bundle is changed in place when the text/plain default is added.
        if(extraHttpHeader == null) {
            extraHttpHeader = new Bundle();
        }
        
        if (!extraHttpHeader.containsKey("Content-Type")) {
            extraHttpHeader.putString("Content-Type", "text/plain");
        }

        CommunicationResponse response = new CommunicationResponse();

        try {
            String baseUrl = getServerConfig().getBaseUrl();
            StringBuilder urlBuilder = new StringBuilder(baseUrl);
            urlBuilder.append(relativeUrl);
            
            // Add ? if required.
            if (urlBuilder.lastIndexOf("?") == -1) {
                // A "?" is added only if none occurs anywhere in base plus relative URL.
                urlBuilder.append("?");
            }
    
            // Append encoded request parameters.
            urlBuilder.append(RequestLogger.encodeParams(reqParams));
    
            L.verbose(TAG, "Built request URL: " + urlBuilder.toString());
            URL url = new URL(urlBuilder.toString());
    
            // pinningSource comes from SslBaseHttpCommunication; the pinning trust manager is the
            // only trust manager given to the TLS context.
            TrustManager[] trustManagers = new TrustManager[] { new PinningTrustManager( pinningSource ) };
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, null);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            
            HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
    
            // Set connection timeout.
            connection.setConnectTimeout(60000);
    
            // Set read timeout.
            connection.setReadTimeout(60000);
    
            // Asks the server to close the connection after the response, rather than keep it
            // alive for reuse.
            connection.setRequestProperty("Connection", "close");
    
            // Add available extra headers.
            for (String key : extraHttpHeader.keySet()) {
                // Entries with null keys are skipped.
                if (key != null) {
                    connection.setRequestProperty(key, extraHttpHeader.getString(key));
                }
            }
    
            String language = Locale.getDefault().getLanguage();
            String countryCode = Locale.getDefault().getCountry();
            StringBuilder languageBuilder = new StringBuilder();
    
            // With language "de" and country "DE" the header is "de-DE,de;q=0.8,de-DE;q=0.7"; with
            // only "de" it is "de,en-us;q=0.8"; with no language it is "en-us".
            if (countryCode == null || countryCode.length() == 0|| language == null || language.length() == 0) {
                if(language == null || language.length() == 0)
                    languageBuilder.append("en-us");
                else
                    languageBuilder.append(language)
                               .append(",")
                    		   .append("en-us;q=0.8");
                
            } else {
                languageBuilder.append(language).append("-").append(countryCode).append(",").append(language)
                        .append(";q=0.8,").append(language).append("-").append(countryCode).append(";q=0.7");
            }
    
            connection.setRequestProperty("Accept-Language", languageBuilder.toString());
    
            // HTTP method.
            connection.setRequestMethod(verb.name());
    
            RequestLogger.logRequest(verb, "prepare " + baseUrl, relativeUrl, reqParams, null, null, null);
    
            // GET sends no body; POST and PUT write postParameters; any other verb sends no body.
            switch (verb) {
            case GET:
                connection.setDoOutput(false);
                break;
            case POST:
                // fall through
            case PUT:
                connection.setDoOutput(true);
                L.debug("WebApi_Log", "POST Parameter in UTF-8 omitted");
                // Closing the writer in finally flushes the body before the response is read.
                PrintWriter outPrintWriter = new PrintWriter(connection.getOutputStream());
                try {
                    outPrintWriter.print(postParameters);
                } finally {
                    outPrintWriter.close();
                }
                break;
            default:
                break;
            }
    
            // On success the connection is disconnected at once; on failure it stays open so that
            // the error stream can still be read below.
            boolean isGood = false;
            try {
                result = readStream(new BufferedInputStream(connection.getInputStream()));
                isGood = true;
                
            } 
            catch (UnknownHostException e1) {
                // The failure is reported through onError only; result stays empty and isGood
                // stays false, so the error-stream branch still runs.
                onError(new CommunicationError("offline",
                		"unknown",
                		"Data connection was too weak" + e1.getCause()));				
            }
            catch (IOException e) {
                onError(new CommunicationError("other", 
                		"unknown", 
                		"sending request." + (e.getCause() == null?e.getMessage():e.getCause())));
                
                L.info("WebApi_Log", "ERROR: Could not read response data");
                L.error(TAG, e.getMessage());
                L.error(TAG, e.toString());
                result = "";
                isGood = false;
            } finally {
                if (isGood) {
                    connection.disconnect();
                }
            }

            // On failure read the error stream instead.
            if (!isGood) {
                try {
                    // Any exception here, including a missing error stream, is logged and leaves
                    // result empty.
                    result = readStream(new BufferedInputStream(connection.getErrorStream()));
                } catch (Exception e) {
                    L.error(TAG, e.getMessage());
                    L.debug(e);
                } finally {
                    connection.disconnect();
                }
            }

            // The response pairs the body text with the HTTP status code; the third argument is
            // null.
            response = new CommunicationResponse(result, connection.getResponseCode(), null);
        } catch (IOException e1) {
            L.debug(e1);
        }
        return response;
    }

    /**
     * Synchronized so that responses from concurrent worker threads reach the listeners one at a
     * time, each on the thread that produced it.
     */
    synchronized void notifyListeners(final CommunicationResponse p_response) {
        for (ResponseListener listener : listeners) {
            listener.onResponse(p_response);
        }
    }
    
    /**
     * Builds "gcdm/public/<prefix>/<locale>/<request>", inserting a slash only when the request
     * does not begin with one.
     */
    private String buildUrl(String p_prefix, String p_locale, String p_request) {
        final StringBuilder url = new StringBuilder();
        url.append("gcdm/public/");
        url.append(p_prefix);
        url.append("/");
        url.append(p_locale);
        if (!p_request.startsWith("/")) {
            url.append("/");
        }
        url.append(p_request);
        return url.toString();   
    }
}
