/*
 * Operations of the login service: fetching the support list, logging in or cancelling a login,
 * logging out with or without listener notice, and managing listener registration.
 */
package de.torvatec.android.remote.communication.login;

import de.torvatec.android.remote.communication.common.CommunicationCallback;

public interface LoginApi extends CommunicationCallback {

	void fetchSupportList();

	void login(String username, String password, boolean automaticSync);

	void addListener(LoginListener listener);

	void removeListener(LoginListener listener);

	void cancelLogin();

	void logout();

	void logoutAndNotify(boolean notifyLoginListeners);

}
