/*
 * Supplies a row of dark circle indicators for a pager, one per item, drawing the indicator at
 * selectedPosition as on and the rest as off. The owner sets the count and the selection and then
 * notifies the adapter; neither setter notifies by itself.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.theproductwolf.R;

public class ViewPagerIndicatorAdapter extends RecyclerView.Adapter {

    /**
     * -1 matches no position, so every indicator is off until a selection is set.
     */
    private int selectedPosition = -1;
    private Context context;
    private int itemCount = 0;

    public ViewPagerIndicatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewPagerIndicatorHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_viewpager_indicator_circle, parent, false);
        return new ViewPagerIndicatorHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIndicator((ViewPagerIndicatorAdapter.ViewPagerIndicatorHolder) holder, position);
    }

    public void bindIndicator(ViewPagerIndicatorHolder indicatorHolder, int position) {
        // Above 6 items the image is forced visible. At 6 or fewer, its visibility is left as the
        // template or a recycled row had it.
        if (itemCount > 6) {
            indicatorHolder.indicatorImage.setVisibility(View.VISIBLE);
        }

        if (position == selectedPosition) {
            indicatorHolder.indicatorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.slider_indicator_dark_circle_on));
        } else {
            indicatorHolder.indicatorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.slider_indicator_dark_circl_off));
        }

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returned directly by getItemCount, so 0 shows no indicators.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewPagerIndicatorHolder extends RecyclerView.ViewHolder {

        ImageView indicatorImage;

        public ViewPagerIndicatorHolder(View v) {
            super(v);
            indicatorImage = v.findViewById(R.id.viewpager_indicator);
        }
    }

}
