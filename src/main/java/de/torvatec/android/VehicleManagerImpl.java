/*
 * Forwards the VehicleManager calls to one shared RemoteCommunicationManager, which, as the return
 * in getManager shows, is itself a VehicleManager. The class keeps a single eagerly built
 * instance. The remote manager is attached only by initCommunicationManager, so that call must
 * come first: until then communicationManager is null, and nearly every other method dereferences
 * it. Most calls go through getManager, which reads the field under the instance lock, while the
 * listener methods and reset use the field directly.
 */
package de.torvatec.android;

import android.content.Context;
import android.graphics.Bitmap;

import de.torvatec.android.remote.RemoteCommunicationManager;
import de.torvatec.android.remote.RemoteLegacyUtilities;
import de.torvatec.android.remote.communication.chargingprofile.ChargingProfileListener;
import de.torvatec.android.remote.communication.poi.PoiListener;
import de.torvatec.android.remote.communication.vehicle.VehicleListener;
import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusListener;
import de.torvatec.android.remote.communication.vehicleimage.VehicleImageCommunication;
import de.torvatec.android.remote.communication.vehicleimage.VehicleImageListener;
import de.torvatec.android.remote.model.dto.ChargingProfileData;
import de.torvatec.android.remote.model.dto.GeoAddress;
import de.torvatec.android.remote.model.dto.GeoPosition;
import de.torvatec.android.remote.model.dto.Poi;
import de.torvatec.android.remote.model.dto.VehicleList;
import de.torvatec.android.remote.model.dto.VehicleStatus;

import java.util.List;

/**
 * Singleton {@link VehicleManager} that delegates to the {@link RemoteCommunicationManager}.
 */
public class VehicleManagerImpl implements VehicleManager {
    /**
     * Created when the class is loaded, so getInstance never builds anything and always returns
     * this same object.
     */
    private static final VehicleManagerImpl instance = new VehicleManagerImpl();
    private RemoteCommunicationManager communicationManager = null;
    private RemoteLegacyUtilities additionalUtilities;
    private boolean isInitialized = false;

    /**
     * Gets the {@link VehicleManagerImpl}.
     *
     * @return {@link VehicleManagerImpl}.
     */
    public static synchronized VehicleManager getInstance() {
        return instance;
    }

    /**
     * Returns the remote manager typed as VehicleManager, which compiles only because
     * RemoteCommunicationManager implements that interface; returns null before
     * initCommunicationManager has run.
     */
    private synchronized VehicleManager getManager() {
        return communicationManager;
    }

    @Override
    public VehicleList.Vehicle getVehicle(String vin) {
        return getManager().getVehicle(vin);
    }

    @Override
    public void initCommunicationManager(Context context) {
        // Only a call made while the field is still null sets up the manager; later calls do
        // nothing, so a different Context passed later is ignored.
        if (communicationManager == null) {

            communicationManager = RemoteCommunicationManager.INSTANCE;

            // The utilities are handed to the remote manager before its own
            // initCommunicationManager runs, so they are in place during that setup.
            if (additionalUtilities != null) {
                communicationManager.setAdditionalUtilities(additionalUtilities);
            }

            communicationManager.initCommunicationManager(context);
        }
    }

    @Override
    public VehicleList.Vehicle getSelectedVehicle() {
        return getManager().getSelectedVehicle();
    }

    @Override
    public void setSelectedVehicle(VehicleList.Vehicle vehicle) {
        getManager().setSelectedVehicle(vehicle);
    }

    @Override
    public String getSelectedVin() {
        return getManager().getSelectedVin();
    }

    // <<<<<<<
    // START VEHICLE DATA
    // <<<<<<<

    @Override
    public VehicleStatus getCurrentVehicleStatus() {
        return getManager().getCurrentVehicleStatus();
    }

    @Override
    public List<VehicleList.Vehicle> getAllVehicles() {
        return getManager().getAllVehicles();
    }

    @Override
    public int getVehiclesCount() {
        return getManager().getVehiclesCount();
    }

    @Override
    public ChargingProfileData.ChargingProfile getCurrentChargingProfile() {
        return getManager().getCurrentChargingProfile();
    }

    @Override
    public void registerAllListeners() {
        // Unlike the getters, this uses the field directly, which holds the same object getManager
        // would return.
        communicationManager.registerAllListeners();
    }

    @Override
    public void reset() {
        communicationManager.reset();
    }

    @Override
    public boolean isOnlineSearchModeSupported() {
        return getManager().isOnlineSearchModeSupported();
    }

