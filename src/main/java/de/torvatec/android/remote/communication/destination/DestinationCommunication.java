package de.torvatec.android.remote.communication.destination;

import android.content.Context;

import de.torvatec.android.remote.communication.common.SslBaseHttpCommunication;

/**
 * Communication of the destinations feature. This app makes no destination requests; logout
 * clears it with the others.
 */
public class DestinationCommunication extends SslBaseHttpCommunication {

    public DestinationCommunication(Context context) {
        super(context);
    }
}
