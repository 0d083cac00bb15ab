/*
 * Moves one chargingstation row between three forms: a cursor row queried with PROJECTION
 * (fromCursor), the record's fields, and a Parcel (writeToParcel and the Parcel constructor that
 * CREATOR relies on). The column order of PROJECTION, the cursor indices in fromCursor and the
 * field order of both parcel methods must agree. Adding a column means changing all of them
 * together with the chargingstation table in CDCommOpenHelper. get finds a single row by id
 * through SQuery. No setter exists, so a record's values come only from a cursor or a parcel.
 */
package de.torvatec.android.communicate.sqlite;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;
import com.robotoworks.mechanoid.db.SQuery;

/**
 * A row of the chargingstation table. Flags are stored as 0/1, enum values by name and the
 * payment methods as "[A, B]".
 */
public class ChargingstationRecord extends ActiveRecord implements Parcelable {

    /**
     * Lists the same names in the same order as the chargingstation table in CDCommOpenHelper,
     * including the spelling charginstationId. fromCursor reads by position: index 0 is _id, 25 is
     * paymentMethods and 31 is reachability.
     */
    public static final String[] PROJECTION = { "_id", "charginstationId", "name", "street", "streetNumber",
            "postalCode", "city", "country", "lat", "lon", "phone", "email", "website", "availability", "operator",
            "provider", "openingHours", "totalConnectors", "access", "additionalInfo", "preferredPartner",
            "preferredPartnerUrl", "location", "freeCharge", "open24h", "paymentMethods", "greenEnergy",
            "serviceType", "favorite", "slice", "level", "reachability" };

    /**
     * Android finds the unparcelling code through a public static field with exactly this name, so
     * the field must keep its name and stay non-null.
     */
    public static final Parcelable.Creator<ChargingstationRecord> CREATOR = new ChargingstationRecordParcelCreator();

    /**
     * Text id of the station, separate from the row id that ActiveRecord holds through setId and
     * getId.
     */
    private String charginstationId;
    private String name;
    private String street;
    private String streetNumber;
    private String postalCode;
    private String city;
    private String country;
    private double lat;
    private double lon;
    private String phone;
    private String email;
    private String website;
    private String availability;
    private String operator;
    private String provider;
    private String openingHours;
    /**
     * The table declares these columns INTEGER, and they are read with getLong, so values beyond
     * the int range survive.
     */
    private long totalConnectors;
    private String access;
    private String additionalInfo;
    private boolean preferredPartner;
    private String preferredPartnerUrl;
    private String location;
    private boolean freeCharge;
    private boolean open24h;
    private String paymentMethods;
    private boolean greenEnergy;
    private String serviceType;
    private boolean favorite;
    private long slice;
    private long level;
    /**
     * Kept as text. getReachability returns it unparsed, so callers turn it back into a value
     * themselves.
     */
    private String reachability;

    /**
     * Package-private, so code outside the package gets records from fromCursor, get, getFactory
     * or CREATOR.
     */
    ChargingstationRecord() {
        super(CDCommContract.Chargingstation.CONTENT_URI);
    }

    /** Reads the fields in the order writeToParcel writes them. */
    ChargingstationRecord(Parcel parcel) {
        // this() sets the table URI before the fields are filled. The id is read first because
        // writeToParcel writes it first.
        this();
        setId(parcel.readLong());
        charginstationId = parcel.readString();
        name = parcel.readString();
        street = parcel.readString();
        streetNumber = parcel.readString();
        postalCode = parcel.readString();
        city = parcel.readString();
        country = parcel.readString();
        lat = parcel.readDouble();
        lon = parcel.readDouble();
        phone = parcel.readString();
        email = parcel.readString();
        website = parcel.readString();
        availability = parcel.readString();
        operator = parcel.readString();
        provider = parcel.readString();
        openingHours = parcel.readString();
        totalConnectors = parcel.readLong();
        access = parcel.readString();
        additionalInfo = parcel.readString();
        // writeToParcel stores each flag as 1 or 0, so comparing with 1 turns it back into a
        // boolean.
        preferredPartner = parcel.readInt() == 1;
        preferredPartnerUrl = parcel.readString();
        location = parcel.readString();
        freeCharge = parcel.readInt() == 1;
        open24h = parcel.readInt() == 1;
        paymentMethods = parcel.readString();
        greenEnergy = parcel.readInt() == 1;
        serviceType = parcel.readString();
        favorite = parcel.readInt() == 1;
        slice = parcel.readLong();
        level = parcel.readLong();
        // This is the last read, matching the last write. If one read here were out of step with
        // writeToParcel, every later field would take a neighbour's value.
        reachability = parcel.readString();
    }

    public static ActiveRecordFactory getFactory() {
        return new ChargingstationRecordCursorMapper();
    }

