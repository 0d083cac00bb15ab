/*
 * Tests PoiHelper's mapping between dealer data, POI database records and Poi DTOs. A Robolectric
 * shadow replaces the geocoder: it stores the searched text in the static field searched and
 * always answers with the single address built by address(). setUp registers the content provider
 * and seeds one selected PHEV vehicle, and tearDown resets the data manager. DTOs are compared
 * through their Gson JSON.
 */
package de.torvatec.android.communicate.common;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;

import com.google.gson.Gson;
import com.robotoworks.mechanoid.db.SQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import de.torvatec.android.communicate.rest.DealerNet;
import de.torvatec.android.communicate.sqlite.AllPoiRecord;
import de.torvatec.android.communicate.sqlite.CDCommContentProvider;
import de.torvatec.android.communicate.sqlite.CDCommContract;
import de.torvatec.android.communicate.sqlite.PoiPhoneNumberRecord;
import de.torvatec.android.communicate.sqlite.PoiRecord;
import de.torvatec.android.remote.model.cache.DataManager;
import de.torvatec.android.remote.model.dto.Poi;
import de.torvatec.android.remote.model.dto.VehicleList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** POI records and DTOs; dealers stored once, geocoded, rated and kept with their phone numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PoiHelperTest.FixedGeocoder.class)
public class PoiHelperTest {

