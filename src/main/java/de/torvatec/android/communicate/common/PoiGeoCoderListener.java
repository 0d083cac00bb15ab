/*
 * Receives geocoder results for a single PoiRecord. Forward searches (text to position) and
 * reverse searches (position to address) both route a non-null Address into storeAddress2Poi. That
 * method changes the record in place and then saves it once. A null result or a failure is only
 * logged, so the record stays as it was and is not saved.
 */
package de.torvatec.android.communicate.common;

import android.content.Context;
import android.location.Address;

import com.bmwmap.api.services.OnGeoCoderListener;

import de.torvatec.android.common.util.L;
import de.torvatec.android.communicate.sqlite.PoiRecord;
import de.torvatec.android.communicate.utils.CarTools;
import de.torvatec.android.remote.communication.CommunicationFactory;
import de.torvatec.android.remote.model.dto.RangeSpiderData.RangeSpider;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle;

/**
 * Handles geocoder results for one PoiRecord. A successful result overwrites the record's
 * coordinates, recomputes the POI's reachability against the selected vehicle from them,
 * overwrites the record's address, and saves it.
 */
public class PoiGeoCoderListener implements OnGeoCoderListener {

    private final Context context;
    private final PoiRecord poiRecord;
    /**
     * Passed unchanged to the save call at the end of storeAddress2Poi.
     */
    private final boolean updateGui;

    public PoiGeoCoderListener(Context context, PoiRecord poiRecord, boolean updateGui) {
        this.poiRecord = poiRecord;
        this.updateGui = updateGui;
        this.context = context;
    }

    /**
     * Callback called when search for address of geo position is done
     * 
     * @see com.bmwmap.api.services.OnGeoCoderListener#onAddressEncoded(android.location.Address)
     */
    @Override
    public void onAddressEncoded(Address address) {
        if (address != null) {
            storeAddress2Poi(address);
        } else {
            // The logged coordinates are the record's old values, because nothing has been
            // overwritten on this path.
            L.error(this.poiRecord.getLat() + "/" + this.poiRecord.getLon() + " has no address");
        }
    }

    /**
     * Callback called when search for geo position from a text address is done
     * 
     * @see com.bmwmap.api.services.OnGeoCoderListener#onGeocodeSearched(android.location.Address)
     */
    @Override
    public void onGeocodeSearched(Address address) {
        if (address != null) {
            storeAddress2Poi(address);
        } else {
            L.error(this.poiRecord.getLat() + "/" + this.poiRecord.getLon() + " has no address");
        }
    }

    private void storeAddress2Poi(Address address) {
        // These zero defaults stay in effect when the vehicle has no status, so reachability is
        // then computed with zero range and position 0.0/0.0.
        int curElEnergy = 0;
        int maxElEnergy = 0;
        double latitude = 0.0d;
        double longitude = 0.0d;
        // set lat lon
        this.poiRecord.setLat(address.getLatitude());
        // The coordinates are written before the reachability step, so the record handed to
        // calculatePoiReachability already holds the geocoded position.
        this.poiRecord.setLon(address.getLongitude());
        Vehicle selectedVehicle = CommunicationFactory.getDataManager(this.context.getApplicationContext()).getSelectedVehicle();
        // With no selected vehicle the reachability step is skipped, but the address fields are
        // still updated and the record is still saved.
        if (selectedVehicle != null) {
            // calculate reachability of this poi
            boolean isi12 = CarTools.isBodyTypeI12(selectedVehicle.getBodyType());
            MobilityAlgorithm.ReachabilityCalculation calculation = MobilityAlgorithm.getCalculationKind(selectedVehicle);
            RangeSpider rangeSpider = selectedVehicle.getRangeSpider();
            if (selectedVehicle.getVehicleStatus() != null) {
                curElEnergy = selectedVehicle.getVehicleStatus().getRemainingRangeElectric();
                maxElEnergy = selectedVehicle.getVehicleStatus().getMaxRangeElectric();
                latitude = selectedVehicle.getVehicleStatus().getPosition().getLatitude();
                longitude = selectedVehicle.getVehicleStatus().getPosition().getLongitude();
            }
            MobilityAlgorithm.calculatePoiReachability(this.poiRecord, latitude, longitude, curElEnergy, maxElEnergy, calculation, isi12, rangeSpider);
        }

        // adapt address data of poi
        this.poiRecord.setCity(address.getLocality());
        this.poiRecord.setCountry(address.getCountryName());
        this.poiRecord.setPostalCode(address.getPostalCode());
        // The street comes only from thoroughfare and sub-thoroughfare; the Address's address
        // lines are not used here.
        String concatenatedAddress = AddressUtils.getConcatenatedAddressWithoutComma(address.getThoroughfare(), address.getSubThoroughfare());
        this.poiRecord.setStreet(concatenatedAddress);

        // The record is saved once, after both coordinates and address fields are set.
        this.poiRecord.save(this.updateGui);
    }

    @Override
    public void onFailure(Exception e) {
        // A failure only logs the message and leaves the record unsaved.
        L.error(e.getMessage());
    }

}
