/*
 * Exercises the CDComm content provider through the application's ContentResolver under
 * Robolectric. setUp registers the provider and an observer on the base URI, and the observer
 * appends every notified URI to notices in arrival order, so tests can check which URIs the
 * provider notified and in what order. One test covers CRUD plus the AllPoi view, one sweeps every
 * path for MIME types, per-table row counts and refused URIs, one rebuilds record classes from
 * cursors and Parcels by reflection, and one checks PoiRecord.save inserting, then updating.
 */
package de.torvatec.android.communicate.sqlite;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.robotoworks.mechanoid.db.ActiveRecord;
import com.robotoworks.mechanoid.db.ActiveRecordFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** CDComm provider: URI table, MIME types, CRUD, view notices; records through cursor, Parcel and save. */
@RunWith(RobolectricTestRunner.class)
public class CDCommProviderTest {

    /**
     * Table paths the provider must serve; the sweep test inserts i + 1 rows into PATHS[i], so the
     * index order fixes each table's expected count, including the 12 + 19 AllPoi total.
     */
    static final String[] PATHS = {"operationLog", "login", "vehicle", "vehicleStatus", "cbsData", "checkControlMessages",
            "chargingtimer", "chargingprofile", "chargingConnector", "authMethods", "paymentMethods", "chargingstation",
            "chargingStationsCalls", "position", "localSearchQuery", "bike", "webCallLatLng", "receivePushMsg", "Poi",
            "PoiPhoneNumber", "vehicleExt", "operatorCollect", "paymentCollect", "authCollect", "plugCollect",
            "plugCollectMissing", "bikegroup", "chargingSmall"};

    /**
     * Taken from the Robolectric application, so its calls reach the provider registered in setUp.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * JUnit builds a fresh test object per test method, so each test starts with an empty list;
     * reads straight after a resolver call assume the notice arrives before that call returns.
     */
    private final List<Uri> notices = new ArrayList<Uri>();

