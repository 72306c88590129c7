/*
 * Adds nothing to LinearLayoutManager; HorizontalRecyclerView and the slider's indicator list use
 * it with HORIZONTAL to lay out one row of items.
 */
package com.qualaro.widget.horizontalview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for rows that size to their items: with auto-measure on, a wrap_content
 * RecyclerView measures its children.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