    @Override
    public VehicleList.Vehicle getVehicleShownInVehicleDetailPage() {
        return getManager().getVehicleShownInVehicleDetailPage();
    }

    @Override
    public void setVehicleShownInVehicleDetailPage(VehicleList.Vehicle vehicle) {
        getManager().setVehicleShownInVehicleDetailPage(vehicle);
    }

    @Override
    public void registerVehicleListener(VehicleListener listener) {
        communicationManager.registerVehicleListener(listener);
    }

    @Override
    public void unregisterVehicleListener(VehicleListener listener) {
        communicationManager.unregisterVehicleListener(listener);
    }

    @Override
    public void requestAllVehicles(final boolean refetch) {
        getManager().requestAllVehicles(refetch);
    }

    @Override
    public void registerVehicleStatusListener(VehicleStatusListener listener) {
        // This is the only register method that checks for null: before initialization the
        // listener is not passed on, and it must be registered again once the manager exists.
        if (communicationManager != null) {
            communicationManager.registerVehicleStatusListener(listener);
        }
    }

    @Override
    public void unregisterVehicleStatusListener(VehicleStatusListener listener) {
        communicationManager.unregisterVehicleStatusListener(listener);
    }

    @Override
    public void requestVehicleStatus(boolean reload, Double lat, Double lng) {
        // The reload flag is passed on as the interface's refetch argument, and the boxed lat and
        // lng values are handed over unchanged, including null.
        getManager().requestVehicleStatus(reload, lat, lng);
    }

    @Override
    public void registerChargingProfileListener(ChargingProfileListener listener) {
        communicationManager.registerChargingProfileListener(listener);
    }

    @Override
    public void unregisterChargingProfileListener(ChargingProfileListener listener) {
        communicationManager.unregisterChargingProfileListener(listener);
    }

    @Override
    public void requestChargingProfile() {
        // The no-argument request overloads are forwarded as separate calls rather than routed to
        // the boolean versions, so the remote manager decides their default.
        getManager().requestChargingProfile();
    }

    @Override
    public void requestChargingProfile(boolean reload) {
        getManager().requestChargingProfile(reload);
    }

    @Override
    public void requestLastTripData() {
        getManager().requestLastTripData();
    }

    @Override
    public void requestAllTripsData() {
        getManager().requestAllTripsData();
    }

    @Override
    public void requestLastTripData(boolean reload) {
        getManager().requestLastTripData(reload);
    }

    @Override
    public void requestAllTripsData(boolean reload) {
        getManager().requestAllTripsData(reload);

    }

    @Override
    public void requestResetStatisticData() {
        getManager().requestResetStatisticData();
    }

    // <<<<<<<
    // END VEHICLE DATA
    // <<<<<<<

    // <<<<<<<
    // START POI DATA
    // <<<<<<<

    @Override
    public void sendPoiToCar(Poi poi) {
        getManager().sendPoiToCar(poi);
    }

    @Override
    public void registerPoiListener(PoiListener listener) {
        communicationManager.registerPoiListener(listener);
    }

    @Override
    public void unregisterPoiListener(PoiListener listener) {
        communicationManager.unregisterPoiListener(listener);
    }

    @Override
    public void searchPois(GeoAddress geoAddress, double radius, String keywords) {
        // The radius and keywords are forwarded unchanged, with no range or null check here.
        getManager().searchPois(geoAddress, radius, keywords);
    }

    @Override
    public void publishPoi(Poi poi) {
        getManager().publishPoi(poi);
    }

    @Override
    @Deprecated
    public GeoPosition getFinalDestination() {
        // Always returns null without consulting the remote manager.
        return null;
    }

    // <<<<<<<
    // END POI DATA
    // <<<<<<<

    // <<<<<<<
    // START Vehicle Images
    // <<<<<<<

    @Override
    public Bitmap getVehicleImage(String vehicleID, VehicleImageCommunication.VehicleImageView view, int density) {
        // Returns whatever Bitmap the remote manager gives for this vehicle, view and density;
        // this class does no caching of its own.
        return getManager().getVehicleImage(vehicleID, view, density);
    }

    @Override
    public String downloadVehicleImage(String vehicleID, int widthInPixel, int heightInPixel,
                                       VehicleImageCommunication.VehicleImageView view, int density, VehicleImageListener listener) {
        // The returned String comes straight from the remote manager, while the downloaded image
        // itself is meant for the listener rather than this return value.
        return getManager().downloadVehicleImage(vehicleID, widthInPixel, heightInPixel, view, density, listener);
    }
    // <<<<<<<
    // END Vehicle Images
    // <<<<<<<

}
