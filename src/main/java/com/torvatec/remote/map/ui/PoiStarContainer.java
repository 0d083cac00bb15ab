package com.torvatec.remote.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of filled stars, as many as the rating says.
 */
public class PoiStarContainer extends LinearLayout {

    public PoiStarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Shows starsNum stars; 0 or less shows none.
     */
    public void setStarsNum(int starsNum) {
        removeAllViews();
        for (int i = 0; i < starsNum; i++) {
            final ImageView star = new ImageView(getContext());
            star.setImageResource(android.R.drawable.star_on);
            addView(star);
        }
    }
}
