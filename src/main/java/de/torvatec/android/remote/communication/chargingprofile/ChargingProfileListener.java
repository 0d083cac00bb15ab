package de.torvatec.android.remote.communication.chargingprofile;

import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.model.dto.ChargingProfileData;

/**
 * Receives the charging profile of the selected vehicle, on the main thread.
 */
public interface ChargingProfileListener extends CommunicationCallback {

    /**
     * @param isCached true if the profile was already stored and not loaded from the server now
     */
    void onChargingProfile(ChargingProfileData.ChargingProfile chargingProfile, boolean isCached);
}
