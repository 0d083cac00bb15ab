/*
 * Enum singleton that implements VehicleManager by routing each call to one of several
 * communication objects, one per area: vehicles, vehicle status, charging profile,
 * charging-station filter options, statistics, remote commands, points of interest and vehicle
 * images. initCommunicationManager creates all of them on its first call and must run before the
 * request and listener methods, most of which use those fields without a null check. Several
 * getters read from the DataManager cache and return null while it is unset. An optional
 * RemoteLegacyUtilities, if set before init, supplies the vehicle status listener and is
 * initialised with the context.
 */
package de.torvatec.android.remote;

import android.content.Context;
import android.graphics.Bitmap;

import de.torvatec.android.VehicleManager;
import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.communication.chargingprofile.ChargingProfileCommunication;
import de.torvatec.android.remote.communication.chargingprofile.ChargingProfileListener;
import de.torvatec.android.remote.communication.chargingstationfilter.ChargingStationFilterOptionsCommunication;
import de.torvatec.android.remote.communication.poi.PoiCommunication;
import de.torvatec.android.remote.communication.poi.PoiListener;
import de.torvatec.android.remote.communication.remote.RemoteCommunication;
import de.torvatec.android.remote.communication.statistics.StatisticsCommunication;
import de.torvatec.android.remote.communication.vehicle.VehicleCommunication;
import de.torvatec.android.remote.communication.vehicle.VehicleCommunicationOptions;
import de.torvatec.android.remote.communication.vehicle.VehicleListener;
import de.torvatec.android.remote.communication.state.StateManager;
import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusCommunication;
import de.torvatec.android.remote.communication.vehiclestatus.VehicleStatusListener;
import de.torvatec.android.remote.communication.vehicleimage.VehicleImageCommunication;
import de.torvatec.android.remote.communication.vehicleimage.VehicleImageListener;
import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.ChargingProfileData;
import de.torvatec.android.remote.model.dto.GeoAddress;
import de.torvatec.android.remote.model.dto.GeoPosition;
import de.torvatec.android.remote.model.dto.Poi;
import de.torvatec.android.remote.model.dto.VehicleList;
import de.torvatec.android.remote.model.dto.VehicleStatus;

import java.util.List;

public enum RemoteCommunicationManager implements VehicleManager {
    /**
     * The sole instance; all state below lives here and is shared by every caller in the process.
     */
    INSTANCE;

    private DataManager mDataManager;
    private VehicleCommunication mVehicleCommunication;
    private VehicleStatusCommunication mVehicleStatusCommunication;
    private ChargingProfileCommunication mChargingProfileCommunication;
    private ChargingStationFilterOptionsCommunication mChargingStationFilterOptionsCommunication;
    private RemoteCommunication mRemoteCommunication;
    private PoiCommunication mPoiCommunication;
    private StatisticsCommunication mStatisticsCommunication;
    private VehicleImageCommunication mVehicleImageCommunication;
    /**
     * Optional. It must be set through setAdditionalUtilities before initCommunicationManager,
     * because init reads it only once.
     */
    private RemoteLegacyUtilities mLegacy;
    /**
     * Taken from mLegacy during init. It stays null when no legacy utilities were set, and it is
     * passed both to the status communication's factory and to registerAllListeners.
     */
    private VehicleStatusListener mVehicleStatusListener;
    /**
     * Doubles as the "already initialised" flag: it is null until the first init call.
     */
    private Context mContext;
    /**
     * Held only here in memory; the setter and getter do not touch DataManager.
     */
    private VehicleList.Vehicle mVehicleShownInVehicleDetailPage;

    private RemoteCommunicationManager() {
        this.mContext = null;
    }

    /**
     * Takes effect only if called before the first initCommunicationManager; a later call stores
     * the object, but the listener lookup and initialize step are not repeated.
     */
    public void setAdditionalUtilities(RemoteLegacyUtilities legacy) {
        this.mLegacy = legacy;
    }

