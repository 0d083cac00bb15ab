package com.torvatec.remote.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torvatec.remote.R;
import com.torvatec.remote.login.logic.LogoutHandler;
import com.torvatec.remote.settings.ui.SettingsVehicleSelectActivity;
import com.torvatec.remote.settings.ui.SettingsVehicleSelectDetailActivity;

import de.torvatec.android.VehicleManager;
import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.remote.model.dto.VehicleList;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle.Activation;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle.Drivetrain;
import de.torvatec.android.remote.model.dto.VehicleStatus;
import de.torvatec.android.remote.model.dto.VehicleStatus.Position.PositionStatus;

public class VehicleStatusHelper {

	private static int defaultCarImageRes = R.drawable.car_image_dummy_default;

	/**
	 * A null status or update reason counts as not moving.
	 */
	public static synchronized boolean isVehicleMoving(VehicleStatus status) {
		return status != null && status.getUpdateReason() != null &&
			   status.getUpdateReason() == VehicleStatus.UpdateReason.VEHICLE_MOVING;
	}

	public static boolean isDriverDisabled(VehicleStatus status) {
		// Any missing link from status to position status yields false, unlike
		// isSelectedVehicleDriverDisabled.
		return status != null && status.getPosition() != null && status.getPosition().getPositionStatus() != null && status.getPosition().getPositionStatus() == PositionStatus.DRIVER_DISABLED;
	}

	/**
	 * Is the vehicle finder of the selected vehicle driver-disabled?
	 * Without a selected vehicle, the position status of the given status decides.
	 */
	public static boolean isSelectedVehicleDriverDisabled(VehicleStatus status) {
		// When a vehicle is selected, the given status is ignored.
		final Vehicle selectedVehicle = VehicleManagerImpl.getInstance().getSelectedVehicle();
		if(selectedVehicle != null) {
			return isVehicleFinderDisabled(selectedVehicle);
		} else {
			// status must not be null here; a missing position or position status counts as
			// disabled.
			return status.getPosition() == null || status.getPosition().getPositionStatus() == null || status.getPosition().getPositionStatus().equals(PositionStatus.DRIVER_DISABLED);
		}
	}

	
	/**
	 * Is the vehicle finder of the given vehicle driver-disabled?
	 */
	public static boolean isVehicleFinderDisabled(VehicleList.Vehicle v) {
		// The vehicle finder must be non-null, or equals throws NullPointerException.
		return v.getVehicleFinder().equals(Activation.DRIVER_DISABLED);
	}

	/**
	 * Is VehicleFinder "Not activated" in current VehicleList?
	 * @return "NOT_ACTIVATED" == serverState
	 */
	public static boolean isSelectedVehicleNotActivated() {
		// Requires a selected vehicle; with none this throws NullPointerException.
		Vehicle selectedVehicle = VehicleManagerImpl.getInstance().getSelectedVehicle();
		return selectedVehicle.getVehicleFinder().equals(Activation.NOT_ACTIVATED);
	}

	/**
	 * Is selected vehicle a conventional vehicle (VehicleFinder "conventional"?)
	 */
	public static boolean isSelectedVehicleConventional() {
		return isConventionalVehicle(VehicleManagerImpl.getInstance().getSelectedVehicle());
	}

	public static boolean isConventionalVehicle(Vehicle v) {
		// Any LSC type other than LSC_PHEV, including NOT_SUPPORTED, or an HEV drivetrain counts
		// as conventional.
		if ((v.getLscType() != null && !v.getLscType().equals("LSC_PHEV"))
				|| v.getDriveTrain().equals(Drivetrain.HEV)) {
			return true;
		} else {
			return v.isConventional();
		}
	}

	/**
	 * do we get a valid position from server?
	 */
	public static boolean canUseRemoteServices() {
		final Vehicle vehicle = VehicleManagerImpl.getInstance().getSelectedVehicle();
		// Needs a conventional vehicle, a vehicle finder other than NOT_SUPPORTED and an LSC type
		// of exactly NOT_SUPPORTED.
		return isSelectedVehicleConventional() && !Activation.NOT_SUPPORTED.equals(vehicle.getVehicleFinder()) && !isLscSupported();
	}

	/**
	 * Is LSC supported in current VehicleList?
	 */
	public static boolean isLscSupported() {
		// A null LSC type throws here; AppMigration.clearLifetimeState fills some missing types
		// with NOT_SUPPORTED.
		return !VehicleManagerImpl.getInstance().getSelectedVehicle().getLscType().equals("NOT_SUPPORTED");
	}

