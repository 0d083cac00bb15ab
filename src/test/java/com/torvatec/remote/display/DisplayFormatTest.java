/*
 * Checks the static helpers that turn raw values into display text, colors and icons, each using
 * the application context. Time tests switch the system 12/24-hour setting and pin the default
 * zone to Berlin, restoring it in finally. Unit tests move the stored unit choice through English,
 * Japanese and invalid values. The environment test swaps the configured environment through
 * ConfigProvider's private properties and puts the original back; station() builds a charging
 * station record from a one-row cursor so markers can be drawn.
 */
package com.torvatec.remote.display;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvatec.remote.R;
import com.torvatec.remote.map.data.ContactAddressItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.TimeZone;

import de.torvatec.android.communicate.sqlite.ChargingstationRecord;
import de.torvatec.android.remote.communication.config.ConfigProvider;
import de.torvatec.android.remote.model.dto.ChargingProfileData.ChargingProfile;
import de.torvatec.android.remote.model.dto.Poi;

import static com.torvatec.remote.display.DistanceUnits.*;
import static com.torvatec.remote.display.MarkerIcons.*;
import static com.torvatec.remote.display.PoiTextFormatter.*;
import static com.torvatec.remote.display.ServerEnvironment.*;
import static com.torvatec.remote.display.TimeFormatter.*;
import static de.torvatec.android.remote.model.dto.Poi.Availability.*;
import static de.torvatec.android.remote.model.dto.VehicleList.Vehicle.Hub.*;
import static org.junit.Assert.*;