    @Override
    public void initCommunicationManager(Context context) {
        // Init guard: later calls are ignored, even when they pass a different context.
        if (this.mContext == null) {
            this.mContext = context;
            this.mDataManager = DataManager.getInstance(context);
            // The vehicle, charging profile, filter options and POI communications are created
            // with a null listener; listeners are added afterwards through the register methods.
            this.mVehicleCommunication = CommunicationFactory.createVehicleCommunication(context, null);
            this.mVehicleCommunication.setOptions(VehicleCommunicationOptions.defaultOptions());
            if (this.mLegacy != null) {
                // Read before the status communication is created, so the listener can be handed
                // to its factory call.
                this.mVehicleStatusListener = this.mLegacy.getVehicleStatusListener();
            }
            // Uses mContext rather than context; both are the same object at this point.
            this.mVehicleStatusCommunication = CommunicationFactory.createVehicleStatusCommunication(this.mContext, this.mVehicleStatusListener);
            this.mChargingProfileCommunication = CommunicationFactory.createChargingProfileCommunication(context, null);
            this.mChargingStationFilterOptionsCommunication = CommunicationFactory.createChargingStationFilterOptionsCommunication(context, null);
            this.mStatisticsCommunication = CommunicationFactory.createStatisticsCommunication(context);
            this.mRemoteCommunication = CommunicationFactory.createRemoteCommunication(context);
            this.mPoiCommunication = CommunicationFactory.createPoiCommunication(context, null);
            this.mVehicleImageCommunication = CommunicationFactory.createVehicleImageCommunication(context);
            // Legacy initialisation runs last, after every communication object exists.
            if (this.mLegacy != null) {
                this.mLegacy.initialize(context);
            }
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public VehicleList.Vehicle getVehicle(String id) {
        // The id is looked up as a VIN; the result is null before init.
        return this.mDataManager != null ? this.mDataManager.getVehicleByVin(id) : null;
    }

    @Override
    public VehicleList.Vehicle getSelectedVehicle() {
        return this.mDataManager != null ? this.mDataManager.getSelectedVehicle() : null;
    }

    @Override
    public void setSelectedVehicle(VehicleList.Vehicle vehicle) {
        // Throws NullPointerException if called before initCommunicationManager.
        this.mVehicleCommunication.selectVehicle(vehicle);
    }

    @Override
    public String getSelectedVin() {
        return this.mDataManager != null ? this.mDataManager.getSelectedVin() : null;
    }

    @Override
    public VehicleStatus getCurrentVehicleStatus() {
        // The status is read from the cached selected vehicle; the result is null when no vehicle
        // is selected.
        VehicleList.Vehicle selectedVehicle = this.mDataManager.getSelectedVehicle();
        return selectedVehicle != null ? selectedVehicle.getVehicleStatus() : null;
    }

    @Override
    public List<VehicleList.Vehicle> getAllVehicles() {
        // Returns null, not an empty list, when the cache or its vehicle list wrapper is missing.
        return (this.mDataManager == null || this.mDataManager.getVehicles() == null) ? null : this.mDataManager.getVehicles().getVehicleList();
    }

    @Override
    public int getVehiclesCount() {
        // Example: before init getAllVehicles returns null, so the count is 0 rather than an
        // exception.
        return getAllVehicles() != null ? getAllVehicles().size() : 0;
    }

    @Override
    public ChargingProfileData.ChargingProfile getCurrentChargingProfile() {
        // Returns null when either DataManager or a selected vehicle is missing; otherwise returns
        // that vehicle's charging profile.
        return this.mDataManager == null ? null : this.mDataManager.getSelectedVehicle() == null ? null : this.mDataManager.getSelectedVehicle().getChargingProfile();
    }

    @Override
    public void registerAllListeners() {
        // Only the vehicle status listener taken from the legacy utilities is registered here; the
        // check skips registration before init.
        if (this.mVehicleStatusCommunication != null) {
            this.mVehicleStatusCommunication.registerListener(this.mVehicleStatusListener);
        }
    }

    @Override
    public boolean isOnlineSearchModeSupported() {
        VehicleList.Vehicle selectedVehicle = getSelectedVehicle();
        // Supported only when a vehicle is selected and its mode is set and is not NOT_SUPPORTED;
        // for example, having no selection gives false.
        return (selectedVehicle == null || selectedVehicle.getOnlineSearchMode() == null || selectedVehicle.getOnlineSearchMode() == VehicleList.Vehicle.OnlineSearchMode.NOT_SUPPORTED) ? false : true;
    }

    @Override
    public VehicleList.Vehicle getVehicleShownInVehicleDetailPage() {
        return this.mVehicleShownInVehicleDetailPage;
    }

    @Override
    public void setVehicleShownInVehicleDetailPage(VehicleList.Vehicle vehicle) {
        this.mVehicleShownInVehicleDetailPage = vehicle;
    }

    @Override
    public void registerVehicleListener(VehicleListener vehicleListener) {
        // Registers on the vehicle communication created in init; calling this before init throws
        // NullPointerException.
        this.mVehicleCommunication.registerListener(vehicleListener);
    }

    @Override
    public void unregisterVehicleListener(VehicleListener vehicleListener) {
        this.mVehicleCommunication.unregisterListener(vehicleListener);
    }

    @Override
    public void requestAllVehicles(boolean overwriteVehicleStatus) {
        this.mVehicleCommunication.requestAllVehicles(overwriteVehicleStatus);
    }

    public void requestSelectedVehicle() {
        this.mVehicleCommunication.requestSelectedVehicle();
    }

    @Override
    public void registerVehicleStatusListener(VehicleStatusListener vehicleStatusListener) {
        this.mVehicleStatusCommunication.registerListener(vehicleStatusListener);
    }

    @Override
    public void unregisterVehicleStatusListener(VehicleStatusListener vehicleStatusListener) {
        this.mVehicleStatusCommunication.unregisterListener(vehicleStatusListener);
    }

    public void requestVehicleStatus() {
        this.mVehicleStatusCommunication.requestVehicleStatus();
    }

    @Override
    public void requestVehicleStatus(boolean forceRetrieval, Double lastPositionLatitude, Double lastPositionLongitude) {
        // Latitude and longitude are boxed Doubles and are forwarded as given, including null.
        this.mVehicleStatusCommunication.requestVehicleStatus(forceRetrieval, lastPositionLatitude, lastPositionLongitude);
    }

    @Override
    public void registerChargingProfileListener(ChargingProfileListener listener) {
        this.mChargingProfileCommunication.registerListener(listener);
    }

    @Override
    public void unregisterChargingProfileListener(ChargingProfileListener listener) {
        this.mChargingProfileCommunication.unregisterListener(listener);
    }

    @Override
    public void requestChargingProfile() {
        this.mChargingProfileCommunication.requestChargingProfile();
    }

    @Override
    public void requestChargingProfile(boolean isForce) {
        this.mChargingProfileCommunication.requestChargingProfile(isForce);
    }

    /**
     * Not one of the VehicleManager overrides; this is the only route to the filter options
     * communication, which was created without a listener.
     */
    public void requestChargingStationFilterOptions(GeoAddress address, float benchmarkRange, VehicleList.Vehicle.SupportedChargingMode[] supportedChargingModes) {
        this.mChargingStationFilterOptionsCommunication.requestOptions(address, benchmarkRange, supportedChargingModes);
    }

    @Override
    public void requestLastTripData() {
        this.mStatisticsCommunication.requestLastTripData();
    }

    @Override
    public void requestAllTripsData() {
        this.mStatisticsCommunication.requestAllTripsData();
    }

    @Override
    public void requestLastTripData(boolean isForce) {
        this.mStatisticsCommunication.requestLastTripData(isForce);
    }

    @Override
    public void requestAllTripsData(boolean isForce) {
        this.mStatisticsCommunication.requestAllTripsData(isForce);
    }

    @Override
    public void requestResetStatisticData() {
        // Named requestResetStatisticData here, but it calls resetStatisticData; the statistics
        // communication does the reset itself.
        this.mStatisticsCommunication.resetStatisticData();
    }

    /**
     * Exposes the remote communication directly, for calls this manager does not wrap.
     */
    public RemoteCommunication getRemoteCommunication() {
        return this.mRemoteCommunication;
    }

    @Override
    public void sendPoiToCar(Poi poi) {
        // POIs sent to the car go through the remote communication, not the POI communication.
        this.mRemoteCommunication.sendPoi(poi);
    }

    @Override
    public void registerPoiListener(PoiListener poiListener) {
        this.mPoiCommunication.registerListener(poiListener);
    }

    @Override
    public void unregisterPoiListener(PoiListener poiListener) {
        this.mPoiCommunication.unregisterListener(poiListener);
    }

    public void requestPois() {
        this.mPoiCommunication.requestPois();
    }

    @Override
    public void searchPois(GeoAddress startPosition, double distance, String searchPattern) {
        this.mPoiCommunication.searchPois(startPosition, distance, searchPattern);
    }

    @Override
    public void publishPoi(Poi poi) {
        this.mPoiCommunication.publishPoi(poi);
    }

    public Bitmap getVehicleImage(String vin) {
        // Looks up the cache with the bare VIN as key, unlike the view or angle overload below.
        return this.mDataManager.getVehicleImage(vin);
    }

    @Override
    public Bitmap getVehicleImage(String vin, VehicleImageCommunication.VehicleImageView view, int angle) {
        // The cache key is the VIN, an underscore, then the view's enum name, or the angle when
        // view is null. For example, VIN "ABC" with view FRONTSIDE gives "ABC_FRONTSIDE", and with
        // a null view and angle 45 it gives "ABC_45".
        return this.mDataManager.getVehicleImage(vin + "_" + (view != null ? view.name() : Integer.valueOf(angle)));
    }

    public void downloadVehicleImage(String vin, int width, int height, VehicleImageListener listener) {
        // Default request uses the FRONTSIDE view with angle 45; because a view is given, the
        // download does not use the angle.
        downloadVehicleImage(vin, width, height, VehicleImageCommunication.VehicleImageView.FRONTSIDE, 45, listener);
    }

    @Override
    public String downloadVehicleImage(String vin, int deviceDisplayWidth, int deviceDisplayHeight, VehicleImageCommunication.VehicleImageView view, int angle, VehicleImageListener listener) {
        // A non-null view selects the view-based download and the angle is ignored; a null view
        // selects the angle-based download. It returns whatever the image communication returns.
        return view != null ? this.mVehicleImageCommunication.downloadImage(vin, listener, view, deviceDisplayWidth, deviceDisplayHeight) : this.mVehicleImageCommunication.downloadImage(vin, listener, angle, deviceDisplayWidth, deviceDisplayHeight);
    }

    @Override
    public GeoPosition getFinalDestination() {
        // Always throws; the remote manager offers no final destination.
        throw new UnsupportedOperationException("Final destination is not available through remote interface");
    }

    public StateManager getStateManager() {
        // Fetched on each call with the stored context; before init that context is null.
        return StateManager.getInstance(this.mContext);
    }
}
