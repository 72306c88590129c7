/*
 * Supplies one page per slide to a ViewPager. Each page is inflated from the slider template, its
 * image is loaded through Picasso with a placeholder, its padding comes from the config given to
 * setSlides, and a tap passes the slide to the registered OnSlideClickListener. The page root is
 * returned as the page key, so isViewFromObject and destroyItem compare and remove that same view.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.theproductwolf.R;
import com.qualaro.model.SliderItem;
import com.qualaro.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SliderPagerAdapter extends PagerAdapter {
    private boolean showTopBottomPadding;
    private LayoutInflater inflater;
    private int padding;
    Context context;
    public List<SliderItem> slides;

    public interface OnSlideClickListener {
        void onSlideClick(SliderItem item);
    }

    private OnSlideClickListener clickListener;

    public SliderPagerAdapter(Context context) {
        this.context = context;
        this.slides = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the template's root to be a RelativeLayout, since the object here is
        // the view returned by instantiateItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.template_slider, container, false);
        ImageView imageView = itemView.findViewById(R.id.slider_imageview);
        FrameLayout container_layout = itemView.findViewById(R.id.slider_container_layout);
        final SliderItem item = slides.get(position);
        try {
            Picasso.with(context).load(item.getImageUrl()).placeholder(DisplayUtils.getPlaceholder()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Horizontal padding is always applied, and vertical padding only when
        // showTopBottomPadding is true. The values are read when a page is created, so pages
        // already built keep their older padding.
        if (showTopBottomPadding) {
            container_layout.setPadding(padding,padding,padding,padding);
        } else
            container_layout.setPadding(padding,0,padding,0);
        container_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnSlideClickListener to have been called before any tap; SliderView
                // sets it when it builds its views.
                clickListener.onSlideClick(item);
            }
        });
        container.addView(itemView);

        return itemView;
    }

    public void setSlides(List<SliderItem> slides, JSONObject config) {
        this.slides = slides;
        try {
            // padding is read first, so if it is missing, showTopBottomPadding keeps its previous
            // value (false on a new adapter). Both kinds of exception are only logged. The slide
            // list is kept by reference.
            this.padding = dpToPx(config.getInt("padding"));
            this.showTopBottomPadding = config.getBoolean("showTopBottomPadding");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);

    }

    public void setOnSlideClickListener(OnSlideClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //This method would convert dp unit to equivalent pixels, depending on device density.
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

}
