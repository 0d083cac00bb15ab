/*
 * Gives every LoginListener callback an empty body, for callers that need a listener object but
 * ignore all login events.
 */
package de.torvatec.android.remote.communication.login;

import de.torvatec.android.remote.communication.common.CommunicationError;
import de.torvatec.android.remote.model.dto.AccountSupportList;

public class NoOpLoginListener implements LoginListener {

	@Override
	public void onSupportListLoaded(AccountSupportList passwordResetHelp) {

	}

	@Override
	public void onLoggedIn() {

	}

	@Override
	public void onLoggedOut() {

	}

	@Override
	public void onError(CommunicationError error) {

	}

}
