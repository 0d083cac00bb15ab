/*
 * Callback given each CommunicationResponse, on the worker thread that produced it.
 */
package de.torvatec.android.remote.communication.customer;

import de.torvatec.android.remote.communication.common.CommunicationResponse;

public interface ResponseListener {

    void onResponse(CommunicationResponse p_response);
}
