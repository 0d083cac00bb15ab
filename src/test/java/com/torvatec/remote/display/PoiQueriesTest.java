/*
 * Registers the app's content provider, inserts one charging station and two POI records at one
 * position, then checks the three look-ups in PoiQueries. Stations are found by their server id
 * through either a Chargingstation or a charging-station Poi, while favourites are matched on
 * exact latitude and longitude.
 */
package com.torvatec.remote.display;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.torvatec.android.commons.chargingstation.Chargingstation;
import de.torvatec.android.communicate.sqlite.CDCommContentProvider;
import de.torvatec.android.communicate.sqlite.CDCommContract;
import de.torvatec.android.communicate.sqlite.PoiRecord;
import de.torvatec.android.remote.model.dto.Poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** POI look-ups in the database: stations by server id, favourites by exact position. */
@RunWith(RobolectricTestRunner.class)
public class PoiQueriesTest {

    @Test
    public void findsStationsAndFavourites() {
        Robolectric.setupContentProvider(CDCommContentProvider.class, CDCommContract.CONTENT_AUTHORITY);
        ContentValues station = new ContentValues();
        station.put("charginstationId", "cs-7");
        station.put("name", "Station 7");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CDCommContract.Chargingstation.CONTENT_URI, station);
        // Both station look-ups find the inserted row by the id "cs-7".
        assertEquals("Station 7", PoiQueries.findPoiForStation(new Chargingstation("cs-7")).getName());
        Poi stationPoi = new Poi(Poi.PoiType.CHARGING_STATION);
        stationPoi.setServerId("cs-7");
        assertEquals("Station 7", PoiQueries.findStationRecord(stationPoi).getName());
        try {
            // A POI that is not a charging station is rejected with IllegalArgumentException.
            PoiQueries.findStationRecord(new Poi(Poi.PoiType.PLACEHOLDER));
            fail();
        } catch (IllegalArgumentException expected) {
        }

        long favorite = 0;
        // A non-favourite and then a favourite are saved at the same point, so favorite ends up
        // holding the id of the favourite record.
        for (boolean isFavorite : new boolean[] {false, true}) {
            PoiRecord record = new PoiRecord();
            record.setLat(48.1);
            record.setLon(11.5);
            record.setFavorite(isFavorite);
            favorite = record.save(false);
        }
        Poi at = new Poi(Poi.PoiType.PLACEHOLDER);
        at.setLocation(48.1, 11.5);
        // Only the favourite is returned, although both records share the position.
        assertEquals(favorite, PoiQueries.findFavoriteRecord(at).getId());
        // A longitude shift of 0.00001 degrees already finds nothing, so no tolerance is applied.
        at.setLocation(48.1, 11.50001);
        assertNull(PoiQueries.findFavoriteRecord(at));
    }
}
