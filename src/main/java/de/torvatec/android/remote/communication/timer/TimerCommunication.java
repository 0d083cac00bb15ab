package de.torvatec.android.remote.communication.timer;

import android.content.Context;

import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.communication.common.ListenerHttpCommunication;

/**
 * Communication of the departure timer feature. This app makes no timer requests; logout clears it
 * with the others.
 */
public class TimerCommunication extends ListenerHttpCommunication<CommunicationCallback> {

    public TimerCommunication(Context context) {
        super(context);
    }
}