    /** Reads a row queried with PROJECTION. */
    public static ChargingstationRecord fromCursor(Cursor cursor) {
        // The cursor must already stand on a row; this method does not move it.
        ChargingstationRecord record = new ChargingstationRecord();
        // The indices follow PROJECTION. A cursor from another projection puts values into the
        // wrong fields or fails on a missing index.
        record.setId(cursor.getLong(0));
        record.charginstationId = cursor.getString(1);
        record.name = cursor.getString(2);
        record.street = cursor.getString(3);
        record.streetNumber = cursor.getString(4);
        record.postalCode = cursor.getString(5);
        record.city = cursor.getString(6);
        record.country = cursor.getString(7);
        record.lat = cursor.getDouble(8);
        record.lon = cursor.getDouble(9);
        record.phone = cursor.getString(10);
        record.email = cursor.getString(11);
        record.website = cursor.getString(12);
        record.availability = cursor.getString(13);
        record.operator = cursor.getString(14);
        record.provider = cursor.getString(15);
        record.openingHours = cursor.getString(16);
        record.totalConnectors = cursor.getLong(17);
        record.access = cursor.getString(18);
        record.additionalInfo = cursor.getString(19);
        // A flag is true only for a stored 1. For example, 1 gives true, while 0 or any other
        // number gives false.
        record.preferredPartner = cursor.getInt(20) == 1;
        record.preferredPartnerUrl = cursor.getString(21);
        record.location = cursor.getString(22);
        record.freeCharge = cursor.getInt(23) == 1;
        record.open24h = cursor.getInt(24) == 1;
        record.paymentMethods = cursor.getString(25);
        record.greenEnergy = cursor.getInt(26) == 1;
        record.serviceType = cursor.getString(27);
        record.favorite = cursor.getInt(28) == 1;
        record.slice = cursor.getLong(29);
        record.level = cursor.getLong(30);
        // reachability is column 31, the last entry of PROJECTION.
        record.reachability = cursor.getString(31);
        return record;
    }

    /** The record with this row id, or null. */
    public static ChargingstationRecord get(long id) {
        // Selects "_id = id" on the chargingstation URI and keeps the first row. Because _id is
        // the primary key, at most one row can match.
        return SQuery.newQuery().expr("_id", " = ", id).selectFirst(CDCommContract.Chargingstation.CONTENT_URI);
    }

    @Override
    public int describeContents() {
        // No file descriptors go into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first, in the order the Parcel constructor reads it back. Each later write
        // must stay in step with its read there.
        dest.writeLong(getId());
        dest.writeString(charginstationId);
        dest.writeString(name);
        dest.writeString(street);
        dest.writeString(streetNumber);
        dest.writeString(postalCode);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(availability);
        dest.writeString(operator);
        dest.writeString(provider);
        dest.writeString(openingHours);
        dest.writeLong(totalConnectors);
        dest.writeString(access);
        dest.writeString(additionalInfo);
        // Flags go as the ints 1 and 0, and the Parcel constructor tests them with == 1.
        dest.writeInt(preferredPartner ? 1 : 0);
        dest.writeString(preferredPartnerUrl);
        dest.writeString(location);
        dest.writeInt(freeCharge ? 1 : 0);
        dest.writeInt(open24h ? 1 : 0);
        dest.writeString(paymentMethods);
        dest.writeInt(greenEnergy ? 1 : 0);
        dest.writeString(serviceType);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeLong(slice);
        dest.writeLong(level);
        dest.writeString(reachability);
    }

    /**
     * Getters return the stored values unchanged. They change only through fromCursor or the
     * Parcel constructor.
     */
    public String getCharginstationId() {
        return charginstationId;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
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

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getAvailability() {
        return availability;
    }

    public String getOperator() {
        return operator;
    }

    public String getProvider() {
        return provider;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public long getTotalConnectors() {
        return totalConnectors;
    }

    public String getAccess() {
        return access;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public boolean getPreferredPartner() {
        return preferredPartner;
    }

    public String getPreferredPartnerUrl() {
        return preferredPartnerUrl;
    }

    public String getLocation() {
        return location;
    }

    public boolean getFreeCharge() {
        return freeCharge;
    }

    public boolean getOpen24h() {
        return open24h;
    }

    /**
     * Returns the whole stored string, e.g. "[A, B]", without splitting it into methods.
     */
    public String getPaymentMethods() {
        return paymentMethods;
    }

    public boolean getGreenEnergy() {
        return greenEnergy;
    }

    public String getServiceType() {
        return serviceType;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public long getSlice() {
        return slice;
    }

    public long getLevel() {
        return level;
    }

    public String getReachability() {
        return reachability;
    }
}
