package com.torvatec.remote.display;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in "APP_LIFETIME_PREFERENCES", the SharedPreferences that define the app
 * state (AppMigration.clearLifetimeState clears the whole file).
 */
public final class AppSettings {

    private static final String PREFERENCES = "APP_LIFETIME_PREFERENCES";
    private static final String UNIT_INDEX = "UNIT_INDEX";
    private static final String PIN_ENABLED = "PIN_ENABLED";
    private static final String CONNECTION_MODE = "CONNECTION_MODE";
    /** Prefix of the per-vin keys; the vin follows it. */
    private static final String VEHICLE_AUTHENTICATION = "VEHICLE_AUTHENTICATION_";

    private AppSettings() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Index into DistanceUnits.unitLabels; 0 (metric) when nothing is stored.
     */
    public static int getUnitIndex(Context context) {
        return getPreferences(context).getInt(UNIT_INDEX, 0);
    }

    public static void setUnitIndex(Context context, int unitIndex) {
        getPreferences(context).edit().putInt(UNIT_INDEX, unitIndex).commit();
    }

    public static boolean isPinEnabled(Context context) {
        return getPreferences(context).getBoolean(PIN_ENABLED, false);
    }

    public static void setPinEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(PIN_ENABLED, enabled).commit();
    }

    public static boolean isConnectionModeSet(Context context) {
        return getPreferences(context).contains(CONNECTION_MODE);
    }

    /**
     * @param mode
     *            1 for connected mode, 0 otherwise
     */
    public static void setConnectionMode(Context context, int mode) {
        getPreferences(context).edit().putInt(CONNECTION_MODE, mode).commit();
    }

    /**
     * The authentication stored for the vehicle with this vin, or null if none is stored.
     */
    public static String getVehicleAuthentication(Context context, String vin) {
        return getPreferences(context).getString(VEHICLE_AUTHENTICATION + vin, null);
    }

    /**
     * Removes what belongs to the logged-in user: the PIN flag and the stored vehicle
     * authentications. Unit and connection mode are settings of the app and stay.
     */
    public static void clearLoginData(Context context) {
        final SharedPreferences preferences = getPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit().remove(PIN_ENABLED);
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(VEHICLE_AUTHENTICATION)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
