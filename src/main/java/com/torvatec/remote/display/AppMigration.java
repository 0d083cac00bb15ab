package com.torvatec.remote.display;

import android.content.Context;
import android.content.SharedPreferences;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.common.util.L;
import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle.Activation;

public class AppMigration {

	private static final String logTag = AppMigration.class.getSimpleName();

	public static void clearLifetimeState(Context context) {

		// DISCLAIMER_PREFS is a separate file, so clearing APP_LIFETIME_PREFERENCES keeps the
		// disclaimer accepted; that clear is applied asynchronously.
		removeOldVehicleImages(context);

		// delete ALL SharedPreferences that define the app state.
		context.getSharedPreferences("APP_LIFETIME_PREFERENCES", Context.MODE_PRIVATE).edit().clear().apply();

		//so that it doesn't show
		DisclaimerPrefs.acceptDisclaimer(context);

		//a missing LSC type with a supported vehicle finder is set to "NOT_SUPPORTED"
		Vehicle selectedVehicle = VehicleManagerImpl.getInstance().getSelectedVehicle();
		// Only a null or empty LSC type with a vehicle finder other than NOT_SUPPORTED is
		// rewritten, and only on the selected vehicle.
		if (selectedVehicle != null && (selectedVehicle.getLscType() == null || selectedVehicle.getLscType().isEmpty())) {
			if (selectedVehicle.getVehicleFinder() != null && !selectedVehicle.getVehicleFinder().equals(Activation.NOT_SUPPORTED)) {
				selectedVehicle.setLscType(Activation.NOT_SUPPORTED.name());
			}
		}

	}

	private static void removeOldVehicleImages(Context context) {
		DataManager dataManager = DataManager.getInstance(context);
		dataManager.removeVehicleImages();
	}

	public static void runVersionMigration(Context context) {
		L.debug(logTag, "Current App-Version: %d", 774);
		SharedPreferences versionPrefs = getVersionPrefs(context);
		//if versionCode is not saved, it defaults to -1
		int savedVersion = versionPrefs.getInt("version", -1);
		// A missing version reads as -1, so first runs enter here; writing 774 keeps every later
		// run out.
		if (savedVersion < 100){
			// Lifetime state is cleared only if the old disclaimer flag was set.
			if(isDisclaimerShown(context)){
				clearLifetimeState(context);
			}
			versionPrefs.edit().putInt("version", 774).commit();
		}
	}

	/**
	 * Whether the disclaimer was shown, as stored in the SharedPreferences that define the app state.
	 */
	private static boolean isDisclaimerShown(Context context) {
		return context.getSharedPreferences("APP_LIFETIME_PREFERENCES", Context.MODE_PRIVATE).getBoolean("DISCLAIMER_SHOWED", false);
	}

	/**
	 * SharedPreferences that store app-version.
	 */
	private static SharedPreferences getVersionPrefs(Context context) {
		return context.getSharedPreferences("com.torvatec.remote.app", Context.MODE_PRIVATE);
	}

}