    /**
     * This is static so the shadow can write it and the test can read it afterwards.
     */
    static String searched;

    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        @Implementation
        protected void getFromLocationName(String text, int max, Geocoder.GeocodeListener listener) {
            searched = text;
            listener.onGeocode(Collections.singletonList(address()));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CDCommContentProvider.class, CDCommContract.CONTENT_AUTHORITY);
        // Seeds one PHEV with a position and electric ranges, then selects it by VIN, so a current
        // vehicle exists throughout each test.
        DataManager.getInstance(app).setVehicles(gson.fromJson("{vehicleList:[{vin:'V1',driveTrain:'PHEV',vehicleStatus:"
                + "{position:{latitude:48.1391,longitude:11.5802},remainingRangeElectric:28,maxRangeElectric:41}}]}", VehicleList.class));
        DataManager.getInstance(app).setSelectedVin("V1");
    }

    @After
    public void tearDown() {
        DataManager.getInstance(app).resetAll();
    }

    static Address address() {
        Address address = new Address(Locale.GERMANY);
        address.setAddressLine(0, "Leopoldstrasse 10");
        address.setAddressLine(1, "80802 Munich");
        address.setAddressLine(2, "Germany");
        address.setThoroughfare("Leopoldstrasse");
        address.setSubThoroughfare("10");
        address.setPostalCode("80802");
        address.setLocality("Munich");
        address.setCountryName("Germany");
        address.setLatitude(48.1500);
        address.setLongitude(11.5800);
        return address;
    }

    @Test
    public void dealerIsStoredOnceGeocodedRatedAndReadBackAsPoi() {
        DealerNet dealer = gson.fromJson("{name:'Nord',street:'Leopoldstrasse',streetNumber:'10',city:'Munich',"
                + "country:'Germany',phone:'089 1'}", DealerNet.class);
        long id = PoiHelper.checkDealerExistOrCreate(app, dealer, true);
        // The geocoder query joins street, number, city and country with spaces.
        assertEquals("Leopoldstrasse 10 Munich Germany", searched);
        // A second call with the same dealer returns the same id and, as the count below shows,
        // adds no row.
        assertEquals(id, PoiHelper.checkDealerExistOrCreate(app, dealer, true));
        List<PoiRecord> records = SQuery.newQuery().select(CDCommContract.Poi.CONTENT_URI);
        assertEquals(1, records.size());
        PoiRecord record = records.get(0);
        // Latitude, street line and postal code all come from the geocoded address, not from the
        // dealer JSON.
        assertEquals(48.15, record.getLat(), 0);
        assertEquals("Leopoldstrasse 10", record.getStreet());
        assertEquals("80802", record.getPostalCode());
        // The rating is read as a raw column through the content resolver.
        Cursor rating = app.getContentResolver().query(CDCommContract.Poi.CONTENT_URI, new String[] {"reachability"}, null, null, null);
        rating.moveToFirst();
        assertEquals("REACHABLE", rating.getString(0));
        String poi = gson.toJson(PoiHelper.toPoi(record));
        // The record maps to a PLACEHOLDER POI whose single phone also appears in phoneNumbers
        // with an empty type.
        assertTrue(poi, poi.startsWith("{\"type\":\"PLACEHOLDER\",\"name\":\"Nord\",\"street\":\"Leopoldstrasse 10\""));
        assertTrue(poi, poi.contains("\"phone\":\"089 1\",\"phoneNumbers\":[{\"number\":\"089 1\",\"type\":\"\"}]"));
        assertTrue(poi, poi.contains("\"useAsDestination\":true") && poi.contains("\"streetNumber\":\"10\""));
    }

    @Test
    public void dealerPhoneNumbersFollowTheirPoiRecord() {
        long withPhone = PoiHelper.checkDealerExistOrCreate(app, gson.fromJson("{name:'West',city:'Munich',phone:'0821 1'}",
                VehicleList.Vehicle.DealerInfo.class), false);
        long without = PoiHelper.checkDealerExistOrCreate(app, gson.fromJson("{name:'Ost',city:'Munich'}",
                VehicleList.Vehicle.DealerInfo.class), false);
        assertEquals(withPhone, PoiHelper.checkDealerExistOrCreate(app, gson.fromJson("{name:'West',city:'Munich',"
                + "phone:'0821 1'}", VehicleList.Vehicle.DealerInfo.class), false));
        List<PoiPhoneNumberRecord> phones = SQuery.newQuery().select(CDCommContract.PoiPhoneNumber.CONTENT_URI);
        // Only the dealer with a phone got a phone row, and the repeated West call added no second
        // row.
        assertEquals(1, phones.size());
        phones = SQuery.newQuery().expr("poiId", " = ", withPhone).select(CDCommContract.PoiPhoneNumber.CONTENT_URI);
        assertEquals("0821 1", phones.get(0).getNumber());
        String poi = gson.toJson(PoiHelper.toPoi(PoiRecord.get(without)));
        // A dealer without a phone maps to an empty phoneNumbers list, and no phone key is
        // written.
        assertTrue(poi, poi.contains("\"phoneNumbers\":[]") && !poi.contains("\"phone\""));
    }

    @Test
    public void recordsAndDtosMapBothWays() {
        Poi poi = new Poi(Poi.PoiType.PLACEHOLDER);
        poi.setName("Home");
        PoiHelper.attachAddress(poi, address());
        poi.setLocation(48.1, 11.5);
        poi.setFavorite(true);
        poi.setUseAsDestination(true);
        PoiRecord record = PoiHelper.toPoiRecord(poi);
        record.save(false);
        assertEquals("Leopoldstrasse 10", poi.getStreet());
        // The round trip matches only after country is cleared on the DTO, so country does not
        // survive toPoiRecord and back.
        poi.setCountry(null);
        assertEquals(gson.toJson(poi), gson.toJson(PoiHelper.toPoi(PoiRecord.get(record.getId()))));

        ContentValues station = new ContentValues();
        station.put("charginstationId", "cs-1");
        station.put("availability", "AVAILABLE");
        station.put("access", "");
        // Payment methods are stored as a bracketed, comma-separated string and must come back as
        // the list ["Card","App"].
        station.put("paymentMethods", "[Card, App]");
        station.put("phone", "089 5");
        app.getContentResolver().insert(CDCommContract.Chargingstation.CONTENT_URI, station);
        // The charging station is read back through the combined AllPoi table, filtered by type.
        Cursor cursor = app.getContentResolver().query(CDCommContract.AllPoi.CONTENT_URI, AllPoiRecord.getFactory().getProjection(),
                "type = ?", new String[] {"CHARGING_STATION"}, null);
        cursor.moveToFirst();
        String json = gson.toJson(PoiHelper.toPoi((AllPoiRecord) AllPoiRecord.getFactory().create(cursor)));
        assertTrue(json, json.startsWith("{\"type\":\"CHARGING_STATION\",\"serverId\":\"cs-1\""));
        assertTrue(json, json.contains("\"phoneNumbers\":[{\"number\":\"089 5\",\"type\":\"\"}]"));
        // The empty access value is left out of the JSON entirely, while availability is kept.
        assertTrue(json, json.contains("\"availability\":\"AVAILABLE\"") && !json.contains("\"access\""));
        assertTrue(json, json.contains("\"paymentTypes\":[\"Card\",\"App\"]"));
    }
}
