/*
 * Takes the chapter and page models that the caller put into the intent as Serializable extras and
 * copies their titles and the page text into the layout's three text views; nothing is loaded from
 * TutorialRepository here.
 */
package com.torvatec.remote.tutorial.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.base.ui.commonwidgets.BaseActivity;
import com.torvatec.remote.tutorial.data.model.TutorialChapterModel;
import com.torvatec.remote.tutorial.data.model.TutorialPageModel;

/**
 * Shows one tutorial page, given with its chapter in the extras "selectedChapter" and
 * "selectedPage".
 */
public class TutorialTopicViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the three text views.
        setContentView(R.layout.tutorial_topic_view);
        setHeadline(R.string.tutorial_headline);

        // Both extras are required; without one, getSerializableExtra returns null and the setText
        // calls below throw a NullPointerException.
        final TutorialChapterModel chapter = (TutorialChapterModel) getIntent()
                .getSerializableExtra("selectedChapter");
        final TutorialPageModel page = (TutorialPageModel) getIntent()
                .getSerializableExtra("selectedPage");

        ((TextView) findViewById(R.id.tutorialChapterTitle)).setText(chapter.getTitle());
        ((TextView) findViewById(R.id.tutorialPageTitle)).setText(page.getTitle());
        ((TextView) findViewById(R.id.tutorialPageText)).setText(page.getText());
    }
}
