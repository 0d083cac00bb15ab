package de.torvatec.android.remote.communication.remoteservices;

import de.torvatec.android.remote.communication.common.CommunicationCallback;

/**
 * Receives the errors of the remote service communication.
 */
public interface RemoteServiceListener extends CommunicationCallback {
}
