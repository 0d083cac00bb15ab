/*
 * Delivers one support list, fixed at construction, to each registered listener through
 * onSupportListLoaded. It runs when the handler executes it and locks the listener list for the
 * whole loop, so concurrent add or remove calls wait until every listener has been called.
 */
package de.torvatec.android.remote.communication.login;

import de.torvatec.android.remote.model.dto.AccountSupportList;

class NotifySupportListTask implements Runnable {

	final LoginHttpCommunication communication;
	final AccountSupportList supportList;

	NotifySupportListTask(LoginHttpCommunication communication, AccountSupportList supportList) {
		this.communication = communication;
		this.supportList = supportList;
	}

	@Override
	public void run() {
		synchronized (this.communication.listeners) {
			for (int i = 0; i < this.communication.listeners.size(); i++) {
				LoginListener listener = this.communication.listeners.get(i);
				listener.onSupportListLoaded(this.supportList);
			}
		}
	}

}
