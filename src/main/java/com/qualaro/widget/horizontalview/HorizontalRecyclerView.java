/*
 * Shows products as a horizontal row of square image cells 120 dp wide on the widget's bgColor.
 * The constructor installs the horizontal layout manager, and setData sets the background and a
 * new adapter that reads the given list directly. Each cell is inflated from template_grid and
 * filled by Picasso with a grey placeholder until its image arrives.
 */
package com.qualaro.widget.horizontalview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.theproductwolf.R;
import com.qualaro.model.Product;
import com.qualaro.utils.Utils;
import com.qualaro.widget.other.AspectRatioImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * Products as square image cells in one horizontal row, on the widget's bgColor.
 */
public class HorizontalRecyclerView extends RecyclerView {

    /**
     * 120 dp is 240 px at density 2, and with the aspect ratio at its default of 1 each cell is
     * 240 px tall as well.
     */
    private static final double CELL_WIDTH_DP = 120.0;

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed once here, so setData only has to supply an adapter.
        setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setData(final List<Product> products, int index, JSONObject properties) {
        // Missing bgColor gives white; an unreadable value makes parseColor throw before any
        // adapter is set.
        setBackgroundColor(Color.parseColor(properties.optString("bgColor", "#FFFFFF")));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with parent but not attaching gives the view RecyclerView layout
                // params, so getLayoutParams below is non-null.
                AspectRatioImageView cell = (AspectRatioImageView) LayoutInflater.from(getContext())
                        .inflate(R.layout.template_grid, parent, false);
                // Overrides the layout's width with a fixed pixel width; the height then follows
                // from the aspect ratio.
                cell.getLayoutParams().width = Utils.dpToPx(CELL_WIDTH_DP);
                cell.setAspectRatioEnabled(true);
                // ViewHolder is abstract, so an empty anonymous subclass is the holder.
                return new ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // A recycled holder gets a new load; Picasso cancels any earlier request aimed at
                // the same image view.
                Picasso.with(getContext()).load(products.get(position).getImageUrl())
                        .placeholder(Utils.getPlaceholder()).into((AspectRatioImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return products.size();
            }
        });
    }
}
