/*
 * Lays out every Section of a featured list as rows of a vertical LinearLayout. Each row is built
 * once through a new FeaturedAdapter instead of being recycled, and the adapter's tap callbacks
 * are passed unchanged to a FeaturedContainerListener.
 */
package com.qualaro.widget.verticallist.featured;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualaro.model.Product;
import com.qualaro.model.Section;
import com.qualaro.model.WidgetConfig;

import java.util.List;

public class FeaturedContainer extends LinearLayout {

    Context context;
    FeaturedAdapter adapter;

    public FeaturedContainer(Context context) {
        super(context);
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        setFocusable(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The adapter listener is set before any view is built. It forwards to the container listener,
     * which is read at tap time, so setOnItemClickedListener must be called before the first tap.
     * A later call replaces the rows built by the earlier one.
     */
    public void setData(List<Section> data, WidgetConfig config, int index) {
        // Clearing first keeps the rows from an earlier call from stacking above the new ones.
        removeAllViews();
        // A fresh adapter per call drops the earlier adapter together with its rows.
        adapter = new FeaturedAdapter(this.context);
        adapter.setData(data, config, index);
        adapter.notifyDataSetChanged();
        adapter.setListener(new FeaturedAdapter.FeaturedItemListener() {
            @Override
            public void onItemClicked(int superPos, int subPos) {
                listener.onItemClicked(superPos, subPos);
            }
            @Override
            public void onHtmlCellClicked(int superPos, Product htmlCell) {
                listener.onHtmlCellClicked(superPos, htmlCell);
            }
            @Override
            public void onItemLongClicked(int superPos, int subPos) {
                listener.onItemLongClicked(superPos, subPos);
            }
            @Override
            public void onItemDoubleClicked(int superPos, int subPos) {
                listener.onItemDoubleClicked(superPos, subPos);
            }
        });
        // Each position gets a newly inflated row because convertView is null, and an empty list
        // leaves the container empty. Row i's index is what listeners receive as superPos.
        for (int i = 0; i < data.size(); i++) {
            this.addView(adapter.getView(i, null, this));
        }
    }

    private FeaturedContainerListener listener;

    /**
     * The same four callbacks as the adapter's listener, with superPos being the row index in this
     * container.
     */
    public interface FeaturedContainerListener {
        void onItemClicked(int superPos, int pos);
        void onHtmlCellClicked(int superPos, Product htmlCell);
        void onItemLongClicked(int superPos, int pos);
        void onItemDoubleClicked(int superPos, int pos);
    }

    public void setOnItemClickedListener(FeaturedContainerListener listener) {
        this.listener = listener;
    }
}
