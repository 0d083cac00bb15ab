/*
 * Calls onLoggedIn on each registered listener when the handler runs it, holding the list's lock
 * so no add or remove interleaves.
 */
package de.torvatec.android.remote.communication.login;

class NotifyLoggedInTask implements Runnable {

	final LoginHttpCommunication communication;

	NotifyLoggedInTask(LoginHttpCommunication communication) {
		this.communication = communication;
	}

	@Override
	public void run() {
		synchronized (this.communication.listeners) {
			for (int i = 0; i < this.communication.listeners.size(); i++) {
				LoginListener listener = this.communication.listeners.get(i);
				listener.onLoggedIn();
			}
		}
	}

}
