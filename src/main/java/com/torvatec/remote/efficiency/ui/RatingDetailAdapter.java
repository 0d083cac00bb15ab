package com.torvatec.remote.efficiency.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.map.ui.PoiStarContainer;

import java.util.List;

/**
 * This class is used to creating views for Rating Detail Activity ListView.
 */
public class RatingDetailAdapter extends BaseAdapter {
    private List<RatingItem> ratingItems;
    private final LayoutInflater inflater;
    @SuppressWarnings("unused")
    private final Context context;

    /**
     * Constructor.
     * 
     * @param context
     *            Context of Phev efficiency rating detail activity
     * @param ratings
     *            Ratings to be populated
     */
    public RatingDetailAdapter(Context context, List<RatingItem> ratings) {
        this.context = context;
        this.ratingItems = ratings;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sets to be displayed items in rating detail activity.
     * 
     * @param ratings
     *            list of ratings
     */
    public void setItems(List<RatingItem> ratings) {
        // The list reference is stored as given. The notify call makes the ListView ask for the
        // count and rows again.
        this.ratingItems = ratings;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the number of items.
     * 
     * @return item number
     */
    @Override
    public int getCount() {

        if (ratingItems == null) {
            return 0;
        } else {
            // One headline row, then a title row and a description row per item. Example: three
            // items give 7 rows. Row 0 is the headline, rows 1 and 2 are item 0, rows 3 and 4 are
            // item 1, and rows 5 and 6 are item 2. An empty list shows only the headline, and a
            // null list shows nothing.
            return ratingItems.size() * 2 + 1;
        }
    }

    /**
     * Returns the <tt>RatingItem</tt> instance at a specific position.
     * 
     * @param position
     *            position
     * @return RatingItem
     */
    public RatingItem getRatingItem(int position) {
        // Rows 1 and 2 map to index 0, and rows 3 and 4 map to index 1. Row 0 also maps to index
        // 0, because Java integer division truncates toward zero.
        return ratingItems.get((position - 1) / 2);
    }

    /**
     * Returns the item id.
     * 
     * @param position
     *            position
     * @return item itemId
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Returns the item.
     */
    @Override
    public Object getItem(int position) {
        return getRatingItem(position);
    }

    /**
     * Returns a <tt>View</tt> instance at a specific position
     * 
     * @param position
     *            position
     * @param convertView
     *            The old View to reuse, if possible
     * @param parent
     *            View group
     * @return a <tt>View</tt> instance
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        if (position == 0) {
            // convertView is never reused, so every call inflates a new row for whichever of the
            // three layouts the position needs.
            view = inflater.inflate(R.layout.subhero_efficiency_rating_detail_listitem_headline,
                    null);
        } else {
            final RatingItem item = getRatingItem(position);
            // Odd positions are title rows with stars. Even positions from 2 upward are that
            // item's description row.
            if ((position - 1) % 2 == 0) {
                view = inflater.inflate(R.layout.subhero_efficiency_rating_detail_listitem, null);
                TextView titleView = (TextView) view.findViewById(R.id.ratingDetailTitle);
                titleView.setText(item.getTitle());

                PoiStarContainer starContainer = (PoiStarContainer) view
                        .findViewById(R.id.ratingDetailRatingStars);
                starContainer.setStarsNum(item.getStars());
            } else {
                view = inflater.inflate(R.layout.subhero_efficiency_rating_detail_listitem_description,
                        null);
                TextView descriptionView = (TextView) view.findViewById(R.id.ratingDetailDescription);
                descriptionView.setText(item.getDescription());
            }
        }
        return view;
    }

    /**
     * Returns the enable state of the item.
     * 
     * @param position
     *            position
     * @return enable
     */
    @Override
    public boolean isEnabled(int position) {
        // The headline and all description rows are never clickable. A title row is clickable only
        // when its item says so.
        if (position % 2 == 0) {
            return false;
        } else {
            return getRatingItem(position).isEnabled();
        }
    }

    /**
     * This method always returns "false" because the headline and description rows are disabled.
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView call isEnabled for every row.
        return false;
    }

}
