/*
 * Maps one Poi row to fields and back. getFactory builds records from rows read with PROJECTION
 * through fromCursor, and toContentValues writes the fields back as column values. get looks a row
 * up by id through an SQuery on the Poi content URI.
 */
package de.torvatec.android.communicate.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;
import com.robotoworks.mechanoid.db.SQuery;

/**
 * A row of the Poi table: a point of interest other than a charging station, such as a dealer.
 */
public class PoiRecord extends ActiveRecord {

    /**
     * The position of each name is the cursor index fromCursor reads, from _id at 0 to
     * localSearchId at 14; reordering or inserting a name means renumbering fromCursor to match.
     */
    private static final String[] PROJECTION = { "_id", "type", "name", "street", "streetNumber", "postalCode", "city",
            "country", "website", "lat", "lon", "favorite", "reachability", "rating", "localSearchId" };

    private String type;
    private String name;
    private String street;
    private String streetNumber;
    private String postalCode;
    private String city;
    private String country;
    private String website;
    private double lat;
    private double lon;
    /**
     * Held as a boolean but stored as an integer column: 1 for true, 0 for false.
     */
    private boolean favorite;
    private String reachability;
    private double rating;
    private long localSearchId;

    public PoiRecord() {
        super(CDCommContract.Poi.CONTENT_URI);
    }

    public static ActiveRecordFactory getFactory() {
        return new ActiveRecordFactory() {
            @Override
            public ActiveRecord create(Cursor cursor) {
                // The factory delegates to fromCursor, which holds the whole index-to-field
                // mapping.
                return fromCursor(cursor);
            }

            @Override
            public String[] getProjection() {
                return PROJECTION;
            }
        };
    }

    /** Reads a row queried with PROJECTION. */
    private static PoiRecord fromCursor(Cursor cursor) {
        // Each column index below matches PROJECTION; the id goes through setId rather than a
        // field of this class.
        PoiRecord record = new PoiRecord();
        record.setId(cursor.getLong(0));
        record.type = cursor.getString(1);
        record.name = cursor.getString(2);
        record.street = cursor.getString(3);
        record.streetNumber = cursor.getString(4);
        record.postalCode = cursor.getString(5);
        record.city = cursor.getString(6);
        record.country = cursor.getString(7);
        record.website = cursor.getString(8);
        record.lat = cursor.getDouble(9);
        record.lon = cursor.getDouble(10);
        // Only the stored value 1 reads as true; 0, and any other number such as 2, read as false,
        // which matches toContentValues writing only 1 or 0.
        record.favorite = cursor.getInt(11) == 1;
        record.reachability = cursor.getString(12);
        record.rating = cursor.getDouble(13);
        record.localSearchId = cursor.getLong(14);
        return record;
    }

    /** The record with this row id, or null. */
    public static PoiRecord get(long id) {
        // Builds the condition _id = id and asks for the first matching row of the Poi table; an
        // id of, say, 42 with no such row yields null, so callers must check.
        return SQuery.newQuery().expr("_id", " = ", id).selectFirst(CDCommContract.Poi.CONTENT_URI);
    }

    @Override
    protected ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("name", name);
        values.put("street", street);
        values.put("streetNumber", streetNumber);
        values.put("postalCode", postalCode);
        values.put("city", city);
        values.put("country", country);
        values.put("website", website);
        values.put("lat", lat);
        values.put("lon", lon);
        // The boolean becomes 1 or 0, the same encoding fromCursor decodes.
        values.put("favorite", favorite ? 1 : 0);
        values.put("reachability", reachability);
        values.put("rating", rating);
        // localSearchId is written as a plain long; a record never given one stores 0.
        values.put("localSearchId", localSearchId);
        return values;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * reachability, rating and localSearchId have setters only; their values reach the table
     * through toContentValues.
     */
    public void setReachability(String reachability) {
        this.reachability = reachability;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setLocalSearchId(long localSearchId) {
        this.localSearchId = localSearchId;
    }
}
