/*
 * Runs login, logout and support-list fetching as a lazily created singleton that holds a list of
 * LoginListener objects and starts a background thread for each operation. Worker tasks report
 * back through the package-level notify and dispatch methods. These post runnables to the handler,
 * so listener callbacks run on the handler's thread, not on the worker. The support list is cached
 * in a private app file, and a bundled asset of the same name is the fallback. cancelLogin works
 * with LoginTask through the static OAuthClient.loginCancelled flag.
 */
package de.torvatec.android.remote.communication.login;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.chargingprofile.ChargingProfileCommunication;
import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication;
import de.torvatec.android.remote.communication.oauth.OAuthClient;
import de.torvatec.android.remote.communication.remote.RemoteCommunication;
import de.torvatec.android.remote.communication.remoteservice.RemoteServiceCommunication;
import de.torvatec.android.remote.communication.state.StateManager;
import de.torvatec.android.remote.communication.statistics.StatisticsCommunication;
import de.torvatec.android.remote.communication.util.ErrorNotifier;
import de.torvatec.android.remote.communication.vehicle.VehicleCommunication;
import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusCommunication;
import de.torvatec.android.remote.model.dto.AccountSupportList;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LoginHttpCommunication extends SslBaseHttpCommunication implements LoginApi {

	/**
	 * Package-visible so the notify tasks can iterate it; every access here and in those tasks
	 * synchronizes on the list itself.
	 */
	final List<LoginListener> listeners;
	private static LoginHttpCommunication instance;
	private final String cacheFileName = "PasswordResetHelp.json";

	private LoginHttpCommunication(Context ctx) {
		super(ctx);
		this.listeners = new ArrayList<LoginListener>();
		this.setInterval(0L);
	}

	/**
	 * Only the first call's context builds the instance, and later contexts are ignored. A
	 * non-null listener is registered on every call, with duplicates skipped by addListener.
	 */
	public static LoginHttpCommunication getInstance(Context context, LoginListener listener) {
		if (instance == null) {
			instance = new LoginHttpCommunication(context);
		}
		if (listener != null) {
			instance.addListener(listener);
		}
		return instance;
	}

	@Override
	public void fetchSupportList() {
		Thread thread = new Thread(new FetchSupportListTask(this), "Get Push Token Thread");
		startThread(thread);
	}

	// reads the cached support list, falling back to the copy bundled in the assets
	final AccountSupportList readCache() {
		FileInputStream cache = null;
		try {
			cache = this.context.openFileInput(cacheFileName);

			String s = readStream(cache);
			return new Gson().fromJson(s, AccountSupportList.class);
		} catch (FileNotFoundException e) {
			// A missing file is the normal first-run case: it is logged at info level and control
			// falls through to the bundled asset.
			L.info("LoginHttpCommunication", "No cached data found. Must read data from file. (%s)", e.getMessage());
		} finally {
			if (cache != null) {
				try {
					cache.close();
				} catch (IOException e) {
					L.error("LoginHttpCommunication", "Could not close stream %s", cache.toString());
					L.errorWithTrace(e);
				}
			}
		}

		AssetManager assetManager = this.context.getAssets();
		InputStream input = null;
		try {
			input = assetManager.open(cacheFileName);
			String s = readStream(input);
			return new Gson().fromJson(s, AccountSupportList.class);
		} catch (IOException e) {
			L.errorWithTrace(e);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					L.error("LoginHttpCommunication", "Could not close stream %s", input.toString());
					L.errorWithTrace(e);
				}
			}
		}

		// Reached only when both the private file and the asset failed to open or read;
		// dispatchSupportList drops this null.
		return null;
	}

	void writeCache(String jsonString) {
		// MODE_PRIVATE replaces any earlier cache with the new body. Write failures are only
		// printed and never reach listeners; the stream is closed either way.
		try (FileOutputStream cache = this.context.openFileOutput(cacheFileName, Context.MODE_PRIVATE)) {
			cache.write(jsonString.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void dispatchSupportList(final AccountSupportList passwordResetHelp) {
		if (this.listeners != null) {
			// A null list is dropped here, so listeners never receive onSupportListLoaded with
			// null.
			if (passwordResetHelp != null) {
				this.getHandler().post(new NotifySupportListTask(this, passwordResetHelp));
			}
		}
	}

	@Override
	public void login(String username, String password, boolean synchronize) {
		// The vehicle communication is looked up on the caller's thread and handed to LoginTask,
		// which may request vehicles after a successful login when synchronize is true.
		VehicleCommunication vehicleComm = CommunicationFactory.getVehicleCommunication(this.getAppContext(), null);
		Thread thread = new Thread(new LoginTask(this, username, password, synchronize, vehicleComm), "Login thread");
		this.startRequestThread(thread);
	}

	@Override
	protected void onOnlineChanged(boolean isOnline) {
		// Only the switch to offline is reported, as an "offline" error to every listener; coming
		// back online sends nothing.
		if (!isOnline) {
			this.notifyOffline();
		}
	}

	@Override
	public void addListener(LoginListener listener) {
		synchronized (this.listeners) {
			// A listener already present is not added again, so each listener gets one callback
			// per event.
			if (!containsListener(this.listeners, listener)) {
				this.listeners.add(listener);
			}
		}
	}

	@Override
	public void removeListener(LoginListener listener) {
		synchronized (this.listeners) {
			// Repeats until no match remains, so any duplicate entries are all removed.
			while (containsListener(this.listeners, listener)) {
				this.listeners.remove(listener);
			}
		}
	}

	@Override
	protected void notifyError(CommunicationError error) {
		if (this.listeners != null) {
			synchronized (this.listeners) {
				for (int i = 0; i < this.listeners.size(); i++) {
					LoginListener listener = this.listeners.get(i);
					// Each listener gets its own posted error notification instead of being called
					// directly on this thread.
					ErrorNotifier.post(this.getHandler(), listener, error);
				}
			}
		}
	}

	final void notifyLoggedIn() {
		if (this.listeners != null) {
			// One task is posted for all listeners, and it reads the list only when the handler
			// runs it, so listeners removed in between are not called.
			this.getHandler().post(new NotifyLoggedInTask(this));
		}
	}

	private void notifyOffline() {
		CommunicationError error = new CommunicationError("offline", "unknown");
		this.notifyError(error);
	}

	final void notifyOAuthFailed() {
		CommunicationError error = new CommunicationError("oauth failed error", "unknown");
		this.notifyError(error);
	}
	
	@Override
	public void logout() {
		// A plain logout always notifies listeners.
		this.logoutAndNotify(true);
	}

	@Override
	public void logoutAndNotify(boolean notifyListeners) {
		Context context = this.getAppContext();
		// All communication objects are obtained on the calling thread before the worker starts,
		// and LogoutTask then clears each of them.
		VehicleCommunication vehicleComm = CommunicationFactory.getVehicleCommunication(context, null);

		RemoteCommunication remoteComm = CommunicationFactory.getRemoteCommunication(context);
		StateManager stateManager = remoteComm.getStateManager();

		ChargingProfileCommunication chargingProfileComm = CommunicationFactory.getChargingProfileCommunication(context, null);
		RemoteServiceCommunication remoteServiceComm = CommunicationFactory.getRemoteServiceCommunication(context, null);

		StatisticsCommunication statisticsComm = CommunicationFactory.getStatisticsCommunication(context);
		VehicleStatusCommunication vehicleStatusComm = CommunicationFactory.getVehicleStatusCommunication(context, null);

		Thread thread = new Thread(new LogoutTask(this, chargingProfileComm, remoteServiceComm, remoteComm, stateManager, statisticsComm,
				vehicleComm, vehicleStatusComm, context, notifyListeners), "Logout thread");
		this.startThread(thread);

	}

	protected void notifyLoggedOut() {
		if (this.listeners != null) {
			this.getHandler().post(new NotifyLoggedOutTask(this));
		}
	}
	
	@Override
	public void onError(CommunicationError error) {
		this.notifyError(error);
	}

	@Override
	public void cancelLogin() {
		this.cancelRequests();
		// LoginTask reads this flag once OAuthClient.login returns: it skips storing the login and
		// notifying listeners, then resets the flag.
		OAuthClient.loginCancelled = true;
	}

}
