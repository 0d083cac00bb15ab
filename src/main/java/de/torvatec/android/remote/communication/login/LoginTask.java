/*
 * Performs one login on a background thread started by LoginHttpCommunication.login.
 * OAuthClient.login returns the kind of access granted. For the two known kinds, the task checks
 * the shared cancel flag, stores a hash of the user name and the scope name in the default shared
 * preferences, notifies listeners and starts the follow-up vehicle work. Any other result is
 * reported as an OAuth failure only while online. Each exception type is turned into a
 * CommunicationError sent to all listeners through notifyError.
 */
package de.torvatec.android.remote.communication.login;

import android.preference.PreferenceManager;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.oauth.OAuthClient;
import de.torvatec.android.remote.communication.oauth.OAuthClient.LOGINTYPE;
import de.torvatec.android.remote.communication.vehicle.VehicleCommunication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.UnknownHostException;

class LoginTask implements Runnable {

	final LoginHttpCommunication communication;
	final String username;
	final String password;
	final boolean loadVehicles;
	final VehicleCommunication vehicleCommunication;

	LoginTask(LoginHttpCommunication communication, String accountName, String password, boolean loadVehicles, VehicleCommunication vehicleCommunication) {
		this.communication = communication;
		this.username = accountName;
		this.password = password;
		this.loadVehicles = loadVehicles;
		this.vehicleCommunication = vehicleCommunication;
	}

	@Override
	public void run() {
		try {
			LOGINTYPE type = OAuthClient.login(this.communication.getAppContext(), this.username, this.password);
			if (type == LOGINTYPE.REMOTE_SERVICES_VEHICLE_DATA) {

				// A cancel requested while OAuthClient.login was running is honoured only here:
				// nothing is stored or notified, and the flag is cleared so the next login is not
				// affected.
				if (!OAuthClient.loginCancelled) {

					// Only the String hashCode of the name is stored: "abc" gives 97*31*31 + 98*31
					// + 99 = 96354. commit writes synchronously on this worker thread.
					PreferenceManager.getDefaultSharedPreferences(this.communication.getAppContext()).edit().putInt("USER_HASH", this.username.hashCode()).commit();
					PreferenceManager.getDefaultSharedPreferences(this.communication.getAppContext()).edit().putString("Scope", type.name()).commit();

					// Listeners are notified through the handler, so requestVehicles below can
					// start before the onLoggedIn callbacks run.
					this.communication.notifyLoggedIn();

					if (this.loadVehicles) {
						this.vehicleCommunication.requestVehicles(true);
					}
				} else {
					L.info("LoginHttpCommunication", "Login Canceled!");
					OAuthClient.loginCancelled = false;
				}
			} else if (type == LOGINTYPE.JOURNEY_MATE) {
				if (!OAuthClient.loginCancelled) {

					PreferenceManager.getDefaultSharedPreferences(this.communication.getAppContext()).edit().putInt("USER_HASH", this.username.hashCode()).commit();
					PreferenceManager.getDefaultSharedPreferences(this.communication.getAppContext()).edit().putString("Scope", type.name()).commit();

					this.communication.notifyLoggedIn();
					// Unlike the vehicle-data branch, this one ignores loadVehicles and always
					// calls onJourneyMateLogin.
					this.vehicleCommunication.onJourneyMateLogin();
				} else {
					L.info("LoginHttpCommunication", "Login Canceled!");
					OAuthClient.loginCancelled = false;
				}
			} else {
				// While offline, this branch reports nothing to listeners.
				if (this.communication.isOnline()) {
					this.communication.notifyOAuthFailed();
				}
			}
		} catch (IllegalArgumentException ex) {
			// Any IllegalArgumentException raised in the try block is reported as an unauthorized
			// 401 error with its message attached.
			CommunicationError error = new CommunicationError("401 - unauthorized", "oauth failed error", ex.getMessage());
			this.communication.notifyError(error);

		} catch (UnsupportedEncodingException ex) {
			CommunicationError error = new CommunicationError("other", "unknown",
					"A UrlEncodedFormEntity was created with an unsupported encoding.");
			this.communication.notifyError(error);

		} catch (MalformedURLException ex) {
			CommunicationError error = new CommunicationError("other", "unknown",
					"There was a problem when sending the request." + ex.getCause());
			this.communication.notifyError(error);

		} catch (ProtocolException ex) {
			L.warn("LoginHttpCommunication", "There was a problem when sending the request." + ex.getCause());
			CommunicationError error = new CommunicationError("other", "unknown",
					"There was a problem when sending the request." + ex.getCause());
			this.communication.notifyError(error);

		} catch (UnknownHostException ex) {
			L.warn("LoginHttpCommunication", "There was a problem when sending the request." + ex.getCause());
			CommunicationError error = new CommunicationError("other", "unknown",
					"There was a problem when sending the request." + ex.getCause());
			this.communication.notifyError(error);
		} catch (IOException ex) {
			// UnknownHostException, ProtocolException, MalformedURLException and
			// UnsupportedEncodingException are IOException subclasses, so Java requires their
			// handlers above this one; the first two and this handler send the same message text.
			L.warn("LoginHttpCommunication", "There was a problem when sending the request." + ex.getCause());
			CommunicationError error = new CommunicationError("other", "unknown",
					"There was a problem when sending the request." + ex.getCause());
			this.communication.notifyError(error);
		} catch (Exception ex) {
			// Catches any remaining exception, including runtime ones raised after a successful
			// login, and labels it a token refresh problem whatever the cause.
			L.errorWithTrace(ex);
			L.warn("LoginHttpCommunication", "There was a problem while refreshing the token" + ex.getCause());
			CommunicationError error = new CommunicationError("other", "unknown",
					"There was a problem while refreshing the token" + ex.getCause());
			this.communication.notifyError(error);
		}
	}

}
