/*
 * Looks up charging-station and favorite POI rows with SQuery against the content URIs of
 * CDCommContract. Stations are matched by id and favorites by exact coordinates.
 */
package com.torvatec.remote.display;

import com.robotoworks.mechanoid.db.SQuery;

import de.torvatec.android.commons.chargingstation.Chargingstation;
import de.torvatec.android.communicate.common.PoiHelper;
import de.torvatec.android.communicate.sqlite.CDCommContract;
import de.torvatec.android.communicate.sqlite.ChargingstationRecord;
import de.torvatec.android.communicate.sqlite.PoiRecord;
import de.torvatec.android.remote.model.dto.Poi;

public class PoiQueries {

	/**
	 * Search for DB Pois using id
	 *
	 * @return DB Pois, matching search parameter
	 */
	public static Poi findPoiForStation(Chargingstation station) {
		// Takes the first station row whose charginstationId equals the station id and converts it
		// to a Poi with PoiHelper.
		return PoiHelper.toPoi((ChargingstationRecord) SQuery.newQuery()
				.expr("charginstationId", " = ", station.getId())
				.selectFirst(CDCommContract.Chargingstation.CONTENT_URI));
	}

	/**
	 * Search for DB Pois using id
	 *
	 * @return DB Pois, matching search parameter
	 */
	public static ChargingstationRecord findStationRecord(Poi poi) {
		// Rejects any POI that is not a charging station before it queries by that POI's server
		// id.
		if(!poi.getType().equals(Poi.PoiType.CHARGING_STATION)) throw new IllegalArgumentException("Poi must be of type charging station: " + poi);
		return SQuery.newQuery()
				.expr("charginstationId", " = ", poi.getServerId())
				.selectFirst(CDCommContract.Chargingstation.CONTENT_URI);
	}

	/**
	 * Latitude and longitude must match exactly, and only rows with favorite set to 1 are
	 * considered.
	 */
	public static PoiRecord findFavoriteRecord(Poi poi) {
		return SQuery.newQuery()
				.expr("lat", " = ", poi.getLatitude())
				.expr("lon", " = ", poi.getLongitude())
				.expr("favorite", " = ", 1)
				.selectFirst(CDCommContract.Poi.CONTENT_URI);
	}
}
