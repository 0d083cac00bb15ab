package com.torvatec.remote.base.logic;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.torvatec.android.remote.communication.state.StateManager;

/**
 * Pauses polling of CombustionRefreshService while the screen is off and resumes it when the
 * screen is on again. CombustionRefreshTask skips its run while the state manager reports paused.
 */
class ScreenStateReceiver extends BroadcastReceiver {

    final Service service;

    ScreenStateReceiver(Service pService) {
        service = pService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        StateManager.getInstance(service.getApplicationContext()).setPaused(screenOff);
    }
}
