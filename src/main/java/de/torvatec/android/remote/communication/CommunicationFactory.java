/*
 * Keeps one lazily built instance of each communication in a static field and returns it on every
 * later call, so all callers share the same object and its registered listeners. Where a create
 * method delegates to a get method, that get method is synchronized, so the null check and
 * construction run under the class lock. Login, customer and data-manager access is passed
 * straight to those classes' own getInstance methods, and the factory keeps no field for them.
 */
package de.torvatec.android.remote.communication;

import android.content.Context;

import de.torvatec.android.remote.communication.chargingprofile.ChargingProfileCommunication;
import de.torvatec.android.remote.communication.chargingprofile.ChargingProfileListener;
import de.torvatec.android.remote.communication.chargingstationfilter.ChargingStationFilterOptionsCommunication;
import de.torvatec.android.remote.communication.chargingstationfilter.ChargingStationFilterOptionsListener;
import de.torvatec.android.remote.communication.common.CommunicationCallback;
import de.torvatec.android.remote.communication.common.DefaultCommunication;
import de.torvatec.android.remote.communication.consumption.ConsumptionCommunication;
import de.torvatec.android.remote.communication.customer.CustomerCommunication;
import de.torvatec.android.remote.communication.customer.CustomerCommunicationApi;
import de.torvatec.android.remote.communication.destination.DestinationCommunication;
import de.torvatec.android.remote.communication.localsearch.LocalSearchCommunication;
import de.torvatec.android.remote.communication.localsearch.LocalSearchListener;
import de.torvatec.android.remote.communication.login.LoginApi;
import de.torvatec.android.remote.communication.login.LoginHttpCommunication;
import de.torvatec.android.remote.communication.login.LoginListener;
import de.torvatec.android.remote.communication.poi.PoiCommunication;
import de.torvatec.android.remote.communication.poi.PoiListener;
import de.torvatec.android.remote.communication.remote.RemoteCommunication;
import de.torvatec.android.remote.communication.remoteservice.RemoteServiceCommunication;
import de.torvatec.android.remote.communication.remoteservices.RemoteServiceListener;
import de.torvatec.android.remote.communication.statistics.StatisticsCommunication;
import de.torvatec.android.remote.communication.timer.TimerCommunication;
import de.torvatec.android.remote.communication.vehicle.VehicleCommunication;
import de.torvatec.android.remote.communication.vehicle.VehicleListener;
import de.torvatec.android.remote.communication.vehicleimage.VehicleImageCommunication;
import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusCommunication;
import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusListener;
import de.torvatec.android.remote.model.cache.DataManager;

/**
 * Hands out the communications. Each exists once per process: the create and get methods of a
 * kind return the same instance, made on first use with the application context. A non-null
 * listener argument is registered with it.
 */
public class CommunicationFactory {

    /**
     * Each field is null until the first call for its kind and is never reset or replaced by any
     * code here, so the instance stays held by this static field for the rest of the process.
     */
    private static VehicleCommunication vehicleCommunication;
    private static VehicleStatusCommunication vehicleStatusCommunication;
    private static ChargingProfileCommunication chargingProfileCommunication;
    private static ChargingStationFilterOptionsCommunication chargingStationFilterOptionsCommunication;
    private static StatisticsCommunication statisticsCommunication;
    private static RemoteCommunication remoteCommunication;
    private static PoiCommunication poiCommunication;
    private static VehicleImageCommunication vehicleImageCommunication;
    private static RemoteServiceCommunication remoteServiceCommunication;
    private static DefaultCommunication defaultCommunication;
    private static LocalSearchCommunication localSearchCommunication;
    private static DestinationCommunication destinationCommunication;
    private static ConsumptionCommunication consumptionCommunication;
    private static TimerCommunication timerCommunication;

    /**
     * Same instance and same registration as getVehicleCommunication; the two names are
     * interchangeable.
     */
    public static VehicleCommunication createVehicleCommunication(Context context, VehicleListener listener) {
        return getVehicleCommunication(context, listener);
    }

