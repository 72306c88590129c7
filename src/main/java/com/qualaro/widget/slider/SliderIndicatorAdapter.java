/*
 * Supplies the row of page indicators under a slider, one item per slide, and marks the selected
 * one. The owner calls setConfig with the slide count and a JSON config naming indicatorShape and
 * indicatorTheme, calls setSelectedPosition with the current page, and then notifies the adapter.
 * For each row, bindIndicator picks an on or off drawable from shape, theme and selection. Until
 * setConfig runs the count is 0, so no row is ever bound without a config.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.theproductwolf.R;
import com.qualaro.utils.DisplayUtils;

import org.json.JSONObject;

public class SliderIndicatorAdapter extends RecyclerView.Adapter {

    /**
     * -1 matches no position, so every indicator shows as off until a page is selected.
     */
    private int selectedPosition = -1;
    private Context context;
    private int itemCount = 0;
    /**
     * Kept between binds. A theme other than light or dark assigns nothing, so that row shows the
     * drawable from the previous bind, or null before any bind.
     */
    private Drawable indicatorDrawable;
    private JSONObject indicatorConfig;

    public SliderIndicatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SliderIndicatorHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_slider_indicator_circle, parent, false);
        return new SliderIndicatorHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIndicator((SliderIndicatorAdapter.SliderIndicatorHolder) holder, position);
    }

    public void bindIndicator(SliderIndicatorHolder indicatorHolder, int position) {
        try {
            String indicatorShape = indicatorConfig.getString("indicatorShape");
            String indicatorTheme = indicatorConfig.getString("indicatorTheme");
            if (position == selectedPosition) {
                // Rectangle indicators get a fixed 23 by 3 dp size and a 5 dp left margin; circle
                // indicators keep the template's size and margins.
                if (indicatorShape.equals("rectangle")) {
                    if (indicatorTheme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_rect_on);
                    } else if (indicatorTheme.equals("dark")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_rect_on);
                    }
                    // Width and height are written into the current params before the copy so that
                    // the copy carries them. The RelativeLayout params built from the margin copy
                    // keep the size and margin but no layout rules.
                    indicatorHolder.indicatorImage.getLayoutParams().width = DisplayUtils.dpToPx(23.0);
                    indicatorHolder.indicatorImage.getLayoutParams().height = DisplayUtils.dpToPx(3.0);
                    ViewGroup.MarginLayoutParams imageViewMargin = new ViewGroup.MarginLayoutParams(indicatorHolder.indicatorImage.getLayoutParams());
                    imageViewMargin.setMargins(DisplayUtils.dpToPx(5.0), 0, 0, 0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageViewMargin);
                    indicatorHolder.indicatorImage.setLayoutParams(layoutParams);
                    indicatorHolder.indicatorImage.setImageDrawable(indicatorDrawable);
                } else if (indicatorShape.equals("circle")) {
                    if (indicatorTheme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_circle_on);
                    } else if (indicatorTheme.equals("dark")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_circle_on);
                    }
                    indicatorHolder.indicatorImage.setImageDrawable(indicatorDrawable);
                }
            } else {
                // The off state applies the same size and margin as the selected state, so only
                // the drawable differs between them.
                if (indicatorShape.equals("rectangle")) {
                    if (indicatorTheme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_rect_off);
                    } else if (indicatorTheme.equals("dark")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_rect_off);
                    }
                    indicatorHolder.indicatorImage.getLayoutParams().width = DisplayUtils.dpToPx(23.0);
                    indicatorHolder.indicatorImage.getLayoutParams().height = DisplayUtils.dpToPx(3.0);
                    ViewGroup.MarginLayoutParams imageViewMargin = new ViewGroup.MarginLayoutParams(indicatorHolder.indicatorImage.getLayoutParams());
                    imageViewMargin.setMargins(DisplayUtils.dpToPx(5.0), 0, 0, 0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageViewMargin);
                    indicatorHolder.indicatorImage.setLayoutParams(layoutParams);
                    indicatorHolder.indicatorImage.setImageDrawable(indicatorDrawable);
                } else if (indicatorShape.equals("circle")) {
                    if (indicatorTheme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_circl_off);
                    } else if (indicatorTheme.equals("dark")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_circl_off);
                    }
                    indicatorHolder.indicatorImage.setImageDrawable(indicatorDrawable);
                }
            }
        } catch (Exception e) {
            // Any lookup failure, such as a missing indicatorShape or indicatorTheme, is logged
            // and leaves the row as it was.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Does not notify; callers must call notifyDataSetChanged for the indicators to redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Replaces the count and config together, and also does not notify by itself.
     */
    public void setConfig(int itemCount, JSONObject indicatorConfig) {
        this.itemCount = itemCount;
        this.indicatorConfig = indicatorConfig;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class SliderIndicatorHolder extends RecyclerView.ViewHolder {

        ImageView indicatorImage;

        public SliderIndicatorHolder(View v) {
            super(v);
            indicatorImage = v.findViewById(R.id.viewpager_indicator);
        }
    }

}
