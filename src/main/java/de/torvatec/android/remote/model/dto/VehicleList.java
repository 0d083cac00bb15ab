package de.torvatec.android.remote.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicles of the logged-in account, as the server's vehicle list delivers them.
 */
public class VehicleList {

	/**
	 * Stands for "no real vehicle chosen yet"; compared by identity.
	 */
	public static final Vehicle PLACEHOLDER_VEHICLE = new Vehicle();

	private List<Vehicle> vehicleList = new ArrayList<Vehicle>();

	public List<Vehicle> getVehicleList() {
		return vehicleList;
	}

	/**
	 * One vehicle of the account. The enum constants carry the server's strings.
	 */
	public static class Vehicle {

		/** Support level of a vehicle function. */
		public enum Activation {
			ACTIVATED, NOT_ACTIVATED, NOT_SUPPORTED, DRIVER_DISABLED, DEPARTURE_TIMER
		}

		public enum Drivetrain {
			CONV, PHEV, HEV, BEV
		}

		public enum Hub {
			HUB_EU, HUB_US, HUB_CN
		}

		public enum OnlineSearchMode {
			ONLINE, NOT_SUPPORTED
		}

		public enum SupportedChargingMode {
			AC, DC
		}

		/** Address and phone of the vehicle's dealer. */
		public static class DealerInfo {
			private String name;
			private String street;
			private String postalCode;
			private String city;
			private String country;
			private String phone;

			public String getName() {
				return name;
			}

			public String getStreet() {
				return street;
			}

			public String getPostalCode() {
				return postalCode;
			}

			public String getCity() {
				return city;
			}

			public String getCountry() {
				return country;
			}

			public String getPhone() {
				return phone;
			}
		}

		private String vin;
		private String model;
		private String bodyType;
		private String licensePlate;
		private Drivetrain driveTrain;
		private String lscType;
		private Hub hub;
		private OnlineSearchMode onlineSearchMode;
		private Activation vehicleFinder;
		private Activation climateControl;
		private Activation chargingControl;
		private Activation climateNow;
		private Activation sendPoi;
		private Activation supportLastDestinations;
		private Activation doorLock;
		private Activation doorUnlock;
		private Activation lightFlash;
		private Activation hornBlow;
		private RangeSpiderData.RangeSpider rangeSpider;
		/** Filled by the status request, not by the vehicle list. */
		private VehicleStatus vehicleStatus;
		/** Filled by the charging profile request, not by the vehicle list. */
		private ChargingProfileData.ChargingProfile chargingProfile;

		public String getVin() {
			return vin;
		}

		public String getModel() {
			return model;
		}

		public String getBodyType() {
			return bodyType;
		}

		public String getLicensePlate() {
			return licensePlate;
		}

		public Drivetrain getDriveTrain() {
			return driveTrain;
		}

		/**
		 * A combustion engine drives the car: CONV, or HEV, which VehicleStatusHelper counts as
		 * conventional too.
		 */
		public boolean isConventional() {
			return driveTrain == Drivetrain.CONV || driveTrain == Drivetrain.HEV;
		}

		public String getLscType() {
			return lscType;
		}

		public void setLscType(String lscType) {
			this.lscType = lscType;
		}

		public Hub getHub() {
			return hub;
		}

		public OnlineSearchMode getOnlineSearchMode() {
			return onlineSearchMode;
		}

		public Activation getVehicleFinder() {
			return vehicleFinder;
		}

		public Activation getClimateControl() {
			return climateControl;
		}

		public Activation getChargingControl() {
			return chargingControl;
		}

		public Activation getClimateNow() {
			return climateNow;
		}

		public Activation getSendPoi() {
			return sendPoi;
		}

		public Activation getSupportLastDestinations() {
			return supportLastDestinations;
		}

		public Activation getDoorLock() {
			return doorLock;
		}

		public Activation getDoorUnlock() {
			return doorUnlock;
		}

		public Activation getLightFlash() {
			return lightFlash;
		}

		public Activation getHornBlow() {
			return hornBlow;
		}

		public RangeSpiderData.RangeSpider getRangeSpider() {
			return rangeSpider;
		}

		public VehicleStatus getVehicleStatus() {
			return vehicleStatus;
		}

		public void setVehicleStatus(VehicleStatus vehicleStatus) {
			this.vehicleStatus = vehicleStatus;
		}

		public ChargingProfileData.ChargingProfile getChargingProfile() {
			return chargingProfile;
		}

		public void setChargingProfile(ChargingProfileData.ChargingProfile chargingProfile) {
			this.chargingProfile = chargingProfile;
		}
	}
}
