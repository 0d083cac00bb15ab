/*
 * SslBaseHttpCommunication registers this receiver for connectivity changes; each broadcast makes
 * the communication recheck the network, and onOnlineChanged runs only when the online state
 * actually flips.
 */
package de.torvatec.android.remote.communication.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its communication about every connectivity change.
 */
class ConnectivityReceiver extends BroadcastReceiver {

    final SslBaseHttpCommunication communication;

    ConnectivityReceiver(SslBaseHttpCommunication communication) {
        this.communication = communication;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.communication.updateOnlineState();
    }
}
