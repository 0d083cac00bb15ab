/*
 * Loads the account support list for login listeners in two steps. The cached copy from readCache
 * is dispatched at once, then a fresh copy is fetched over HTTPS from the configured support list
 * URL. The connection uses a TLS context whose only trust manager is a PinningTrustManager. A
 * response that parses is written back as the new cache and dispatched again, so listeners can
 * receive onSupportListLoaded twice. Handshake, JSON and I/O errors are only logged, which leaves
 * the cached list as the last one delivered.
 */
package de.torvatec.android.remote.communication.login;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.common.PinningTrustManager;
import de.torvatec.android.remote.communication.config.ConfigProvider;
import de.torvatec.android.remote.model.dto.AccountSupportList;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

class FetchSupportListTask implements Runnable {

	final LoginHttpCommunication communication;

	FetchSupportListTask(LoginHttpCommunication communication) {
		this.communication = communication;
	}

	@Override
	public void run() {

		InputStream input = null;
		HttpsURLConnection urlConnection = null;

		// publish the cached list first, then refresh it from the server
		AccountSupportList accountSupportList = this.communication.readCache();
		this.communication.dispatchSupportList(accountSupportList);

		PinningTrustManager trustManager = new PinningTrustManager(this.communication.context);
		TrustManager[] trustManagers = { trustManager };
		SSLContext sslContext = null;
		try {
			// Passing null key managers and a null SecureRandom to init makes the platform
			// defaults apply to those, while the single pinning manager decides which server
			// certificates are accepted.
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers, null);
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		URL url;
		try {
			url = new URL(ConfigProvider.getInstance(this.communication.context).getSupportListUrl());
			HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
			con.setSSLSocketFactory(sslContext.getSocketFactory());
			urlConnection = con;
		} catch (IOException e1) {
			L.errorWithTrace(e1);
		}

		try {
			if (urlConnection == null) {
				// Error is not one of the exception types caught below, so it leaves run after the
				// finally block; the cached list was already dispatched by then.
				throw new Error();
			}
			input = new BufferedInputStream(urlConnection.getInputStream());

			String s = this.communication.readStream(input);
			accountSupportList = new Gson().fromJson(s, AccountSupportList.class);

			// The raw response string is cached, and only after Gson parsed it; a
			// JsonSyntaxException skips both the cache write and the second dispatch.
			this.communication.writeCache(s);
			this.communication.dispatchSupportList(accountSupportList);

		} catch (SSLHandshakeException e) {
			L.errorWithTrace(e);
		} catch (JsonSyntaxException e) {
			L.errorWithTrace(e);
		} catch (IOException e) {
			L.errorWithTrace(e);
		} finally {
			// The connection is disconnected before the stream is closed, and a failure to close
			// is logged, not rethrown.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					L.error("LoginHttpCommunication", "Could not close BufferedInputStream %s", input.toString());
					L.errorWithTrace(e);
				}
			}
		}

	}
}
