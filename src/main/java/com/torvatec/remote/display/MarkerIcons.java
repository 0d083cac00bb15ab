/*
 * Builds and caches map marker bitmaps for charging stations and maps availability values to
 * status drawables. getStationMarker keys its static cache by availability and preferred-partner
 * flag, so stations that share both reuse one bitmap. A single static IconGenerator is shared for
 * every build.
 */
package com.torvatec.remote.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.torvatec.remote.R;
import com.google.maps.android.ui.IconGenerator;

import de.torvatec.android.communicate.sqlite.ChargingstationRecord;
import de.torvatec.android.remote.model.dto.Poi.Availability;

import java.util.HashMap;
import java.util.Map;

public class MarkerIcons {

	/**
	 * Created lazily from the first context passed to getStationMarker and reused on every later
	 * call.
	 */
	static private IconGenerator iconGenerator = null;
	/**
	 * Nothing here removes entries, so the cache holds one bitmap per distinct key.
	 */
	static private Map<String, Bitmap> markerCache = new HashMap<String, Bitmap>();

	public static Bitmap getStationMarker(Context context, ChargingstationRecord station) {

		String key = buildMarkerKey(station, true);
		Bitmap ret;

		if (markerCache.containsKey(key)) {
			ret = markerCache.get(key);
		}
		else {
			final View v = LayoutInflater.from(context).inflate(R.layout.hero_map_fragment_marker_simple, null);
			if (station.getPreferredPartner()) {
				v.findViewById(R.id.preferredPartner).setVisibility(View.VISIBLE);
			}
			else {
				v.findViewById(R.id.preferredPartner).setVisibility(View.GONE);
			}

			if (iconGenerator == null) {
				iconGenerator = new IconGenerator(context);
			}
			// Background and content view are set again on every build because the generator is
			// shared between builds.
			iconGenerator.setBackground(null);
			iconGenerator.setContentView(v);
			ret = iconGenerator.makeIcon();
			markerCache.put(key, ret);
		}

		return ret;

	}

	public static int getAvailabilityIcon(Availability availability) {

		int stationMarker = R.drawable.ic_map_poi_status_white; // Status unknown

		// A null availability throws NullPointerException at the switch, and values not listed
		// keep the white icon.
		switch (availability) {
		case AVAILABLE:
			stationMarker = R.drawable.ic_map_poi_status_green;
			break;
		case OUT_OF_ORDER:
		case OCCUPIED:
			stationMarker = R.drawable.ic_map_poi_status_red;
			break;
		case CRITICAL:
			stationMarker = R.drawable.ic_map_poi_status_orange;
			break;
		default:
		}

		return stationMarker;
	}

	public static int getAvailabilityIconByName(String availability) {
		// valueOf throws IllegalArgumentException for a name that matches no Availability
		// constant.
		return getAvailabilityIcon(Availability.valueOf(availability));
	}

	/**
	 * For example, an AVAILABLE preferred station with simple set gives
	 * charging_station_AVAILABLE_Preferred_Simple.
	 */
	private static String buildMarkerKey(ChargingstationRecord station, boolean simple) {
		StringBuilder key = new StringBuilder();
		key.append("charging_station");
		key.append("_");
		key.append(station.getAvailability());
		if (station.getPreferredPartner()) {
			key.append("_Preferred");
		}
		if (simple) {
			key.append("_Simple");
		}
		return key.toString();
	}

}
