package com.torvatec.remote.remotecontrol.ui;

/**
 * Something that can request a fresh vehicle status on demand.
 */
public interface VehicleRefreshable {

    void refreshVehicleStatus();
}
