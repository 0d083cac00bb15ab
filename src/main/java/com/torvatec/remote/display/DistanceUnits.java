/*
 * Converts metric distance, volume and consumption values into the unit system stored in
 * AppSettings as an index into unitLabels (metric, English, Japanese). setUnit stores the index of
 * a label and getUnitLabel reads it back as a label. The pickBy helpers then choose among per-unit
 * values, and pickByHub chooses US or imperial gallons.
 */
package com.torvatec.remote.display;

import android.content.Context;

import com.torvatec.remote.R;

import de.torvatec.android.remote.model.dto.VehicleList.Vehicle.Hub;

public class DistanceUnits {

    public static final int[] unitLabels = { R.string.SID_CE_BCD_UNITS_METRIC, R.string.SID_CE_BCD_UNITS_ENGLISH, R.string.SID_CE_BCD_UNITS_JAPANESE };

    public static int getUnitLabel(final Context context) {
        final int index = AppSettings.getUnitIndex(context);
        // An index outside 0..2 falls back to the metric label instead of throwing.
        return index >= 0 && index < unitLabels.length ? unitLabels[index] : R.string.SID_CE_BCD_UNITS_METRIC;
    }

    public static void setUnit(final Context context, final int unit) {
        AppSettings.setUnitIndex(context, indexOfUnit(unit));
    }

    private static int indexOfUnit(final int unit) {
        for (int i = 0; i < unitLabels.length; i++)
            if (unit == unitLabels[i])
                return i;

        // A label that is not in unitLabels is stored as index 0, so it reads back as metric.
        return 0;
    }

    public static <T> T pickByUnit(Context context, T metric, T english) {
        return pickByUnitId(getUnitLabel(context), metric, english);
    }

    /**
     * The two-value form gives Japanese units the metric value.
     */
    public static <T> T pickByUnitId(int unitLabel, T metric, T english) {
        if (unitLabel == R.string.SID_CE_BCD_UNITS_ENGLISH) return english;
        return metric;
    }

    public static <T> T pickByUnit(Context context, T metric, T english, T japanese) {
        return pickByUnitId(getUnitLabel(context), metric, english, japanese);
    }

    public static <T> T pickByUnitId(int unitLabel, T metric, T english, T japanese) {
        if (unitLabel == R.string.SID_CE_BCD_UNITS_ENGLISH) return english;
        if (unitLabel == R.string.SID_CE_BCD_UNITS_JAPANESE) return japanese;
        return metric;
    }

    public static <T> T pickByHub(Hub hub, T us, T other) {
        if (hub == Hub.HUB_US) return us;
        return other;
    }

    public static double toDisplayDistance(Context context, double kilometers) {
        if (kilometers <= 0) return 0;
        // Rounds to two decimals, so 10 km gives round(621.37) / 100 = 6.21 miles.
        final double miles = Math.round(0.62137 * kilometers * 100) / 100d;
        return pickByUnit(context, kilometers, miles);
    }

    public static double toDisplayVolume(Context context, Hub hub, double liter) {
        // Zero or negative input gives 0. English units take US gallons for HUB_US and imperial
        // gallons otherwise, and Japanese units keep liters.
        return liter <= 0 ? 0 : pickByUnit(context, liter, pickByHub(hub, liter * 0.26417, liter * 0.21996));
    }

    public static double toDisplayConsumption(Context context, Hub hub, double literPer100km) {
        if (literPer100km <= 0) return 0;
        // For 5 l/100km, US mpg is round(470.43) / 10 = 47.0, UK mpg is round(564.96) / 10 = 56.5,
        // and km per liter is round(20) = 20.
        final double mpgUs = Math.round(1.0 / literPer100km * 235.215 * 10) / 10d;
        final double mpgUk = Math.round(1.0 / literPer100km * 282.481 * 10) / 10d;
        final double kmPerLiter = Math.round(100 / literPer100km);
        return pickByUnit(context, literPer100km, pickByHub(hub, mpgUs, mpgUk), kmPerLiter);
    }

    public static boolean isEnglishUnits(Context context) {
        return getUnitLabel(context) == R.string.SID_CE_BCD_UNITS_ENGLISH;
    }
}
