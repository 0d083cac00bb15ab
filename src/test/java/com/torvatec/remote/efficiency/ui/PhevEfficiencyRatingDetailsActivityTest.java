/*
 * Logs in against TestBackend with the third argument 2 and opens the efficiency rating details
 * screen once for each of the two vehicles. The assertions pin down the adapter layout: row 0 is a
 * disabled header, and each of three ratings follows as an enabled title row holding one star view
 * per point, then a disabled description row. Tapping a title row starts
 * TutorialTopicViewActivity, and the test builds that activity from the captured intent to check
 * which chapter and page it shows.
 */
package com.torvatec.remote.efficiency.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.TestBackend;
import com.torvatec.remote.settings.ui.SettingsActivityTest;
import com.torvatec.remote.tutorial.ui.TutorialTopicViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.torvatec.android.VehicleManager;
import de.torvatec.android.remote.model.dto.VehicleList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Efficiency rating details: star rows of the last trip, a title row opens its tutorial page. */
@RunWith(RobolectricTestRunner.class)
public class PhevEfficiencyRatingDetailsActivityTest {

    @Test
    public void showsStarRowsAndOpensTheTutorialPageOfATappedRating() throws Exception {
        VehicleManager manager = SettingsActivityTest.logIn(TestBackend.USER, TestBackend.PASSWORD, 2);
        VehicleList.Vehicle first = manager.getSelectedVehicle();
        // The screen is opened first for the first vehicle, then for the second, and again for the
        // first, to check that each opening loads the currently selected vehicle's trip.
        open();
        manager.setSelectedVehicle(manager.getAllVehicles().get(1));
        ListView other = open();
        // Passing a null convertView inflates a fresh row. The star count is the number of
        // children in the stars container, which is 2 for the second vehicle's first rating.
        assertEquals(2, ((ViewGroup) other.getAdapter().getView(1, null, other).findViewById(R.id.ratingDetailRatingStars)).getChildCount());
        manager.setSelectedVehicle(first);
        ListView list = open();
        PhevEfficiencyRatingDetailsActivity screen = (PhevEfficiencyRatingDetailsActivity) list.getContext();

        ListAdapter rows = list.getAdapter();
        String[] titles = {"Acceleration", "Anticipation", "Electric driving"};
        int[] stars = {4, 3, 5};
        assertFalse(rows.isEnabled(0));
        // Titles sit at positions 1 + 2i and descriptions at 2 + 2i, so i = 1 gives title row 3
        // (Anticipation) and description row 4.
        for (int i = 0; i < 3; i++) {
            View title = rows.getView(1 + 2 * i, null, list);
            assertEquals(titles[i], ((TextView) title.findViewById(R.id.ratingDetailTitle)).getText().toString());
            assertEquals(stars[i], ((ViewGroup) title.findViewById(R.id.ratingDetailRatingStars)).getChildCount());
            assertTrue(rows.isEnabled(1 + 2 * i));
            assertFalse(rows.isEnabled(2 + 2 * i));
        }
        assertTrue(((TextView) rows.getView(4, null, list).findViewById(R.id.ratingDetailDescription)).getText()
                .toString().startsWith("How early you eased off"));

        // Position 3 is the Anticipation title, and the same value is passed as the row id.
        list.performItemClick(rows.getView(3, null, list), 3, 3);
        Intent tutorial = shadowOf(screen).getNextStartedActivity();
        // The intent is run through a real setup() so the test can read the chapter and page
        // titles the tutorial screen resolves.
        TutorialTopicViewActivity topic = Robolectric.buildActivity(TutorialTopicViewActivity.class, tutorial).setup().get();
        assertEquals("Driving efficiently", ((TextView) topic.findViewById(R.id.tutorialChapterTitle)).getText().toString());
        assertEquals("Anticipation", ((TextView) topic.findViewById(R.id.tutorialPageTitle)).getText().toString());
    }

    /** Opens the screen and waits until the selected vehicle's last trip fills its rating list. */
    private static ListView open() throws Exception {
        final ListView list = (ListView) Robolectric.setupActivity(PhevEfficiencyRatingDetailsActivity.class).findViewById(R.id.ratingDetailList);
        // The trip data arrives asynchronously, so the test polls until all 7 rows are present:
        // the header plus three title and description pairs.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 7);
        return list;
    }
}
