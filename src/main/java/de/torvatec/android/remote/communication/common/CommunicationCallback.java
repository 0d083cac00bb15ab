package de.torvatec.android.remote.communication.common;

/**
 * Receives the errors of a communication; every listener of the communication layer extends it.
 */
public interface CommunicationCallback {

    void onError(CommunicationError error);
}
