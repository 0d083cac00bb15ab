/*
 * Plain holder of a page's id, title and text, filled by Gson from its field names and serialized
 * so pages can travel in intent extras.
 */
package com.torvatec.remote.tutorial.data.model;

import java.io.Serializable;

/**
 * One tutorial page, read from res/raw/tutorial.json.
 */
public class TutorialPageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String text;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
