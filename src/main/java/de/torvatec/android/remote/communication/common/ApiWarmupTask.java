/*
 * Runnable that warms up several communication objects from CommunicationFactory, each built from
 * the context of the owning ApiWarmupStarter's communication: vehicle status, charging profile,
 * the default communication and remote service, in that order.
 */
package de.torvatec.android.remote.communication.common;

import de.torvatec.android.remote.communication.CommunicationFactory;

/**
 * Warm up task.
 */
class ApiWarmupTask implements Runnable {
    final ApiWarmupStarter owner;
    
    ApiWarmupTask(final ApiWarmupStarter p_owner) {
        owner = p_owner;
    }

    /** @see java.lang.Runnable#run() */
    @Override
    public void run() {
        CommunicationFactory.getVehicleStatusCommunication(owner.communication.getContext(), null).warmUp(true);
        CommunicationFactory.getChargingProfileCommunication(owner.communication.getContext(), null).warmUp(true);
        
        // The default communication is refreshed first and then warmed up; both calls pass true.
        CommunicationFactory.getDefaultCommunication(owner.communication.getContext()).refresh(true);
        
        CommunicationFactory.getDefaultCommunication(owner.communication.getContext()).warmUp(true);
        
        CommunicationFactory.getRemoteServiceCommunication(owner.communication.getContext(), null).warmUp(true);
    }
}
