/*
 * Runnable that forces a logout through a new LogoutHandler built from the Application of the
 * receiver's service.
 */
package com.torvatec.remote.base.logic;

import com.torvatec.remote.login.logic.LogoutHandler;

/*
 *  Forces a logout
 */
class CombustionLogoutTask implements Runnable {

	final CombustionLogoutReceiver receiver;

	CombustionLogoutTask(CombustionLogoutReceiver pReceiver) {
		receiver = pReceiver;
	}

	@Override
	public void run() {
		LogoutHandler logoutHandler = new LogoutHandler(receiver.service.getApplication());
		logoutHandler.forceLogout();
	}
}
