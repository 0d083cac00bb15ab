package de.torvatec.android.remote.communication.common;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import de.torvatec.android.common.util.L;
import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.common.util.RequestLogger;
import de.torvatec.android.remote.communication.config.ConfigProvider;
import de.torvatec.android.remote.communication.oauth.OAuthClient;
import de.torvatec.android.remote.model.cache.DataManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Base of every communication with the backend: HTTPS requests that trust only the pinned server
 * certificates and carry the session's access token, request threads, the main-thread handler
 * for listener callbacks, connectivity tracking and the model the results go to.
 */
public abstract class SslBaseHttpCommunication {

    /**
     * The HTTP methods the communications use; the name is the request method.
     */
    public static enum HttpVerb {
        GET,
        POST,
        PUT,
        DELETE
    }

    private static final String TAG = "SslBaseHttpCommunication";

    /** The application context. */
    public final Context context;
    /** Source of the certificate pins for PinningTrustManager. */
    protected final Context pinningSource;
    private final Handler handler;
    private final List<Thread> requestThreads = new ArrayList<Thread>();
    private final Map<String, Long> fetchTimes = new HashMap<String, Long>();
    /** How long, in milliseconds, fetched data serves requests that do not force a reload. */
    private long interval = 60000L;
    private boolean online;

