package de.torvatec.android.communicate.common;

import android.location.Location;

import de.torvatec.android.communicate.sqlite.PoiRecord;
import de.torvatec.android.remote.model.dto.Poi.Reachability;
import de.torvatec.android.remote.model.dto.RangeSpiderData.RangeSpider;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

/**
 * Rates how well a vehicle reaches a POI with its electric range.
 */
public class MobilityAlgorithm {

    /** Share of the maximum electric range below which the range left on arrival is critical. */
    private static final double CRITICAL_SHARE = 0.1d;

    /**
     * How the reachability of a POI is calculated for a vehicle.
     */
    public enum ReachabilityCalculation {
        /** Straight-line distance against the remaining electric range. */
        ELECTRIC_RANGE,
        /** The vehicle drives on fuel; no reachability is calculated. */
        NONE
    }

    public static ReachabilityCalculation getCalculationKind(Vehicle vehicle) {
        return vehicle.isConventional() ? ReachabilityCalculation.NONE : ReachabilityCalculation.ELECTRIC_RANGE;
    }

    /**
     * Sets the POI record's reachability from the straight-line distance between car and POI: not
     * reachable beyond the remaining electric range, critical when less than a tenth of the maximum
     * electric range is left on arrival, else reachable. The i12 drives on with its combustion
     * engine, so for it a POI beyond the electric range is critical, not unreachable. The range
     * spider is taken as it is and not evaluated. With calculation NONE the record is left as it is.
     * 
     * @param curElEnergy remaining electric range in km
     * @param maxElEnergy maximum electric range in km
     */
    public static void calculatePoiReachability(PoiRecord poiRecord, double carLat, double carLon, int curElEnergy,
            int maxElEnergy, ReachabilityCalculation calculation, boolean isi12, RangeSpider rangeSpider) {
        if (calculation == ReachabilityCalculation.NONE) {
            return;
        }
        float[] distance = new float[1];
        Location.distanceBetween(carLat, carLon, poiRecord.getLat(), poiRecord.getLon(), distance);
        double rangeLeft = curElEnergy - distance[0] / 1000d;
        Reachability reachability;
        if (rangeLeft < 0) {
            reachability = isi12 ? Reachability.CRITICAL : Reachability.NOT_REACHABLE;
        } else if (rangeLeft < maxElEnergy * CRITICAL_SHARE) {
            reachability = Reachability.CRITICAL;
        } else {
            reachability = Reachability.REACHABLE;
        }
        poiRecord.setReachability(reachability.name());
    }
}
