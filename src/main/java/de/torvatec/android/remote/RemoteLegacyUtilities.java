/*
 * Hook for extra setup that the remote manager calls during init: it supplies a vehicle status
 * listener and receives the context.
 */
package de.torvatec.android.remote;

import android.content.Context;

import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusListener;

public interface RemoteLegacyUtilities {
    public VehicleStatusListener getVehicleStatusListener();

    public void initialize(Context context);
}
