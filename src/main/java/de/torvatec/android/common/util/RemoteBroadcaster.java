package de.torvatec.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import de.torvatec.android.remote.model.dto.AllTripsContainer.StatisticsDataAllTrips;
import de.torvatec.android.remote.model.dto.LastTripContainer.StatisticsDataLastTrip;

/**
 * Context-independent generic broadcaster logic.
 */
public class RemoteBroadcaster {

    /**
     * Registers the given broadcast receiver to receive intents that match the given filter.
     * 
     * @param context
     *            Context.
     * @param receiver
     *            BroadcastReceiver.
     * @param filter
     *            IntentFilter.
     * @return True on success.
     */
    public static synchronized boolean registerReceiver(final Context context,
            final BroadcastReceiver receiver,
            final IntentFilter filter) {
        // no context or receiver
        if (context == null || receiver == null || filter == null) {
            // Null arguments give false instead of throwing.
            return false;
        }
        // register receiver to local broadcast manager
        getLocalBroadcastManager(context).registerReceiver(receiver, filter);
        // LocalBroadcastManager delivers only within this process, so these receivers see only
        // broadcasts sent through it.
        return true;
    }

    /**
     * Unregister the given BroadcastReceiver. After this function the application cannot receiver any intent using
     * unregistered BroadcastReceiver.
     * 
     * @param context
     *            Context.
     * @param receiver
     *            BroadcastReceiver.
     * @return True on success.
     */
    public static synchronized boolean unregisterReceiver(final Context context,
            final BroadcastReceiver receiver) {
        // no context or receiver
        if (context == null || receiver == null) {
            return false;
        }
        // unregister receiver from local broadcast manager
        getLocalBroadcastManager(context).unregisterReceiver(receiver);
        // True only means the call was made, not that the receiver had been registered.
        return true;
    }

    /**
     * Get local broadcast manager instance.
     * 
     * @param context
     *            Context.
     * @return LocalBroadcastManager.
     */
    private static LocalBroadcastManager getLocalBroadcastManager(final Context context) {
        // getInstance returns one manager per process, so any context reaches the same receivers.
        return LocalBroadcastManager.getInstance(context);
    }

    /** Send allTripsDataReady event. */
    @SuppressWarnings("deprecation")
    public static void sendAllTripsData(final Context context, final StatisticsDataAllTrips allTrips,
            final boolean offline) {
        Log.d("RemoteBroadcaster", "Broadcast - sendAllTripsData - Source offline: " + offline);
        // Receivers match these exact action and extra keys. Renaming a key on either side stops
        // delivery or leaves the extra unread without an error.
        getLocalBroadcastManager(context).sendBroadcast(new Intent("com.torvatec.remote.AllTrips")
                .putExtra("com.torvatec.remote.AllTripsData", allTrips)
                .putExtra("com.torvatec.remote.offline", offline));
    }

    /** Send StatisticsResetDataReady event. */
    @SuppressWarnings("deprecation")
    public static void sendStatisticsResetData(final Context context, final boolean deleted) {
        Log.d("RemoteBroadcaster", "Broadcast - sendStatisticsResetData");
        getLocalBroadcastManager(context).sendBroadcast(new Intent("com.torvatec.remote.StatisticsReset")
                .putExtra("com.torvatec.remote.StatisticsReset_Success", deleted));
    }

    /** Send LastTripDataReady event. */
    @SuppressWarnings("deprecation")
    public static void sendLastTripData(final Context context, final StatisticsDataLastTrip lastTrip,
            final boolean offline) {
        Log.d("RemoteBroadcaster", "Broadcast - sendLastTripData - Source offline: " + offline);
        // Uses the same offline extra key as the all-trips and all-vehicles events.
        getLocalBroadcastManager(context).sendBroadcast(new Intent("com.torvatec.remote.LastTrip")
                .putExtra("com.torvatec.remote.LastTripData", lastTrip)
                .putExtra("com.torvatec.remote.offline", offline));
    }

    /** Send AllVehiclesReady event. */
    @SuppressWarnings("deprecation")
    public static void sendAllVehiclesReady(final Context context, final boolean offline) {
        Log.d("RemoteBroadcaster", "Broadcast - sendAllVehiclesReady - Source offline: " + offline);
        getLocalBroadcastManager(context).sendBroadcast(new Intent("com.torvatec.remote.AllVehicles")
                .putExtra("com.torvatec.remote.offline", offline));
    }

    /** Send Logout action. */
    @SuppressWarnings("deprecation")
    public static void sendLogout(final Context context) {
        // Unlike most senders here, this logs through L.debug, so it appears only in debug builds.
        L.debug("RemoteBroadcaster", "Broadcast - sendLogout");
        getLocalBroadcastManager(context).sendBroadcast(new Intent("com.torvatec.remote.Logout"));
    }

    /** Send NoInternetConnection event. */
    @SuppressWarnings("deprecation")
    public static void sendNoInternetConnection(final Context context) {
        L.debug("RemoteBroadcaster", "Broadcast - sendNoInternetConnection");
        getLocalBroadcastManager(context).sendBroadcast(new Intent("com.torvatec.remote.common.error.NoInternet"));
    }

    /** Send sendPoiToCar event. */
    @SuppressWarnings("deprecation")
    public static void sendPoiToCar(final Context context, final boolean successful) {
        Log.d("RemoteBroadcaster", "Broadcast - sendPoiToCar - Successful: " + successful);
        getLocalBroadcastManager(context)
                .sendBroadcast(new Intent("com.torvatec.remote.common.Send_Poi_To_Car")
                        .putExtra("com.torvatec.remote.common.success", successful));
    }

}