    /**
     * The context is used only on the first call, to build the instance; a later call with another
     * context, say a different activity, gets the instance built from the first one.
     */
    public static synchronized VehicleCommunication getVehicleCommunication(Context context, VehicleListener listener) {
        // Static synchronized methods all lock on the CommunicationFactory class, so this check
        // and the construction cannot run in two threads at once and build two instances; it also
        // means a slow constructor for one kind holds up calls for every other kind.
        if (vehicleCommunication == null) {
            vehicleCommunication = new VehicleCommunication(context);
        }
        // Runs on every call, not just the first, so each call hands its listener to the shared
        // instance; whether repeating the same listener or passing null has an effect is up to
        // registerListener.
        vehicleCommunication.registerListener(listener);
        return vehicleCommunication;
    }

    /**
     * The vehicle communication, for unregistering a vehicle.
     */
    public static VehicleCommunication createVehicleApi(Context context) {
        // Passes null as the listener, so the caller gets the shared instance without supplying a
        // listener of its own.
        return getVehicleCommunication(context, null);
    }

    public static VehicleStatusCommunication createVehicleStatusCommunication(Context context, VehicleStatusListener listener) {
        return getVehicleStatusCommunication(context, listener);
    }

    /**
     * Follows the same pattern as getVehicleCommunication: build once, then register the listener
     * on each call.
     */
    public static synchronized VehicleStatusCommunication getVehicleStatusCommunication(Context context, VehicleStatusListener listener) {
        if (vehicleStatusCommunication == null) {
            vehicleStatusCommunication = new VehicleStatusCommunication(context);
        }
        vehicleStatusCommunication.registerListener(listener);
        return vehicleStatusCommunication;
    }

    public static ChargingProfileCommunication createChargingProfileCommunication(Context context, ChargingProfileListener listener) {
        return getChargingProfileCommunication(context, listener);
    }

    /**
     * Built once on first use; every call, including through createChargingProfileCommunication,
     * registers its listener.
     */
    public static synchronized ChargingProfileCommunication getChargingProfileCommunication(Context context, ChargingProfileListener listener) {
        if (chargingProfileCommunication == null) {
            chargingProfileCommunication = new ChargingProfileCommunication(context);
        }
        chargingProfileCommunication.registerListener(listener);
        return chargingProfileCommunication;
    }

    /**
     * Unlike the kinds above, this has no separate get method; the create method itself is
     * synchronized and holds the lazy build.
     */
    public static synchronized ChargingStationFilterOptionsCommunication createChargingStationFilterOptionsCommunication(Context context,
            ChargingStationFilterOptionsListener listener) {
        if (chargingStationFilterOptionsCommunication == null) {
            chargingStationFilterOptionsCommunication = new ChargingStationFilterOptionsCommunication(context);
        }
        chargingStationFilterOptionsCommunication.registerListener(listener);
        return chargingStationFilterOptionsCommunication;
    }

    /**
     * Takes no listener, so calls only build or fetch the shared instance.
     */
    public static StatisticsCommunication createStatisticsCommunication(Context context) {
        return getStatisticsCommunication(context);
    }

    public static synchronized StatisticsCommunication getStatisticsCommunication(Context context) {
        if (statisticsCommunication == null) {
            statisticsCommunication = new StatisticsCommunication(context);
        }
        return statisticsCommunication;
    }

    public static RemoteCommunication createRemoteCommunication(Context context) {
        return getRemoteCommunication(context);
    }

    /**
     * No listener is registered; the context matters only on the first call.
     */
    public static synchronized RemoteCommunication getRemoteCommunication(Context context) {
        if (remoteCommunication == null) {
            remoteCommunication = new RemoteCommunication(context);
        }
        return remoteCommunication;
    }

