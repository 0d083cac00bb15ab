package de.torvatec.android.remote.communication.vehiclestatus;

/**
 * A status listener that watches the status over a longer time, e.g. a monitor that derives a
 * state of its own from every update; it registers like any status listener.
 */
public interface VehicleStatusObserver extends VehicleStatusListener {
}
