/*
 * Screen listing the efficiency star ratings of the last trip, refreshed on each resume. onCreate
 * wires an empty adapter, the row click listener and LastTripReceiver. onResume registers the
 * receiver and requests the trip data. The receiver then calls showRatings, which builds the rows
 * and passes them to the adapter.
 */
package com.torvatec.remote.efficiency.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;

import de.torvatec.android.VehicleManagerImpl;
import de.torvatec.android.common.util.RemoteBroadcaster;
import de.torvatec.android.remote.model.dto.LastTripContainer.StatisticsDataLastTrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the efficiency ratings of the last trip. A title row opens the tutorial page that explains
 * its rating.
 */
public class PhevEfficiencyRatingDetailsActivity extends BaseActivity {

    /** Chapter of res/raw/tutorial.json that explains the ratings. */
    private static final String TUTORIAL_CHAPTER = "efficiency";

    RatingDetailAdapter ratingDetailAdapter;
    private LastTripReceiver lastTripReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subhero_efficiency_rating_detail);
        setHeadline(R.string.efficiency_rating_details_title);

        // No list until the last trip arrives, so no row shows yet.
        ratingDetailAdapter = new RatingDetailAdapter(this, null);
        final ListView listView = (ListView) findViewById(R.id.ratingDetailList);
        listView.setAdapter(ratingDetailAdapter);
        listView.setOnItemClickListener(new RatingDetailClickListener(this));
        // Created once here and reused by every onResume and onPause pair, so unregister gets the
        // same instance that was registered.
        lastTripReceiver = new LastTripReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The statistics communication answers with the LastTrip broadcast.
        RemoteBroadcaster.registerReceiver(getApplicationContext(), lastTripReceiver,
                new IntentFilter("com.torvatec.remote.LastTrip"));
        // Requested only after the receiver is registered, so the reply broadcast cannot arrive
        // before anything listens for it.
        VehicleManagerImpl.getInstance().requestLastTripData();
    }

    @Override
    protected void onPause() {
        // Matches the registration in onResume, so the receiver is registered only while the
        // screen is resumed and is not registered twice after the next resume.
        RemoteBroadcaster.unregisterReceiver(getApplicationContext(), lastTripReceiver);
        super.onPause();
    }

    void showRatings(StatisticsDataLastTrip lastTrip) {
        final List<RatingItem> ratings = new ArrayList<RatingItem>();
        // Three rows, in the order acceleration, anticipation, electric driving. Each carries the
        // efficiency chapter plus its own key for the tutorial page that its title opens.
        ratings.add(new RatingItem(R.string.efficiency_rating_acceleration,
                R.string.efficiency_rating_acceleration_description,
                lastTrip.getAccelerationStars(), TUTORIAL_CHAPTER, "acceleration"));
        ratings.add(new RatingItem(R.string.efficiency_rating_anticipation,
                R.string.efficiency_rating_anticipation_description,
                lastTrip.getAnticipationStars(), TUTORIAL_CHAPTER, "anticipation"));
        ratings.add(new RatingItem(R.string.efficiency_rating_electric_driving,
                R.string.efficiency_rating_electric_driving_description,
                lastTrip.getElectricDrivingStars(), TUTORIAL_CHAPTER, "electricDriving"));
        ratingDetailAdapter.setItems(ratings);
    }
}
