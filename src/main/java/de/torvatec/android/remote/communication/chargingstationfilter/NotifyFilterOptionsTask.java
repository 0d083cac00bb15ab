/*
 * Delivers one parsed set of filter options to every registered listener of a
 * ChargingStationFilterOptionsCommunication, run on its main-thread handler after
 * FilterOptionsTask has loaded them.
 */
package de.torvatec.android.remote.communication.chargingstationfilter;

/**
 * Hands filter options to every listener, on the handler's thread.
 */
class NotifyFilterOptionsTask implements Runnable {

    final ChargingStationFilterOptionsCommunication communication;
    final ChargingStationFilterOptions options;

    NotifyFilterOptionsTask(ChargingStationFilterOptionsCommunication communication, ChargingStationFilterOptions options) {
        this.communication = communication;
        this.options = options;
    }

    @Override
    public void run() {
        // The list is copy-on-write, so listeners added or removed during a callback do not
        // disturb this loop.
        for (ChargingStationFilterOptionsListener listener : this.communication.listeners) {
            listener.onFilterOptions(this.options);
        }
    }
}
