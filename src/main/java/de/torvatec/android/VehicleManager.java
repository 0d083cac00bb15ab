package de.torvatec.android;

import android.content.Context;
import android.graphics.Bitmap;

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
 * Access to vehicle, charging profile, trip, POI and vehicle image data.
 */
public interface VehicleManager {
    /**
     * In VehicleManagerImpl the other methods depend on this having run first, and only the first
     * call has any effect.
     */
    public void initCommunicationManager(Context context);

    /**
     * Gets the vehicle with the given vehicle identification number.
     */
    public abstract VehicleList.Vehicle getVehicle(String vin);

    /**
     * Gets the selected vehicle.
     */
    public abstract VehicleList.Vehicle getSelectedVehicle();

    /**
     * Sets the selected vehicle.
     */
    public abstract void setSelectedVehicle(VehicleList.Vehicle vehicle);

    /**
     * Gets the VIN of the selected vehicle.
     */
    public abstract String getSelectedVin();

    /**
     * Gets the current {@link VehicleStatus}.
     */
    public abstract VehicleStatus getCurrentVehicleStatus();

    /**
     * Gets the list of all vehicles.
     */
    public abstract List<VehicleList.Vehicle> getAllVehicles();

    /**
     * Gets the count of vehicles.
     */
    public abstract int getVehiclesCount();

    /**
     * Gets the current charging profile.
     */
    public abstract ChargingProfileData.ChargingProfile getCurrentChargingProfile();

    /**
     * In VehicleManagerImpl this goes straight to the communication manager, so it needs
     * initCommunicationManager first.
     */
    public abstract void registerAllListeners();

    public abstract void reset();

    public abstract boolean isOnlineSearchModeSupported();

    public abstract VehicleList.Vehicle getVehicleShownInVehicleDetailPage();

    public abstract void setVehicleShownInVehicleDetailPage(VehicleList.Vehicle vehicle);

    /**
     * Registers a {@link VehicleListener} for vehicle data updates.
     */
    public abstract void registerVehicleListener(VehicleListener listener);

    /**
     * Removes a registered {@link VehicleListener}.
     */
    public abstract void unregisterVehicleListener(VehicleListener listener);

    /**
     * Requests the list of available vehicles.
     */
    public abstract void requestAllVehicles(final boolean refetch);

    public abstract void registerVehicleStatusListener(VehicleStatusListener listener);

    public abstract void unregisterVehicleStatusListener(VehicleStatusListener listener);

    /**
     * Requests the {@link VehicleStatus} data of the selected vehicle.
     */
    public abstract void requestVehicleStatus(final boolean refetch, Double lat, Double lng);

    /**
     * Registers a {@link ChargingProfileListener} for charging profile updates.
     */
    public abstract void registerChargingProfileListener(ChargingProfileListener listener);

    /**
     * Removes a registered {@link ChargingProfileListener}.
     */
    public abstract void unregisterChargingProfileListener(ChargingProfileListener listener);

    /**
     * The overload without a flag leaves the refetch choice to the implementation.
     */
    public abstract void requestChargingProfile();

    public abstract void requestChargingProfile(final boolean refetch);

    public abstract void requestLastTripData();

    public abstract void requestAllTripsData();

    public abstract void requestLastTripData(final boolean refetch);

    public abstract void requestAllTripsData(final boolean refetch);

    public abstract void requestResetStatisticData();

    /**
     * Send a Poi instance to the car.
     */
    public abstract void sendPoiToCar(Poi poi);

    /**
     * Registers a listener for Poi updates.
     */
    public abstract void registerPoiListener(PoiListener listener);

    /**
     * Removes a registered Poi listener.
     */
    public abstract void unregisterPoiListener(PoiListener listener);

    /**
     * keywords and radius are passed through unchanged in VehicleManagerImpl. Units are not fixed
     * here.
     */
    public abstract void searchPois(GeoAddress geoAddress, double radius, String keywords);

    public abstract void publishPoi(Poi poi);

    /**
     * VehicleManagerImpl marks this deprecated and always returns null.
     */
    public abstract GeoPosition getFinalDestination();

    /**
     * Returns the image of a vehicle.
     *
     * @param vehicleID
     *            identifier of the vehicle for which the image is requested.
     * @param view
     *            the perspective of the image.
     * @param density
     *            the wanted pixel density.
     */
    public abstract Bitmap getVehicleImage(String vehicleID, VehicleImageCommunication.VehicleImageView view, int density);

    /**
     * Requests a download of an image of the given vehicle.
     *
     * @param vehicleID
     *            identifier of the vehicle for which the image is requested.
     * @param widthInPixel
     *            desired width of the image in pixel
     * @param heightInPixel
     *            desired height of the image in pixel
     * @param view
     *            the perspective of the image.
     * @param density
     *            the wanted pixel density.
     * @param listener
     *            listener for the downloaded image.
     */
    public abstract String downloadVehicleImage(String vehicleID, int widthInPixel, int heightInPixel,
                                                VehicleImageCommunication.VehicleImageView view, int density, VehicleImageListener listener);
}
