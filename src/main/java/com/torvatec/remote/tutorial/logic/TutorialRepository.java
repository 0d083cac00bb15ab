package com.torvatec.remote.tutorial.logic;

import com.torvatec.remote.tutorial.data.model.TutorialChapterModel;

/**
 * The tutorial chapters shipped with the app.
 */
public class TutorialRepository {

    private final TutorialChapterModel[] chapters;

    TutorialRepository(TutorialChapterModel[] chapters) {
        this.chapters = chapters;
    }

    /**
     * The chapter with this id, or null if there is none.
     */
    public TutorialChapterModel getChapterByID(String chapterId) {
        for (TutorialChapterModel chapter : chapters) {
            if (chapter.getId().equals(chapterId)) {
                return chapter;
            }
        }
        return null;
    }
}
