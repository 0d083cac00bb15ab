/*
 * A mutable holder for one point of interest. Its type is fixed by the constructor and has no
 * setter. Address, contact, coordinates and charging-station details are filled in afterwards
 * through setters. The nested enums limit availability, access, location, service type and
 * reachability to closed sets of values. The free-text phone field and the phone number list are
 * independent, so setting one leaves the other as it was.
 */
package de.torvatec.android.remote.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of interest: a stored destination, a dealer or a charging station. The enum constants
 * are the strings kept in the database and sent by the server.
 */
public class Poi {

	/**
	 * Passed only to the constructor and then kept for the object's lifetime, since no setter
	 * exists for it.
	 */
	public enum PoiType {
		UNDEFINED, CHARGING_STATION, PLACEHOLDER
	}

	/**
	 * The field of this type has no initializer, so getAvailability returns null until
	 * setAvailability is called; UNKNOWN is never filled in by default.
	 */
	public enum Availability {
		AVAILABLE, OUT_OF_ORDER, OCCUPIED, CRITICAL, UNKNOWN
	}

	public enum Access {
		PUBLIC, PRIVATE
	}

	public enum LocationType {
		ON_STREET, PARKING
	}

	public enum ServiceType {
		NORMAL, FAST
	}

	/** Whether the car reaches the POI with its current electric range. */
	public enum Reachability {
		/**
		 * Like availability, getReachability returns null until setReachability is called.
		 */
		REACHABLE, CRITICAL, NOT_REACHABLE
	}

	/**
	 * Number and type are set only through the constructor. The type here is a free string, not
	 * one of the enums above.
	 */
	public static class PhoneNumber {
		private String number;
		private String type;

		public PhoneNumber(String number, String type) {
			this.number = number;
			this.type = type;
		}
	}

	/**
	 * Final in practice: only the constructor writes it.
	 */
	private PoiType type;
	/** Id of the charging station on the server. */
	private String serverId;
	private String name;
	private String street;
	private String streetNumber;
	private String city;
	private String postalCode;
	private String country;
	private String web;
	private String email;
	private String phone;
	/**
	 * Non-null right after construction. It becomes null only if setPhoneNumbers(null) is called.
	 */
	private List<PhoneNumber> phoneNumbers;
	/**
	 * Latitude and longitude are 0.0 until set. Nothing separates an unset position from the real
	 * point 0,0.
	 */
	private double latitude;
	private double longitude;
	private boolean useAsDestination;
	private boolean favorite;
	/**
	 * getRating has no matching setter in this class.
	 */
	private double rating;
	private Reachability reachability;
	private Availability availability;
	private String operator;
	private String provider;
	private String openingTimes;
	/**
	 * Stays 0 unless setTotalConnectors is called.
	 */
	private int totalConnectors;
	private Access access;
	private String additionalInfo;
	private boolean preferredPartner;
	private String preferredPartnerUrl;
	private LocationType locationType;
	private boolean freeCharge;
	private boolean open24h;
	/**
	 * Holds the caller's array reference, not a copy, so later changes to that array show through.
	 */
	private String[] paymentTypes;
	private boolean greenEnergy;
	private ServiceType serviceType;
	private int slice;
	private int level;

	/**
	 * Starts with an empty phone number list.
	 */
	public Poi(PoiType type) {
		// No null check: a null type is stored as given.
		this.type = type;
		// Starts with a fresh empty list, so reading the phone numbers of a new object never meets
		// null.
		this.phoneNumbers = new ArrayList<PhoneNumber>();
	}

	public PoiType getType() {
		return type;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Replaces the list reference instead of adding to it. The empty list made by the constructor
	 * is dropped, and later changes to the caller's list show through.
	 */
	public void setPhoneNumbers(List<PhoneNumber> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Same coordinates as setLatitude and setLongitude.
	 */
	public void setLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void setUseAsDestination(boolean useAsDestination) {
		this.useAsDestination = useAsDestination;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public double getRating() {
		return rating;
	}

	public Reachability getReachability() {
		return reachability;
	}

	public void setReachability(Reachability reachability) {
		this.reachability = reachability;
	}

	public Availability getAvailability() {
		return availability;
	}

	public void setAvailability(Availability availability) {
		this.availability = availability;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setOpeningTimes(String openingTimes) {
		this.openingTimes = openingTimes;
	}

	public void setTotalConnectors(int totalConnectors) {
		this.totalConnectors = totalConnectors;
	}

	public void setAccess(Access access) {
		this.access = access;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * Writes the preferredPartner field, which has no getter in this class.
	 */
	public void setPreferedPartner(boolean preferredPartner) {
		this.preferredPartner = preferredPartner;
	}

	public void setPreferredPartnerUrl(String preferredPartnerUrl) {
		this.preferredPartnerUrl = preferredPartnerUrl;
	}

	public void setLocationType(LocationType locationType) {
		this.locationType = locationType;
	}

	public void setFreeCharge(boolean freeCharge) {
		this.freeCharge = freeCharge;
	}

	public void setOpen24h(boolean open24h) {
		this.open24h = open24h;
	}

	/**
	 * Stores the given array itself, so the caller and this object share it.
	 */
	public void setPaymentTypes(String[] paymentTypes) {
		this.paymentTypes = paymentTypes;
	}

	public void setGreenEnergy(boolean greenEnergy) {
		this.greenEnergy = greenEnergy;
	}

	public void setServiceType(ServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public void setSlice(int slice) {
		this.slice = slice;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
