package com.torvatec.remote.base.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the local "com.torvatec.remote.Logout" broadcast and forces a logout. The logout makes
 * network calls and sleeps, so it runs on its own thread, not on the main thread.
 */
class CombustionLogoutReceiver extends BroadcastReceiver {

    final CombustionRefreshService service;

    CombustionLogoutReceiver(CombustionRefreshService pService) {
        service = pService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new CombustionLogoutTask(this)).start();
    }
}
