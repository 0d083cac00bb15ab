package de.torvatec.android.remote.communication.remote;

import android.content.Context;

import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication;
import de.torvatec.android.remote.communication.state.StateManager;
import de.torvatec.android.remote.model.dto.Poi;

/**
 * Sends POIs to the selected vehicle (POST vehicles/&lt;vin&gt;/poi) and broadcasts whether the
 * server took them.
 */
public class RemoteCommunication extends SslBaseHttpCommunication {

    public RemoteCommunication(Context context) {
        super(context);
    }

    /**
     * Without a selected vehicle the send fails at once.
     */
    public void sendPoi(Poi poi) {
        String vin = getModel().getSelectedVin();
        if (vin == null) {
            RemoteBroadcaster.sendPoiToCar(this.context, false);
        } else {
            startRequestThread(new Thread(new SendPoiTask(this, vin, poi), "Send poi thread"));
        }
    }

    public StateManager getStateManager() {
        return StateManager.getInstance(this.context);
    }
}
