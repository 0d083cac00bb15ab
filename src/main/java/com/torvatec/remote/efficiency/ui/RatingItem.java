package com.torvatec.remote.efficiency.ui;

/**
 * One efficiency rating of a trip: a category with its stars and the tutorial page that explains
 * it.
 */
class RatingItem {

    private final int title;
    private final int description;
    private final int stars;
    private final String chapterId;
    private final String pageId;

    /**
     * @param title
     *            string resource of the category name
     * @param description
     *            string resource of the category description
     * @param stars
     *            rating, 0 to 5
     * @param chapterId
     *            tutorial chapter of the explaining page
     * @param pageId
     *            explaining tutorial page, null if there is none
     */
    RatingItem(int title, int description, int stars, String chapterId, String pageId) {
        this.title = title;
        this.description = description;
        this.stars = stars;
        this.chapterId = chapterId;
        this.pageId = pageId;
    }

    int getTitle() {
        return title;
    }

    int getDescription() {
        return description;
    }

    int getStars() {
        return stars;
    }

    String getChapterId() {
        return chapterId;
    }

    String getPageId() {
        return pageId;
    }

    /**
     * Only an item with a tutorial page can be clicked.
     */
    boolean isEnabled() {
        return pageId != null;
    }
}
