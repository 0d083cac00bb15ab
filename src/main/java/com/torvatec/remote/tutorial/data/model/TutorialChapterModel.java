package com.torvatec.remote.tutorial.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tutorial chapter with its pages, read from res/raw/tutorial.json.
 */
public class TutorialChapterModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private ArrayList<TutorialPageModel> pages;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The page with this id, or null if the chapter has none.
     */
    public TutorialPageModel getPageById(String pageId) {
        for (TutorialPageModel page : pages) {
            if (page.getId().equals(pageId)) {
                return page;
            }
        }
        return null;
    }
}
