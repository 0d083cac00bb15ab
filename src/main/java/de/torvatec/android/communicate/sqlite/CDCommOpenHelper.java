package de.torvatec.android.communicate.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.robotoworks.mechanoid.db.MechanoidSQLiteOpenHelper;

/**
 * Creates the CDComm database: a table for each provider path, with the columns the code reads or
 * writes, and the allPoi view.
 */
public class CDCommOpenHelper extends MechanoidSQLiteOpenHelper {

    private static final String DATABASE_NAME = "cdcomm.db";

    private static final int DATABASE_VERSION = 1;

    /** Tables of which no code reads or writes more than the row id. */
    private static final String[] ID_ONLY_TABLES = { "operationLog", "login", "vehicle", "vehicleStatus", "cbsData",
            "checkControlMessages", "chargingtimer", "chargingprofile", "chargingConnector", "authMethods",
            "paymentMethods", "chargingStationsCalls", "position", "localSearchQuery", "bike", "webCallLatLng",
            "receivePushMsg", "vehicleExt", "operatorCollect", "paymentCollect", "authCollect", "plugCollect",
            "plugCollectMissing", "bikegroup", "chargingSmall" };

    public CDCommOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : ID_ONLY_TABLES) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        }
        db.execSQL("CREATE TABLE Poi (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, name TEXT, street TEXT,"
                + " streetNumber TEXT, postalCode TEXT, city TEXT, country TEXT, website TEXT, lat REAL, lon REAL,"
                + " favorite INTEGER, reachability TEXT, rating REAL, localSearchId INTEGER)");
        db.execSQL("CREATE TABLE PoiPhoneNumber (_id INTEGER PRIMARY KEY AUTOINCREMENT, poiId INTEGER, number TEXT,"
                + " type TEXT)");
        db.execSQL("CREATE TABLE chargingstation (_id INTEGER PRIMARY KEY AUTOINCREMENT, charginstationId TEXT,"
                + " name TEXT, street TEXT, streetNumber TEXT, postalCode TEXT, city TEXT, country TEXT, lat REAL,"
                + " lon REAL, phone TEXT, email TEXT, website TEXT, availability TEXT, operator TEXT, provider TEXT,"
                + " openingHours TEXT, totalConnectors INTEGER, access TEXT, additionalInfo TEXT,"
                + " preferredPartner INTEGER, preferredPartnerUrl TEXT, location TEXT, freeCharge INTEGER,"
                + " open24h INTEGER, paymentMethods TEXT, greenEnergy INTEGER, serviceType TEXT, favorite INTEGER,"
                + " slice INTEGER, level INTEGER, reachability TEXT)");
        // The ids of both halves are kept apart (even: Poi, odd: chargingstation); origID is the
        // row id in its own table. CAST gives _id integer affinity, so a row id bound as text
        // matches it.
        db.execSQL("CREATE VIEW allPoi AS SELECT CAST(_id * 2 AS INTEGER) AS _id, _id AS origID, type FROM Poi"
                + " UNION ALL SELECT CAST(_id * 2 + 1 AS INTEGER) AS _id, _id AS origID, 'CHARGING_STATION' AS type FROM chargingstation");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }
}
