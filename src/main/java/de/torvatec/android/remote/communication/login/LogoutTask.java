/*
 * Clears all login-bound data on a background thread started by
 * LoginHttpCommunication.logoutAndNotify. The model, the six communications and the state manager
 * passed in are cleared first, as one required step. Four more communications are fetched from
 * CommunicationFactory and cleared best effort. Whatever happens, the finally block optionally
 * posts onLoggedOut to listeners and calls cleanup on the login communication.
 */
package de.torvatec.android.remote.communication.login;

import android.content.Context;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.chargingprofile.ChargingProfileCommunication;
import de.torvatec.android.remote.communication.remote.RemoteCommunication;
import de.torvatec.android.remote.communication.remoteservice.RemoteServiceCommunication;
import de.torvatec.android.remote.communication.state.StateManager;
import de.torvatec.android.remote.communication.statistics.StatisticsCommunication;
import de.torvatec.android.remote.communication.vehicle.VehicleCommunication;
import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusCommunication;

class LogoutTask implements Runnable {

	final LoginHttpCommunication communication;
	final ChargingProfileCommunication chargingProfileCommunication;
	final RemoteServiceCommunication remoteServiceCommunication;
	final RemoteCommunication remoteCommunication;
	final StateManager stateManager;
	final StatisticsCommunication statisticsCommunication;
	final VehicleCommunication vehicleCommunication;
	final VehicleStatusCommunication vehicleStatusCommunication;
	final Context context;
	final boolean notifyLoggedOut;

	LogoutTask(LoginHttpCommunication loginCommunication, ChargingProfileCommunication chargingProfileCommunication,
			RemoteServiceCommunication remoteServiceCommunication, RemoteCommunication remoteCommunication, StateManager stateManager,
			StatisticsCommunication statisticsCommunication, VehicleCommunication vehicleCommunication,
			VehicleStatusCommunication vehicleStatusCommunication, Context context, boolean notifyLoggedOut) {
		this.communication = loginCommunication;
		this.chargingProfileCommunication = chargingProfileCommunication;
		this.remoteServiceCommunication = remoteServiceCommunication;
		this.remoteCommunication = remoteCommunication;
		this.stateManager = stateManager;
		this.statisticsCommunication = statisticsCommunication;
		this.vehicleCommunication = vehicleCommunication;
		this.vehicleStatusCommunication = vehicleStatusCommunication;
		this.context = context;
		this.notifyLoggedOut = notifyLoggedOut;
	}

	@Override
	public void run() {

		L.info("logout", "run");
		try {

			try {
				// The shared model is reset before the per-feature data; the first step that
				// throws stops the rest of this block.
				this.communication.getModel().resetAll();

				this.chargingProfileCommunication.clearData();
				this.remoteServiceCommunication.clearData();
				this.remoteCommunication.clearData();
				this.stateManager.reset();
				this.statisticsCommunication.clearData();
				this.vehicleCommunication.clearData();
				this.vehicleStatusCommunication.clearData();

			} catch (Exception e) {
				L.info("logout", "ex " + e.getMessage());
				// The failure goes to handleException and the best-effort clears are skipped, but
				// the return still passes through finally, so listeners are notified and cleanup
				// runs.
				this.communication.handleException("push", e);
				return;
			}

			// the remaining clean-ups are best effort, failures are ignored
			try {
				// These instances are looked up at run time instead of being passed in, using the
				// context captured by logoutAndNotify.
				CommunicationFactory.getLocalSearchCommunication(context, null).clearData();
			} catch (Exception e) {
			}

			try {
				CommunicationFactory.getDestinationCommunication(context).clearData();
			} catch (Exception e) {
			}

			try {
				CommunicationFactory.getConsumptionCommunication(context, null).clearData();
			} catch (Exception e) {
			}
			
			try {
				CommunicationFactory.getTimerCommunication(context, null).clearData();
			} catch (Exception e) {
			}
			
		} finally {
			{
				L.info("logout", "end run");
				// When false, logout is silent for listeners, but cleanup still happens.
				if (this.notifyLoggedOut) {
					this.communication.notifyLoggedOut();
				}
				this.communication.cleanup();
			}
		}
	}

}
