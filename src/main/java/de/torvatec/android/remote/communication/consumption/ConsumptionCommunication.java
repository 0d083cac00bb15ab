package de.torvatec.android.remote.communication.consumption;

import android.content.Context;

import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.communication.common.ListenerHttpCommunication;

/**
 * Communication of the consumption feature. This app makes no consumption requests; logout clears
 * it with the others.
 */
public class ConsumptionCommunication extends ListenerHttpCommunication<CommunicationCallback> {

    public ConsumptionCommunication(Context context) {
        super(context);
    }
}
