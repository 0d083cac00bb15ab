/*
 * Bridges the LastTrip broadcast to PhevEfficiencyRatingDetailsActivity. The activity registers
 * this receiver in onResume and unregisters it in onPause, so ratings are updated only while the
 * screen is resumed.
 */
package com.torvatec.remote.efficiency.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.torvatec.android.remote.model.dto.LastTripContainer.StatisticsDataLastTrip;

/**
 * Receives the local "com.torvatec.remote.LastTrip" broadcast and shows the ratings of the trip.
 */
class LastTripReceiver extends BroadcastReceiver {

    final PhevEfficiencyRatingDetailsActivity activity;

    LastTripReceiver(PhevEfficiencyRatingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final StatisticsDataLastTrip lastTrip = (StatisticsDataLastTrip) intent
                .getSerializableExtra("com.torvatec.remote.LastTripData");
        // An intent without the LastTripData extra is ignored, and the list stays as it was.
        if (lastTrip != null) {
            activity.showRatings(lastTrip);
        }
    }
}