	/**
	 * Is the current Vehicle too far away?
	 */
	public static boolean isTooFarAway(VehicleStatus status) {
		// Missing position data means not too far away; status itself must not be null.
		return status.getPosition() == null || status.getPosition().getPositionStatus() == null ? false : status.getPosition().getPositionStatus().equals(PositionStatus.TOO_FAR_AWAY);
	}

	/**
	 *
	 * @return 'true' if Vehicle has a departure timer.
	 */
	public static boolean hasDepartureTimer() {
		final Vehicle vehicle = VehicleManagerImpl.getInstance().getSelectedVehicle();
		return vehicle.getClimateControl().equals(Activation.DEPARTURE_TIMER);
	}

	public static boolean isFeatureDisabled() {
		return false;

		
	}

	/**
	 * Creates a Bitmap from the static carMarker, rotated by the given degree
	 */
	public static Bitmap createRotatedCarMarker(Context context, int degree) {
		// The output keeps the source size, so rotated corners outside the original bounds are cut
		// off.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_map_carposition);
		Bitmap rotatedCarBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rotatedCarBitmap);
		canvas.rotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		// The decoded source is recycled once drawn and must not be used afterwards.
		bitmap.recycle();
		return rotatedCarBitmap;
	}


	/**
	 * Tells whether the the status warning button should be shown
	 * @return true if status warning should be shown, false if not
	 */
	public static boolean shouldShowStatusWarning(Context context) {
		return shouldShowStatusWarning(context, VehicleManagerImpl.getInstance().getCurrentVehicleStatus());
	}

	/**
	 * Helper to decide on warning flag
	 * @param status VehicleStati update of current vehicle
	 * @return true for every status besides OK and UNKNOWN, or if the position is missing or invalid
	 */
	public static boolean shouldShowStatusWarning(Context context, VehicleStatus status) {
		// The early exit for conventional vehicles with stored authentication skips every status
		// check, even a null status.
		boolean isWarningState;

		//hide warning for a conventional vehicle without remote services if data for its vin is stored
		if (VehicleStatusHelper.isSelectedVehicleConventional() && !VehicleStatusHelper.canUseRemoteServices() && AppSettings.getVehicleAuthentication(context, VehicleManagerImpl.getInstance().getSelectedVin()) != null) {
			return false;
		}

		// Missing position data or a moving vehicle always warns, whatever the coordinates.
		if(status == null || status.getPosition() == null || status.getPosition().getPositionStatus() == null || isVehicleMoving(status)){
			isWarningState = true;
		} else {
			//should show attentionIcon if position is invalidated
			boolean isPositionValidated = true;
			// Coordinates beyond 90 latitude or 180 longitude mark the position invalid; this only
			// matters for OK and UNKNOWN.
			if(Math.abs(status.getPosition().getLatitude()) > 90 || Math.abs(status.getPosition().getLongitude()) > 180){
				isPositionValidated = false;
			}

			PositionStatus positionStatus = status.getPosition().getPositionStatus();
			switch (positionStatus) {
				case OK:
				case UNKNOWN:
					isWarningState = !isPositionValidated;
					break;
				default:
					isWarningState = true;
			}
		}
		return isWarningState;
	}

	public static void openVehicleSelection(Activity activity) {
		final VehicleManager vehicleManager = VehicleManagerImpl.getInstance();
		// No cars in account available - go back to login procedure
		if (vehicleManager.getVehiclesCount() == 0) {
			new LogoutHandler(activity).logout();
		}
		else if (vehicleManager.getVehiclesCount() == 1) {
			// A single vehicle is selected and opened in the detail page directly, skipping the
			// list.
			Vehicle vehicle = vehicleManager.getAllVehicles().get(0);
			vehicleManager.setSelectedVehicle(vehicle);
			vehicleManager.setVehicleShownInVehicleDetailPage(vehicle);
			Intent detailIntent = new Intent(activity, SettingsVehicleSelectDetailActivity.class);
			activity.startActivity(detailIntent);
		}
		else {
		final Intent intent = new Intent(activity, SettingsVehicleSelectActivity.class);
		 // Throws NullPointerException when nothing is selected. The placeholder is replaced by
		 // the first vehicle, read before reset() and selected after it.
		 if (VehicleManagerImpl.getInstance().getSelectedVehicle().equals(VehicleList.PLACEHOLDER_VEHICLE)) {
			 Vehicle vehicle = vehicleManager.getAllVehicles().get(0);
			 vehicleManager.reset();
			 vehicleManager.setSelectedVehicle(vehicle);
			 intent.putExtra("PlaceHolderVehicle", true);
		 }
		activity.startActivity(intent);
		}
	}
}
