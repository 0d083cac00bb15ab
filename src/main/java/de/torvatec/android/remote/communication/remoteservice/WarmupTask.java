/*
 * RemoteServiceCommunication.warmUp starts it when the VIN's warm-up is not cached. Only a
 * non-null answer calls onWarmedUp, which marks the VIN as fetched, so later non-forced warm-ups
 * within the interval are skipped.
 */
package de.torvatec.android.remote.communication.remoteservice;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;

/**
 * Sends the warm-up command for one vehicle on a request thread.
 */
class WarmupTask implements Runnable {

    final RemoteServiceCommunication communication;
    final String vin;

    WarmupTask(RemoteServiceCommunication communication, String vin) {
        this.communication = communication;
        this.vin = vin;
    }

    @Override
    public void run() {
        if (this.communication.request(HttpVerb.POST, "vehicles/" + this.vin + "/services/warmup", null) != null) {
            this.communication.onWarmedUp(this.vin);
        }
    }
}
