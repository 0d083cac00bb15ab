/*
 * Delivers one charging profile to the listeners of a ChargingProfileCommunication, posted to the
 * main-thread handler both for a stored profile (isCached true) and for one just loaded (false).
 */
package de.torvatec.android.remote.communication.chargingprofile;

import de.torvatec.android.remote.model.dto.ChargingProfileData;

/**
 * Hands a charging profile to every listener, on the handler's thread.
 */
class NotifyChargingProfileTask implements Runnable {

    final ChargingProfileCommunication communication;
    final ChargingProfileData.ChargingProfile profile;
    final boolean isCached;

    NotifyChargingProfileTask(ChargingProfileCommunication communication, ChargingProfileData.ChargingProfile profile, boolean isCached) {
        this.communication = communication;
        this.profile = profile;
        this.isCached = isCached;
    }

    @Override
    public void run() {
        // The list is copy-on-write, so a listener that unregisters during its callback does not
        // disturb this loop.
        for (ChargingProfileListener listener : this.communication.listeners) {
            listener.onChargingProfile(this.profile, this.isCached);
        }
    }
}
