/*
 * Callbacks for login events: the support list arriving, login done and logout done, plus the
 * error callback from CommunicationCallback.
 */
package de.torvatec.android.remote.communication.login;

import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.model.dto.AccountSupportList;

public interface LoginListener extends CommunicationCallback {

	void onSupportListLoaded(AccountSupportList passwordResetHelp);

	void onLoggedIn();

	void onLoggedOut();
}
