package com.torvatec.remote.efficiency.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatec.remote.tutorial.data.model.TutorialChapterModel;
import com.torvatec.remote.tutorial.data.model.TutorialPageModel;
import com.torvatec.remote.tutorial.logic.TutorialRepositoryFactory;
import com.torvatec.remote.tutorial.ui.TutorialTopicViewActivity;

/**
 * This class is used to implement the ClickListener of items of RatingDetailList
 */
class RatingDetailClickListener implements AdapterView.OnItemClickListener {

    final PhevEfficiencyRatingDetailsActivity activity;

    /**
     * Constructor.
     * 
     * @param activity
     *            PHEV efficiency rating detail activity instance
     */
    RatingDetailClickListener(PhevEfficiencyRatingDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * This method is used to handle click events of items of list
     * 
     * @param view
     *            Adapter View instance holding list items
     */
    @Override
    public void onItemClick(AdapterView<?> view, View v, int position, long id) {

        Intent intent = new Intent(view.getContext(), TutorialTopicViewActivity.class);

        // Rows map to items as (position - 1) / 2, so title row 1 opens item 0 and row 3 opens
        // item 1. Only odd title rows reach here, because the adapter disables every even row.
        RatingItem item = this.activity.ratingDetailAdapter.getRatingItem(position);

        TutorialChapterModel chapter = TutorialRepositoryFactory.create(
                this.activity.getResources(), this.activity).getChapterByID(item.getChapterId());

        TutorialPageModel page = chapter.getPageById(item.getPageId());

        // These putExtra overloads require both models to be Serializable or Parcelable; the topic
        // screen reads them back under these keys.
        intent.putExtra("selectedChapter", chapter);
        intent.putExtra("selectedPage", page);
        this.activity.startActivity(intent);
        return;
    }
}
