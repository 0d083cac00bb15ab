package com.torvatec.remote.display;

import android.view.View;
import android.view.ViewGroup;

import com.torvatec.remote.base.ui.commonwidgets.PhevAwareLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    /**
     * Returns the root and all its descendants that are a PhevAwareLayout, in tree order. A null
     * root gives an empty list.
     */
    public static List<View> findPhevAwareViews(View root) {
        final List<View> result = new ArrayList<View>();
        addPhevAwareViews(root, result);
        return result;
    }

    private static void addPhevAwareViews(View view, List<View> result) {
        if (view == null) {
            return;
        }
        if (view instanceof PhevAwareLayout) {
            result.add(view);
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                addPhevAwareViews(group.getChildAt(i), result);
            }
        }
    }
}
