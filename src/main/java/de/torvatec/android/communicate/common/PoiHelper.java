package de.torvatec.android.communicate.common;

import android.content.Context;
import android.location.Address;

import com.bmwmap.api.services.GeoCoder;
import com.bmwmap.api.services.OnGeoCoderListener;
import com.robotoworks.mechanoid.db.SQuery;

import de.torvatec.android.communicate.rest.DealerNet;
import de.torvatec.android.communicate.sqlite.AllPoiRecord;
import de.torvatec.android.communicate.sqlite.CDCommContract;
import de.torvatec.android.communicate.sqlite.ChargingstationRecord;
import de.torvatec.android.communicate.sqlite.PoiPhoneNumberRecord;
import de.torvatec.android.communicate.sqlite.PoiRecord;
import de.torvatec.android.remote.model.dto.Poi;
import de.torvatec.android.remote.model.dto.Poi.Access;
import de.torvatec.android.remote.model.dto.Poi.Availability;
import de.torvatec.android.remote.model.dto.Poi.LocationType;
import de.torvatec.android.remote.model.dto.Poi.PhoneNumber;
import de.torvatec.android.remote.model.dto.Poi.PoiType;
import de.torvatec.android.remote.model.dto.Poi.Reachability;
import de.torvatec.android.remote.model.dto.Poi.ServiceType;
import de.torvatec.android.remote.model.dto.VehicleList.Vehicle.DealerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiHelper {

    /* ==== mapping DB model to DTO ==== */

    public static Poi toPoi(PoiRecord poiRecord) {
        // map data
        PoiType type = PoiType.UNDEFINED;
        if (poiRecord.getType() != null) {
            // A null type falls back to UNDEFINED, but a non-null name not in PoiType makes
            // valueOf throw.
            type = PoiType.valueOf(poiRecord.getType());
        }
        Poi poi = new Poi(type);
        poi.setName(poiRecord.getName());
        poi.setStreet(poiRecord.getStreet());
        poi.setStreetNumber(poiRecord.getStreetNumber());
        poi.setCity(poiRecord.getCity());
        poi.setPostalCode(poiRecord.getPostalCode());
        poi.setWeb(poiRecord.getWebsite());
        poi.setLatitude(poiRecord.getLat());
        poi.setLongitude(poiRecord.getLon());
        // Every POI mapped from a record is marked usable as destination.
        poi.setUseAsDestination(true);
        poi.setFavorite(poiRecord.getFavorite());

        // phone numbers
        List<PoiPhoneNumberRecord> phoneNrRecords = null;
        phoneNrRecords = SQuery.newQuery().expr("poiId", " = ", poiRecord.getId()).select(CDCommContract.PoiPhoneNumber.CONTENT_URI);
        // The first phone record becomes the primary phone; all records are still copied into the
        // list below. With no records, the phone stays unset and an empty list is set.
        if (phoneNrRecords.size() > 0) {
            poi.setPhone(phoneNrRecords.get(0).getNumber());
        }

        List<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();
        for (PoiPhoneNumberRecord record : phoneNrRecords) {
            phoneNumbers.add(new PhoneNumber(record.getNumber(), record.getType()));
        }
        poi.setPhoneNumbers(phoneNumbers);

        return poi;
    }

    public static Poi toPoi(ChargingstationRecord poiRecord) {
        // map data
        Poi poi = new Poi(PoiType.CHARGING_STATION);
        poi.setServerId(poiRecord.getCharginstationId());
        poi.setName(poiRecord.getName());
        poi.setStreet(poiRecord.getStreet());
        poi.setStreetNumber(poiRecord.getStreetNumber());
        poi.setCity(poiRecord.getCity());
        poi.setPostalCode(poiRecord.getPostalCode());
        poi.setLocation(poiRecord.getLat(), poiRecord.getLon());
        poi.setCountry(poiRecord.getCountry());
        if (poiRecord.getPhone() != null && poiRecord.getPhone().length() > 0) {
            // The single stored phone gets an empty type. When no phone is stored, the phone
            // number list is left as the Poi constructor made it.
            poi.setPhoneNumbers(Arrays.asList(new PhoneNumber[] { new PhoneNumber(poiRecord.getPhone(), "") }));
        }
        poi.setEmail(poiRecord.getEmail());
        poi.setWeb(poiRecord.getWebsite());
        // Empty or null enum strings map to null. Any other value must match a constant name, or
        // valueOf throws.
        poi.setAvailability(hasValue(poiRecord.getAvailability()) ? Availability.valueOf(poiRecord.getAvailability()) : null);
        poi.setOperator(poiRecord.getOperator());
        poi.setProvider(poiRecord.getProvider());
        poi.setOpeningTimes(poiRecord.getOpeningHours());
        poi.setTotalConnectors((int) poiRecord.getTotalConnectors());
        poi.setAccess(hasValue(poiRecord.getAccess()) ? Access.valueOf(poiRecord.getAccess()) : null);
        poi.setAdditionalInfo(poiRecord.getAdditionalInfo());
        poi.setPreferedPartner(poiRecord.getPreferredPartner());
        poi.setPreferredPartnerUrl(poiRecord.getPreferredPartnerUrl());
        poi.setLocationType(hasValue(poiRecord.getLocation()) ? LocationType.valueOf(poiRecord.getLocation()) : null);
        poi.setFreeCharge(poiRecord.getFreeCharge());
        poi.setOpen24h(poiRecord.getOpen24h());
        // Stored as bracketed text; see fromStringToArray.
        poi.setPaymentTypes(fromStringToArray(poiRecord.getPaymentMethods()));
        poi.setGreenEnergy(poiRecord.getGreenEnergy());
        poi.setServiceType(hasValue(poiRecord.getServiceType()) ? ServiceType.valueOf(poiRecord.getServiceType()) : null);
        poi.setFavorite(poiRecord.getFavorite());
        poi.setSlice((int) poiRecord.getSlice());
        poi.setLevel((int) poiRecord.getLevel());
        poi.setReachability(hasValue(poiRecord.getReachability()) ? Reachability.valueOf(poiRecord.getReachability()) : null);

        return poi;
    }

    public static Poi toPoi(AllPoiRecord allPoiRecord) {
        long id = allPoiRecord.getOrigID();
        Poi poi = null;
        // check if it is a charging station
        if (allPoiRecord.getType().equals(PoiType.CHARGING_STATION.name())) {
            ChargingstationRecord chargingstationRecord = ChargingstationRecord.get(id);
            poi = toPoi(chargingstationRecord);
        } else {
            // it is another poi
            PoiRecord poiRecord = PoiRecord.get(id);
            poi = toPoi(poiRecord);
        }
        return poi;
    }

    /**
     * Parses a list written as "[A, B]" back into {"A", "B"}; the items must be separated by
     * exactly ", ". Null stays null.
     */
    private static String[] fromStringToArray(String text) {
        String[] arr = null;
        if (text != null) {
            arr = text.replace("[", "").replace("]", "").split(", ");
        }
        return arr;
    }

    private static boolean hasValue(String value) {
        if (value != null && value.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static PoiRecord toPoiRecord(Poi poi) {
        PoiRecord poiRecord = new PoiRecord();
        poiRecord.setName(poi.getName());
        // A null type is stored as UNDEFINED, the same fallback toPoi uses when reading. Id,
        // country and phone numbers are not copied.
        poiRecord.setType(poi.getType() != null ? poi.getType().name() : PoiType.UNDEFINED.name());
        poiRecord.setStreet(poi.getStreet());
        poiRecord.setCity(poi.getCity());
        poiRecord.setPostalCode(poi.getPostalCode());
        poiRecord.setWebsite(poi.getWeb());
        poiRecord.setLat(poi.getLatitude());
        poiRecord.setLon(poi.getLongitude());
        poiRecord.setFavorite(poi.isFavorite());
        if (poi.getReachability() != null) {
            poiRecord.setReachability(poi.getReachability().name());
        }
        poiRecord.setRating(poi.getRating());
        return poiRecord;
    }

    /**
     * Check dealer data and existing PoiRecord with this information on db.
     * 
     * @param context
     * @param dealerNet
     *            dealer data
     * @param updateGui
     *            Would like that updated records is notified to GUI
     * @return the id of the dealer
     */
    public static long checkDealerExistOrCreate(Context context, DealerNet dealerNet, boolean updateGui) {
        long poiRecordId = 0L;
        // A dealer is matched only by dealer usage, name and city, so two dealers with the same
        // name in one city share one record.
        PoiRecord poiRecord = SQuery.newQuery().expr("localSearchId", " = ", PoiUsage.DEALER.getValue()).expr("name", " = ", dealerNet.getName()).expr("city", " = ", dealerNet.getCity())
                .selectFirst(CDCommContract.Poi.CONTENT_URI);
        if (poiRecord == null) {
            // create dealer POI
            poiRecord = new PoiRecord();
            poiRecord.setName(dealerNet.getName());
            poiRecord.setStreet(dealerNet.getStreet());
            poiRecord.setStreetNumber(dealerNet.getStreetNumber());
            poiRecord.setPostalCode(dealerNet.getPostalCode());
            poiRecord.setCity(dealerNet.getCity());
            poiRecord.setCountry(dealerNet.getCountry());
            poiRecord.setLat(dealerNet.getLat());
            poiRecord.setLon(dealerNet.getLon());
            poiRecord.setType(PoiType.PLACEHOLDER.name());
            poiRecord.setLocalSearchId(PoiUsage.DEALER.getValue());
            // The GUI is notified only when coordinates are present. Otherwise the geocoder
            // listener saves again with updateGui once a position is found.
            poiRecord.save((updateGui && poiRecord.getLat() != 0.0d));
            // A latitude of 0.0 is taken as "no position" and triggers an asynchronous geocode
            // from the address text.
            if (poiRecord.getLat() == 0.0d) {
                getLocationFromAddress(context, poiRecord, updateGui);
            }

            // add phone number
            if (dealerNet.getPhone() != null && !dealerNet.getPhone().equals("")) {
                PoiPhoneNumberRecord phoneNumberRecord = new PoiPhoneNumberRecord();
                // This runs after the POI save so the phone record is linked through the id read
                // from the saved record.
                phoneNumberRecord.setPoiId(poiRecord.getId());
                phoneNumberRecord.setNumber(dealerNet.getPhone());
                phoneNumberRecord.setType("");
                phoneNumberRecord.save(updateGui);
            }

            poiRecordId = poiRecord.getId();

        } else {
            // dealer Poi already existing
            if (poiRecord.getLat() == 0.0d) {
                // Existing dealers without a position are geocoded again on every call.
                getLocationFromAddress(context, poiRecord, updateGui);
            }
            poiRecordId = poiRecord.getId();
        }
        return poiRecordId;
    }

    /**
     * Check dealer data and existing PoiRecord with these information on db.
     * 
     * @param context
     * @param dealer
     *            dealer info of the vehicle
     * @param updateGui
     *            Would like that updated records is notified to GUI
     * @return the id of the dealer (=POI)
     */
    public static long checkDealerExistOrCreate(Context context, DealerInfo dealer, boolean updateGui) {
        long poiRecordId = 0L;

        PoiRecord poiRecord = SQuery.newQuery().expr("localSearchId", " = ", PoiUsage.DEALER.getValue()).expr("name", " = ", dealer.getName()).expr("city", " = ", dealer.getCity())
                .selectFirst(CDCommContract.Poi.CONTENT_URI);
        if (poiRecord == null) {

            // create dealer POI
            poiRecord = new PoiRecord();
            poiRecord.setName(dealer.getName());
            poiRecord.setStreet(dealer.getStreet());
            poiRecord.setPostalCode(dealer.getPostalCode());
            poiRecord.setCity(dealer.getCity());
            poiRecord.setCountry(dealer.getCountry());
            poiRecord.setType(PoiType.PLACEHOLDER.name());
            poiRecord.setLocalSearchId(PoiUsage.DEALER.getValue());
            poiRecord.save((updateGui && poiRecord.getLat() != 0.0d));

            if (poiRecord.getLat() == 0.0d) {
                getLocationFromAddress(context, poiRecord, updateGui);
            }

            // add phone number
            if (dealer.getPhone() != null && !dealer.getPhone().equals("")) {
                PoiPhoneNumberRecord phoneNumberRecord = new PoiPhoneNumberRecord();
                phoneNumberRecord.setPoiId(poiRecord.getId());
                phoneNumberRecord.setNumber(dealer.getPhone());
                phoneNumberRecord.setType("");
                phoneNumberRecord.save(updateGui);
            }

            poiRecordId = poiRecord.getId();
        } else {
            // dealer Poi already existing
            if (poiRecord.getLat() == 0.0d) {
                getLocationFromAddress(context, poiRecord, updateGui);
            }
            poiRecordId = poiRecord.getId();
        }

        return poiRecordId;
    }

    /**
     * Get position from address using asynchron esearch of description.
     * 
     * @param context
     * @param poiRecord
     *            PoiRecord containing description and identities which can be supplemented with latitude and longitude of the address.
     * @param updateGui
     *            Would like that updated records is notified to GUI
     */
    public static void getLocationFromAddress(Context context, PoiRecord poiRecord, boolean updateGui) {
        // Each call creates a new geocoder whose listener is bound to this record. The result is
        // saved asynchronously after this method has returned.
        GeoCoder coder = new GeoCoder(context);
        OnGeoCoderListener listener = new PoiGeoCoderListener(context, poiRecord, updateGui);
        coder.setOnGeoCoderListener(listener);

        // add input name, number, city, country
        String dealerText = poiRecord.getStreet() + " " + poiRecord.getStreetNumber() + " "
                + poiRecord.getCity() + " " + poiRecord.getCountry();
        // Concatenating null fields yields the text "null", so it is removed and double spaces
        // collapsed once. Example: street "Main St", number null, city "Berlin", country null
        // gives "Main St null Berlin null", then "Main St Berlin ".
        dealerText = dealerText.replaceAll("null", "").replaceAll("  ", " ");

        coder.getFromLocationNameAsyn(dealerText, 1);
    }

    /**
     * Get address from position using asynchron search. The result is stored to the record by the listener.
     * 
     * @param context
     * @param poiRecord
     *            PoiRecord containing position data.
     * @param updateGui
     *            Would like that updated records is notified to GUI
     */
    public static void getAddressFromLocation(Context context, PoiRecord poiRecord, boolean updateGui) {
        GeoCoder coder = new GeoCoder(context);
        OnGeoCoderListener listener = new PoiGeoCoderListener(context, poiRecord, updateGui);
        coder.setOnGeoCoderListener(listener);

        // get address from position (lat, lon) (asynchron)
        coder.getFromLocationAsyn(poiRecord.getLat(), poiRecord.getLon());
    }

    /**
     * Add address informations (street, city, postal code, country, website) to poi entity. This method does not save the POI record on the database,
     * a corresponding call 'save()' has to be done (from outside).
     * 
     * @param poi
     *            Poi entity which is decorated with address informations.
     * @param address
     *            Address data of an geographic location.
     */
    public static void attachAddress(Poi poi, Address address) {
        // A negative max line index means the Address has no address lines; the POI is then left
        // unchanged.
        if (address != null && address.getMaxAddressLineIndex() >= 0) {
            String concatenatedAddress = getStreet(address);
            poi.setStreet(concatenatedAddress);
            poi.setCity(address.getLocality());
            poi.setWeb(address.getUrl());
            poi.setPostalCode(address.getPostalCode());
            poi.setCountry(address.getCountryName());
        }
    }

    /**
     * Add address informations (street, city, postal code, country, website) to poi entity. This method does not save the POI record on the database,
     * a corresponding call 'save()' has to be done (from outside).
     * 
     * @param poi
     *            Poi record which is decorated with address informations.
     * @param address
     *            Address data of an geographic location.
     */
    public static void attachAddress(PoiRecord poi, Address address) {
        if (address != null && address.getMaxAddressLineIndex() >= 0) {
            String concatenatedAddress = getStreet(address);
            poi.setStreet(concatenatedAddress);
            poi.setCity(address.getLocality());
            poi.setWebsite(address.getUrl());
            poi.setPostalCode(address.getPostalCode());
            poi.setCountry(address.getCountryName());
        }
    }

    /**
     * Joins all address lines and, after each one, removes every occurrence of the URL, postal
     * code, country and locality. Those parts are set separately on the POI, so what remains is
     * the street part. Returns null when there are no address lines.
     */
    private static String getStreet(Address address) {
        String concatenatedAddress = null;
        if (address != null && address.getMaxAddressLineIndex() >= 0) {
            concatenatedAddress = "";
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                concatenatedAddress = AddressUtils.getConcatenatedAddress(concatenatedAddress, address.getAddressLine(i));
                if (address.getUrl() != null) {
                    concatenatedAddress = concatenatedAddress.replace(address.getUrl(), "");
                }
                if (address.getPostalCode() != null) {
                    concatenatedAddress = concatenatedAddress.replace(address.getPostalCode(), "");
                }
                if (address.getCountryName() != null) {
                    concatenatedAddress = concatenatedAddress.replace(address.getCountryName(), "");
                }
                if (address.getLocality() != null) {
                    concatenatedAddress = concatenatedAddress.replace(address.getLocality(), "");
                }
            }
            // remove leftover separators
            concatenatedAddress = concatenatedAddress.replaceAll(" , ", "").trim();
        }
        return concatenatedAddress;
    }
}