    protected SslBaseHttpCommunication(Context context) {
        this.context = context.getApplicationContext();
        this.pinningSource = this.context;
        this.handler = new Handler(Looper.getMainLooper());
        this.online = isOnline();
        this.context.registerReceiver(new ConnectivityReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public Context getAppContext() {
        return this.context;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Handler of the main thread; listener callbacks are posted to it.
     */
    public Handler getHandler() {
        return this.handler;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public ConfigProvider getServerConfig() {
        return ConfigProvider.getInstance(this.context);
    }

    /**
     * The store all communications keep their results in.
     */
    public DataManager getModel() {
        return DataManager.getInstance(this.context);
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it. A read error is logged and ends the text
     * where it occurred.
     */
    public static String readStream(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException e) {
            L.errorWithTrace(e);
        }
        try {
            return out.toString("UTF-8");
        } catch (IOException e) {
            return out.toString();
        }
    }

    public boolean isOnline() {
        NetworkInfo network = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Called on the main thread when the device goes online or offline.
     */
    protected void onOnlineChanged(boolean isOnline) {
    }

    /**
     * Called by the connectivity receiver; going offline is also broadcast as no internet connection.
     */
    void updateOnlineState() {
        boolean nowOnline = isOnline();
        if (nowOnline != this.online) {
            this.online = nowOnline;
            if (!nowOnline) {
                RemoteBroadcaster.sendNoInternetConnection(this.context);
            }
            onOnlineChanged(nowOnline);
        }
    }

    protected void startThread(Thread thread) {
        thread.start();
    }

    /**
     * Starts a thread that cancelRequests can stop.
     */
    protected void startRequestThread(Thread thread) {
        synchronized (this.requestThreads) {
            for (int i = this.requestThreads.size() - 1; i >= 0; i--) {
                if (!this.requestThreads.get(i).isAlive()) {
                    this.requestThreads.remove(i);
                }
            }
            this.requestThreads.add(thread);
        }
        thread.start();
    }

    /**
     * Interrupts every running request thread.
     */
    protected void cancelRequests() {
        synchronized (this.requestThreads) {
            for (Thread thread : this.requestThreads) {
                thread.interrupt();
            }
            this.requestThreads.clear();
        }
    }

    /**
     * Uses equals, like List.remove.
     */
    protected <T> boolean containsListener(List<T> listeners, T listener) {
        return listeners.contains(listener);
    }

    /**
     * True if the data fetched under this key may serve a request: the request does not force a
     * reload and the data is younger than the interval.
     */
    protected boolean isCacheValid(boolean force, String key) {
        synchronized (this.fetchTimes) {
            Long fetched = this.fetchTimes.get(key);
            return !force && fetched != null && System.currentTimeMillis() - fetched < this.interval;
        }
    }

    protected void markFetched(String key) {
        synchronized (this.fetchTimes) {
            this.fetchTimes.put(key, System.currentTimeMillis());
        }
    }

    protected void notifyError(CommunicationError error) {
        onError(error);
    }

    protected void onError(CommunicationError error) {
        L.error(TAG, error.toString());
    }

    /**
     * Called after each request of executeRequest with whether it succeeded.
     */
    protected void onCompleted(boolean completed) {
    }

    /**
     * Logs a failed request and reports it through notifyError; an unreachable server counts as
     * offline and is also broadcast as no internet connection.
     */
    public void handleException(String tag, Exception e) {
        L.error(tag, "Request failed: %s", e.toString());
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            RemoteBroadcaster.sendNoInternetConnection(this.context);
            notifyError(new CommunicationError("offline", "unknown", e.getMessage()));
        } else {
            notifyError(new CommunicationError("other", "unknown", e.getMessage()));
        }
    }

    /**
     * Ends the session: stops the request threads and forgets the tokens.
     */
    public void cleanup() {
        cancelRequests();
        OAuthClient.clearToken();
    }

    /**
     * Stops the request threads and forgets when data was fetched, so the next request loads it
     * again. Subclasses also drop the data they keep themselves.
     */
    public void clearData() {
        cancelRequests();
        synchronized (this.fetchTimes) {
            this.fetchTimes.clear();
        }
    }

    /**
     * Renews an expired access token before a request. If the server rejects the refresh token the
     * session is over, and the app is told to log out.
     */
    public void prepareRequest() throws IOException {
        if (OAuthClient.isTokenExpired()) {
            refreshSession();
        }
    }

    protected void refreshSession() throws IOException {
        if (!OAuthClient.refreshToken(this.context)) {
            OAuthClient.clearToken();
            RemoteBroadcaster.sendLogout(this.context);
        }
    }

    /**
     * Opens a connection whose TLS trusts only the pinned certificates.
     */
    public static HttpsURLConnection openConnection(Context context, String url) throws IOException {
        TrustManager[] trustManagers = { new PinningTrustManager(context) };
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        return connection;
    }

    /**
     * Sends one request with the session's access token and blocks until the answer is read. A
     * JSON body is sent when one is given. A 2xx answer gives its body; another status gives no
     * body but the parsed error body. A request that gets no answer is reported through
     * handleException and gives status 0. If the server rejects the session's access token (401),
     * the session is over and the app is told to log out.
     */
    public CommunicationResponse executeRequest(HttpVerb verb, String url, String body) {
        CommunicationResponse response = new CommunicationResponse();
        String token = OAuthClient.getAccessToken();
        HttpsURLConnection connection = null;
        try {
            connection = openConnection(this.context, url);
            connection.setRequestMethod(verb.name());
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            RequestLogger.logRequest(verb, url, null, null, body, null, null);
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status / 100 == 2) {
                response = new CommunicationResponse(readStream(connection.getInputStream()), status, null);
            } else {
                InputStream error = connection.getErrorStream();
                response = new CommunicationResponse(null, status, error == null ? null : new Gson().fromJson(readStream(error), JsonError.class));
            }
        } catch (IOException e) {
            handleException(TAG, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (response.getStatusCode() == 401 && token != null && token.equals(OAuthClient.getAccessToken())) {
            OAuthClient.clearToken();
            RemoteBroadcaster.sendLogout(this.context);
        }
        onCompleted(response.getStatusCode() / 100 == 2);
        return response;
    }

    /**
     * Runs one request to a path below the base URL on the calling thread, with the object given
     * sent as JSON.
     *
     * @return the body of a 2xx answer, or null after the failure was reported through notifyError
     */
    public String request(HttpVerb verb, String path, Object body) {
        try {
            prepareRequest();
        } catch (IOException e) {
            handleException(TAG, e);
            return null;
        }
        CommunicationResponse response = executeRequest(verb, getServerConfig().getBaseUrl() + path, body == null ? null : new Gson().toJson(body));
        if (response.getStatusCode() / 100 == 2) {
            return response.getBody();
        }
        if (response.getStatusCode() != 0) {
            JsonError error = response.getJsonError();
            notifyError(new CommunicationError(String.valueOf(response.getStatusCode()), error == null ? "unknown" : error.getError(),
                    error == null ? null : error.getMessage()));
        }
        return null;
    }
}
