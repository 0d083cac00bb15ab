package de.torvatec.android.remote.communication.remoteservice;

import android.content.Context;

import de.torvatec.android.remote.communication.common.ListenerHttpCommunication;
import de.torvatec.android.remote.communication.remoteservices.RemoteServiceListener;

/**
 * The remote services of the selected vehicle (commands the server passes on to the car).
 */
public class RemoteServiceCommunication extends ListenerHttpCommunication<RemoteServiceListener> {

    public RemoteServiceCommunication(Context context) {
        super(context);
    }

    /**
     * Asks the server to wake the selected vehicle's connection (POST
     * vehicles/&lt;vin&gt;/services/warmup), so the next command runs without delay. A warm-up
     * within the interval is not repeated unless forced; nothing happens while no vehicle is
     * selected.
     */
    public void warmUp(boolean force) {
        String vin = getModel().getSelectedVin();
        if (vin != null && !isCacheValid(force, vin)) {
            startRequestThread(new Thread(new WarmupTask(this, vin), "Remote service warmup thread"));
        }
    }

    void onWarmedUp(String vin) {
        markFetched(vin);
    }
}