    /**
     * Synchronized itself, since there is no get method to delegate to; the listener is registered
     * on each call.
     */
    public static synchronized PoiCommunication createPoiCommunication(Context context, PoiListener listener) {
        if (poiCommunication == null) {
            poiCommunication = new PoiCommunication(context);
        }
        poiCommunication.registerListener(listener);
        return poiCommunication;
    }

    /**
     * Synchronized and listener-free: the first call's context builds the one instance.
     */
    public static synchronized VehicleImageCommunication createVehicleImageCommunication(Context context) {
        if (vehicleImageCommunication == null) {
            vehicleImageCommunication = new VehicleImageCommunication(context);
        }
        return vehicleImageCommunication;
    }

    /**
     * Only a get method exists for this kind; it builds the instance once and registers the
     * listener each time.
     */
    public static synchronized RemoteServiceCommunication getRemoteServiceCommunication(Context context, RemoteServiceListener listener) {
        if (remoteServiceCommunication == null) {
            remoteServiceCommunication = new RemoteServiceCommunication(context);
        }
        remoteServiceCommunication.registerListener(listener);
        return remoteServiceCommunication;
    }

    /**
     * Listener-free, built once from the first caller's context.
     */
    public static synchronized DefaultCommunication getDefaultCommunication(Context context) {
        if (defaultCommunication == null) {
            defaultCommunication = new DefaultCommunication(context);
        }
        return defaultCommunication;
    }

    /**
     * Same build-once-then-register pattern, with a LocalSearchListener.
     */
    public static synchronized LocalSearchCommunication getLocalSearchCommunication(Context context, LocalSearchListener listener) {
        if (localSearchCommunication == null) {
            localSearchCommunication = new LocalSearchCommunication(context);
        }
        localSearchCommunication.registerListener(listener);
        return localSearchCommunication;
    }

    public static synchronized DestinationCommunication getDestinationCommunication(Context context) {
        if (destinationCommunication == null) {
            destinationCommunication = new DestinationCommunication(context);
        }
        return destinationCommunication;
    }

    /**
     * Takes a CommunicationCallback rather than a kind-specific listener type; it is still
     * registered on every call.
     */
    public static synchronized ConsumptionCommunication getConsumptionCommunication(Context context, CommunicationCallback listener) {
        if (consumptionCommunication == null) {
            consumptionCommunication = new ConsumptionCommunication(context);
        }
        consumptionCommunication.registerListener(listener);
        return consumptionCommunication;
    }

    /**
     * Shares the shape of getConsumptionCommunication: one TimerCommunication, with a
     * CommunicationCallback registered per call.
     */
    public static synchronized TimerCommunication getTimerCommunication(Context context, CommunicationCallback listener) {
        if (timerCommunication == null) {
            timerCommunication = new TimerCommunication(context);
        }
        timerCommunication.registerListener(listener);
        return timerCommunication;
    }

    /**
     * The model the communications store their data in.
     */
    public static DataManager getDataManager(Context context) {
        // No field or lock here: whether one DataManager is shared depends on
        // DataManager.getInstance.
        return DataManager.getInstance(context);
    }

    /**
     * Does the same as getLoginApi; the listener goes to LoginHttpCommunication.getInstance, and
     * what happens to it on repeat calls is decided there.
     */
    public static LoginApi createLoginApi(Context context, LoginListener listener) {
        return LoginHttpCommunication.getInstance(context, listener);
    }

    public static LoginApi getLoginApi(Context context, LoginListener listener) {
        return LoginHttpCommunication.getInstance(context, listener);
    }

    /**
     * Identical to getCustomerCommunicationApi; both return whatever
     * CustomerCommunication.getInstance gives for the context.
     */
    public static CustomerCommunicationApi getCustomerApi(Context context) {
        return CustomerCommunication.getInstance(context);
    }

    public static CustomerCommunicationApi getCustomerCommunicationApi(Context context) {
        return CustomerCommunication.getInstance(context);
    }
}