/**
 * Time, distance and POI text formatting, charging station markers, server environment checks.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayFormatTest {

    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void formatsTimesIn24And12HourModeAndSplitsPeriod() {
        TimeZone zone = TimeZone.getDefault();
        // The pinned zone makes conversions fixed: 18:42 UTC in May is 20:42 in Berlin.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Settings.System.putString(ctx.getContentResolver(), Settings.System.TIME_12_24, "24");
            assertEquals("21:05", formatHourMinute(ctx, 21, 5));
            // A negative hour or minute yields an empty string, as do the null and non-ISO inputs
            // checked below.
            assertEquals("", formatHourMinute(ctx, -1, 5) + formatHourMinute(ctx, 7, -1));
            assertEquals("5/17/24 20:42", formatIsoDateTime(ctx, "2024-05-17T18:42:00+0000"));
            // Unlike formatIsoDateTime, this keeps the written wall time 18:42 and ignores the
            // offset.
            assertEquals("5/17/24 18:42", formatIsoDateAsLocal(ctx, "2024-05-17T18:42:00+0000"));
            assertEquals("", formatIsoDateTime(ctx, "17.05.2024") + formatIsoDateTime(ctx, null)
                    + formatTime(ctx, null) + formatDepartureTime(ctx, null));
            ChargingProfile profile = new Gson().fromJson("{timers:[{departureTimeHours:7,departureTimeMinutes:30}],"
                    + "preferredChargingWindow:{startTimeHours:22,startTimeMinutes:0,endTimeHours:6,endTimeMinutes:-1}}", ChargingProfile.class);
            assertEquals("07:30", formatDepartureTime(ctx, profile.getTimers().get(0)));
            assertEquals("22:00", formatWindowStart(ctx, profile.getPreferredChargingWindow()));
            assertEquals("", formatWindowEnd(ctx, profile.getPreferredChargingWindow()));

            Settings.System.putString(ctx.getContentResolver(), Settings.System.TIME_12_24, "12");
            // The 12-hour output may hold a narrow no-break space before the period, so it is
            // turned into a plain space before comparing.
            String time = formatHourMinute(ctx, 21, 5).replace('\u202f', ' ');
            assertEquals("9:05 PM", time);
            // "9:05 PM" splits into "9:05" and the PM string, the 24-hour "21:05" gets an empty
            // period, and lowercase "9:05 pm" is not split at all.
            assertEquals("9:05|" + AmPmStrings.pmString + " 21:05| 9:05 pm|", split(time) + " " + split("21:05") + " " + split("9:05 pm"));
            assertEquals("AM", AmPmStrings.amString);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void convertsDistanceVolumeAndConsumptionPerChosenUnit() {
        // Metric is the default, under which distance and consumption pass through unchanged.
        assertEquals(R.string.SID_CE_BCD_UNITS_METRIC, getUnitLabel(ctx));
        assertEquals(10, toDisplayDistance(ctx, 10), 0);
        assertEquals(5, toDisplayConsumption(ctx, HUB_US, 5), 0);

        setUnit(ctx, R.string.SID_CE_BCD_UNITS_ENGLISH);
        assertTrue(isEnglishUnits(ctx));
        // English units scale distance by 0.6214, so 100 becomes 62.14, while zero and negative
        // distances give 0.
        assertEquals(62.14, toDisplayDistance(ctx, 100), 0);
        assertEquals(0, toDisplayDistance(ctx, 0) + toDisplayDistance(ctx, -3), 0);
        // Volume and consumption depend on the hub: 50 gives 13.2085 for HUB_US but 10.998 for
        // HUB_EU, and consumption 5 gives 47.0 for US against 56.5 for CN.
        assertEquals(13.2085, toDisplayVolume(ctx, HUB_US, 50), 1e-9);
        assertEquals(10.998, toDisplayVolume(ctx, HUB_EU, 50), 1e-9);
        assertEquals(47.0, toDisplayConsumption(ctx, HUB_US, 5), 0);
        assertEquals(56.5, toDisplayConsumption(ctx, HUB_CN, 5), 0);
        assertEquals(0, toDisplayVolume(ctx, HUB_US, 0) + toDisplayConsumption(ctx, HUB_US, 0), 0);
        // The too-far text follows the unit: 0.9 mi here, 1.5 km under metric.
        assertEquals("You are more than 0.9 mi away from your car.", carTooFarText(ctx));

        setUnit(ctx, R.string.SID_CE_BCD_UNITS_JAPANESE);
        assertFalse(isEnglishUnits(ctx));
        // Japanese units are not English yet still convert consumption, here 5 to 20.
        assertEquals(20, toDisplayConsumption(ctx, HUB_US, 5), 0);

        // An unknown unit label and an out-of-range index 3 both fall back to metric.
        setUnit(ctx, R.string.SID_CE_COMMON_UNKNOWN);
        assertEquals(R.string.SID_CE_BCD_UNITS_METRIC, getUnitLabel(ctx));
        AppSettings.setUnitIndex(ctx, 3);
        assertEquals(R.string.SID_CE_BCD_UNITS_METRIC, getUnitLabel(ctx));
    }

    @Test
    public void formatsPoiAddressAvailabilityAndCarTooFar() {
        assertEquals("", formatAddress(null));
        assertEquals("Munich Rindermarkt 1", formatAddress(new ContactAddressItem("Munich", "Rindermarkt 1")));
        // CRITICAL still reads "Available" but gets its own yellow color, while OUT_OF_ORDER and
        // null share the "Unknown" text.
        assertEquals("Available", availabilityText(ctx, CRITICAL));
        assertEquals("Not available", availabilityText(ctx, OCCUPIED));
        assertEquals("Unknown", availabilityText(ctx, OUT_OF_ORDER));
        assertEquals("Unknown", availabilityText(ctx, null));
        assertEquals(color(R.color.Yellow), availabilityColor(ctx, CRITICAL));
        assertEquals(color(R.color.OLD_Red), availabilityColor(ctx, OCCUPIED));
        assertEquals(color(R.color.Blue01), availabilityColor(ctx, UNKNOWN));
        assertEquals(color(R.color.White_transparent_35), availabilityColor(ctx, null));
        TextView view = new TextView(ctx);
        Poi poi = new Poi(Poi.PoiType.CHARGING_STATION);
        poi.setAvailability(AVAILABLE);
        // Sets both the text and the text color of the view from the POI's availability.
        applyAvailability(view, poi);
        assertEquals("Available", view.getText().toString());
        assertEquals(color(R.color.OLD_Green), view.getCurrentTextColor());
        assertEquals("You are more than 1.5 km away from your car.", carTooFarText(ctx));
    }

    @Test
    public void drawsCachedStationMarkersAndPicksAvailabilityIcons() {
        Bitmap partner = getStationMarker(ctx, station(1));
        Bitmap plain = getStationMarker(ctx, station(0));
        assertTrue(partner.getWidth() > 0);
        // Partner and plain stations get different bitmaps, and a repeat request for a plain
        // station returns the cached instance.
        assertNotSame(partner, plain);
        assertSame(plain, getStationMarker(ctx, station(0)));
        assertEquals(R.drawable.ic_map_poi_status_green, getAvailabilityIcon(AVAILABLE));
        // Icons can be looked up by the availability's name as well as by the enum value.
        assertEquals(R.drawable.ic_map_poi_status_red, getAvailabilityIconByName("OUT_OF_ORDER"));
        assertEquals(R.drawable.ic_map_poi_status_orange, getAvailabilityIcon(CRITICAL));
        assertEquals(R.drawable.ic_map_poi_status_white, getAvailabilityIcon(UNKNOWN));
    }

    @Test
    public void tellsRegionAndStageOfServerEnvironment() throws Exception {
        // The environment string lives in a private Properties field, so it is read and changed
        // through reflection.
        Field field = ConfigProvider.class.getDeclaredField("properties");
        field.setAccessible(true);
        Properties properties = (Properties) field.get(ConfigProvider.getInstance(ctx));
        String configured = properties.getProperty("environment");
        try {
            // The configured default is the production ECE environment.
            assertTrue(isProdEce(ctx) && isEceEnvironment(ctx));
            assertFalse(isUsEnvironment(ctx) || isChinaEnvironment(ctx));
            properties.setProperty("environment", "INT_CN");
            assertTrue(isIntCn(ctx) && isChinaEnvironment(ctx));
            // The market check follows the live property, so it reports China once the environment
            // is INT_CN.
            assertTrue(ConfigProvider.getInstance(ctx).isChinaMarket());
            assertFalse(isProdCn(ctx) || isEceEnvironment(ctx));
            properties.setProperty("environment", "PROD_US");
            assertTrue(isProdUs(ctx) && isUsEnvironment(ctx));
            assertFalse(isIntUs(ctx) || isIntEce(ctx) || FeatureFlag.isEnabled());
        } finally {
            // Restored even on failure because the ConfigProvider instance is shared with later
            // tests.
            properties.setProperty("environment", configured);
        }
    }

    /**
     * Joins the time and period parts with "|" so one string comparison checks both.
     */
    static String split(String time) {
        TimeParts parts = splitTimeAndPeriod(time);
        return parts.time + "|" + parts.period;
    }

    int color(int id) {
        return ctx.getResources().getColor(id);
    }

    /**
     * Every projected column stays null except index 13, set to "AVAILABLE", and index 20, set to
     * the partner value; moveToFirst positions the cursor on that row before fromCursor reads it.
     */
    static ChargingstationRecord station(int partner) {
        Object[] row = new Object[ChargingstationRecord.PROJECTION.length];
        row[13] = "AVAILABLE";
        row[20] = partner;
        MatrixCursor cursor = new MatrixCursor(ChargingstationRecord.PROJECTION);
        cursor.addRow(row);
        cursor.moveToFirst();
        ChargingstationRecord record = ChargingstationRecord.fromCursor(cursor);
        cursor.close();
        return record;
    }
}
