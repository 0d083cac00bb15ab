package de.torvatec.android.remote.model.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.model.dto.AllTripsContainer;
import de.torvatec.android.remote.model.dto.LastTripContainer;
import de.torvatec.android.remote.model.dto.LocalSearchResultList;
import de.torvatec.android.remote.model.dto.VehicleList;

/**
 * The one store per process for the data of the logged-in account: the vehicle list, the selected
 * VIN, the last local search result, the trip statistics, the POIs and the vehicle images. Status and charging profile hang on
 * the vehicles themselves. Vehicle images are also kept as files, so they survive a restart.
 */
public class DataManager {

	private static DataManager instance;

	private final File imageDir;
	private final Map<String, Bitmap> vehicleImages = new HashMap<String, Bitmap>();
	private VehicleList vehicles;
	private String selectedVin;
	private LocalSearchResultList localSearchResult;
	private LastTripContainer.StatisticsDataLastTrip lastTrip;
	private AllTripsContainer.StatisticsDataAllTrips allTrips;

	private DataManager(Context context) {
		this.imageDir = new File(context.getFilesDir(), "vehicle_images");
	}

	public static synchronized DataManager getInstance(Context context) {
		if (instance == null) {
			instance = new DataManager(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized VehicleList getVehicles() {
		return vehicles;
	}

	public synchronized void setVehicles(VehicleList vehicles) {
		this.vehicles = vehicles;
	}

	public synchronized String getSelectedVin() {
		return selectedVin;
	}

	/**
	 * Choosing another vehicle drops the trip statistics of the one chosen before.
	 */
	public synchronized void setSelectedVin(String selectedVin) {
		if (selectedVin == null || !selectedVin.equals(this.selectedVin)) {
			lastTrip = null;
			allTrips = null;
		}
		this.selectedVin = selectedVin;
	}

	/**
	 * The vehicle of the list with the selected VIN, or null.
	 */
	public synchronized VehicleList.Vehicle getSelectedVehicle() {
		return getVehicleByVin(selectedVin);
	}

	/**
	 * The vehicle of the list with this VIN, or null.
	 */
	public synchronized VehicleList.Vehicle getVehicleByVin(String vin) {
		if (vehicles != null && vin != null) {
			for (VehicleList.Vehicle vehicle : vehicles.getVehicleList()) {
				if (vin.equals(vehicle.getVin())) {
					return vehicle;
				}
			}
		}
		return null;
	}

	public synchronized LocalSearchResultList getLocalSearchResult() {
		return localSearchResult;
	}

	public synchronized void setLocalSearchResult(LocalSearchResultList localSearchResult) {
		this.localSearchResult = localSearchResult;
	}

	public synchronized LastTripContainer.StatisticsDataLastTrip getLastTrip() {
		return lastTrip;
	}

	public synchronized void setLastTrip(LastTripContainer.StatisticsDataLastTrip lastTrip) {
		this.lastTrip = lastTrip;
	}

	public synchronized AllTripsContainer.StatisticsDataAllTrips getAllTrips() {
		return allTrips;
	}

	public synchronized void setAllTrips(AllTripsContainer.StatisticsDataAllTrips allTrips) {
		this.allTrips = allTrips;
	}

	/**
	 * The image stored under this key (the VIN, or VIN_view / VIN_angle), or null.
	 */
	public synchronized Bitmap getVehicleImage(String key) {
		Bitmap image = vehicleImages.get(key);
		if (image == null) {
			File file = new File(imageDir, key + ".png");
			if (file.exists()) {
				image = BitmapFactory.decodeFile(file.getPath());
				vehicleImages.put(key, image);
			}
		}
		return image;
	}

	public synchronized void setVehicleImage(String key, Bitmap image) {
		vehicleImages.put(key, image);
		imageDir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(imageDir, key + ".png"));
			try {
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			L.errorWithTrace(e);
		}
	}

	/**
	 * Deletes every stored vehicle image, so that images of an older app version are downloaded
	 * again.
	 */
	public synchronized void removeVehicleImages() {
		vehicleImages.clear();
		File[] files = imageDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * Forgets all data of the account, vehicle images included (logout).
	 */
	public synchronized void resetAll() {
		vehicles = null;
		selectedVin = null;
		localSearchResult = null;
		lastTrip = null;
		allTrips = null;
		removeVehicleImages();
	}
}