    @Before
    public void setUp() {
        // Must run before any resolver call, otherwise CDCommContract URIs have no provider behind
        // them.
        Robolectric.setupContentProvider(CDCommContentProvider.class, CDCommContract.CONTENT_AUTHORITY);
        // notifyForDescendants is true, so notices for any table, row or view URI below the base
        // URI are recorded, not only the base URI itself.
        resolver.registerContentObserver(CDCommContract.BASE_CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // The two-argument onChange is overridden so the notified URI itself is kept.
                notices.add(uri);
            }
        });
    }

    @Test
    public void providerInsertsQueriesUpdatesDeletesAndNotifiesTheView() {
        ContentValues values = new ContentValues();
        values.put("name", "Dealer A");
        values.put("type", "PLACEHOLDER");
        Uri row = resolver.insert(CDCommContract.Poi.CONTENT_URI, values);
        // Index 1, not 0: a Poi insert sends its own notice first, and the AllPoi view's notice is
        // expected second.
        assertEquals(CDCommContract.AllPoi.CONTENT_URI, notices.get(1));
        values.put("name", "Dealer B");
        // Updating through the row URI touches exactly that one row.
        assertEquals(1, resolver.update(row, values, null, null));
        Cursor cursor = resolver.query(CDCommContract.Poi.CONTENT_URI, new String[] {"_id"}, "name = ?",
                new String[] {"Dealer B"}, null);
        cursor.moveToFirst();
        assertEquals(ContentUris.parseId(row), cursor.getLong(0));
        // The view's origID column carries the Poi row's _id, and type is passed through
        // unchanged.
        cursor = resolver.query(CDCommContract.AllPoi.CONTENT_URI, new String[] {"origID", "type"}, null, null, null);
        cursor.moveToFirst();
        assertEquals(ContentUris.parseId(row), cursor.getLong(0));
        assertEquals("PLACEHOLDER", cursor.getString(1));
        assertEquals(1, resolver.delete(row, null, null));
        // After the row delete the table must be empty again.
        assertEquals(0, count(CDCommContract.Poi.CONTENT_URI));
    }

    @Test
    public void everyPathHasItsTableAndTypesAndUnknownUrisAreRefused() {
        for (int i = 0; i < PATHS.length; i++) {
            Uri dir = CDCommContract.uri(PATHS[i]);
            assertEquals("vnd.android.cursor.dir/vnd.cdcomm." + PATHS[i], resolver.getType(dir));
            assertEquals("vnd.android.cursor.item/vnd.cdcomm." + PATHS[i], resolver.getType(ContentUris.withAppendedId(dir, 1)));
            // PATHS[i] gets i + 1 empty rows, e.g. operationLog 1, Poi 19, so a query answered
            // from the wrong table shows up as a wrong count.
            for (int n = 0; n <= i; n++) {
                resolver.insert(dir, new ContentValues());
            }
        }
        for (int i = 0; i < PATHS.length; i++) {
            assertEquals(PATHS[i], i + 1, count(CDCommContract.uri(PATHS[i])));
            // Relies on the first row of each fresh table having id 1; the item URI must narrow
            // the result to that single row.
            assertEquals(PATHS[i], 1, count(ContentUris.withAppendedId(CDCommContract.uri(PATHS[i]), 1)));
        }
        assertEquals("vnd.android.cursor.item/vnd.cdcomm.allPoi", resolver.getType(ContentUris.withAppendedId(CDCommContract.AllPoi.CONTENT_URI, 3)));
        // chargingstation (index 11) got 12 rows and Poi (index 18) got 19, and the view is
        // expected to count both together.
        assertEquals(12 + 19, count(CDCommContract.AllPoi.CONTENT_URI));
        for (long row : new long[] {2, 3}) {
            assertEquals("allPoi/" + row, 1, count(ContentUris.withAppendedId(CDCommContract.AllPoi.CONTENT_URI, row)));
        }
        // Refused forms: wrong case ("poi"), a non-numeric id, an extra segment after the id, and
        // an unknown leading segment.
        for (String unknown : new String[] {"poi", "Poi/abc", "Poi/1/2", "other/vehicle"}) {
            Uri uri = Uri.parse("content://" + CDCommContract.CONTENT_AUTHORITY + "/" + unknown);
            // An unmatched URI gives no type and a query on it throws, rather than returning an
            // empty cursor.
            assertNull(resolver.getType(uri));
            try {
                count(uri);
                fail(unknown);
            } catch (UnsupportedOperationException expected) {
            }
        }
    }

    @Test
    public void recordsSurviveCursorAndParcelRoundTrips() throws Exception {
        Class<?>[] types = {CbsDataRecord.class, ChargingConnectorRecord.class, ChargingSmallRecord.class,
                ChargingStationsCallsRecord.class, ChargingprofileRecord.class, ChargingstationRecord.class,
                WebCallLatLngRecord.class, VehicleStatusRecord.class};
        for (Class<?> type : types) {
            // getFactory is static, so it is invoked on null; its projection sets both the
            // inserted columns and the column order create reads.
            ActiveRecordFactory mapper = (ActiveRecordFactory) type.getMethod("getFactory").invoke(null);
            String[] columns = mapper.getProjection();
            ContentValues values = new ContentValues();
            // Starts at 1, leaving column 0 out of the values; the row id comes back through getId
            // instead.
            for (int i = 1; i < columns.length; i++) {
                Class<?> field = type.getDeclaredField(columns[i]).getType();
                if (field == String.class) {
                    values.put(columns[i], columns[i]);
                } else {
                    // Values are derived from the column index, e.g. a double in column 3 stores
                    // 3.5 and a long stores 3; any other field type stores 1, which the check
                    // below expects back as true.
                    values.put(columns[i], field == double.class ? i + 0.5 : field == long.class ? i : 1);
                }
            }
            String name = type.getSimpleName().replace("Record", "");
            // The path comes from the class name, e.g. ChargingStationsCallsRecord gives
            // chargingStationsCalls, which must match a provider path.
            Uri row = resolver.insert(CDCommContract.uri(name.substring(0, 1).toLowerCase() + name.substring(1)), values);
            Cursor cursor = resolver.query(row, columns, null, null, null);
            cursor.moveToFirst();
            // create reads the cursor's current row, so moveToFirst has to come first.
            ActiveRecord record = mapper.create(cursor);
            cursor.close();
            assertEquals(ContentUris.parseId(row), record.getId());

            Parcel parcel = Parcel.obtain();
            ((Parcelable) record).writeToParcel(parcel, 0);
            // Rewinds the parcel so createFromParcel reads from where writeToParcel began.
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) type.getField("CREATOR").get(null);
            ActiveRecord copy = (ActiveRecord) creator.createFromParcel(parcel);
            assertEquals(record.getId(), copy.getId());
            assertEquals(2, creator.newArray(2).length);
            for (int i = 1; i < columns.length; i++) {
                Field field = type.getDeclaredField(columns[i]);
                field.setAccessible(true);
                // Rebuilds the value the insert loop stored for this column, so original and copy
                // are each compared with what went into the database.
                Object expected = field.getType() == String.class ? columns[i] : field.getType() == double.class ? i + 0.5
                        : field.getType() == long.class ? (Object) (long) i : (Object) true;
                assertEquals(columns[i], expected, field.get(record));
                assertEquals(columns[i], expected, field.get(copy));
            }
        }
    }

    @Test
    public void recordSaveInsertsOnceThenUpdatesItsRow() {
        PoiRecord record = new PoiRecord();
        record.setName("Dealer A");
        long id = record.save(false);
        assertNotEquals(0, id);
        // save(false) writes without sending a notice.
        assertEquals(0, notices.size());
        record.setName("Dealer B");
        // The second save reuses the stored id, so it updates the same row instead of adding one,
        // and with true it notifies the Poi URI.
        assertEquals(id, record.save(true));
        assertEquals(1, count(CDCommContract.Poi.CONTENT_URI));
        assertEquals("Dealer B", PoiRecord.get(id).getName());
        assertEquals(CDCommContract.Poi.CONTENT_URI, notices.get(0));
    }

    /**
     * Opens a full query on the URI and closes the cursor in finally; an unknown URI throws from
     * query before a cursor exists.
     */
    private int count(Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
