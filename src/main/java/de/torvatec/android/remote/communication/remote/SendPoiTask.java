/*
 * Created by RemoteCommunication.sendPoi only after a selected VIN has been found. run posts the
 * POI to vehicles/<vin>/poi and broadcasts true or false, depending on whether the request
 * returned an answer.
 */
package de.torvatec.android.remote.communication.remote;

import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication.HttpVerb;
import de.torvatec.android.remote.model.dto.Poi;

/**
 * Sends one POI to a vehicle on a request thread and broadcasts the outcome.
 */
class SendPoiTask implements Runnable {

    final RemoteCommunication communication;
    final String vin;
    final Poi poi;

    SendPoiTask(RemoteCommunication communication, String vin, Poi poi) {
        this.communication = communication;
        this.vin = vin;
        this.poi = poi;
    }

    @Override
    public void run() {
        // Any non-null answer counts as sent; its content is not read.
        boolean sent = this.communication.request(HttpVerb.POST, "vehicles/" + this.vin + "/poi", this.poi) != null;
        RemoteBroadcaster.sendPoiToCar(this.communication.getAppContext(), sent);
    }
}
