/*
 * Composes an image slider: a SlowViewPager of slides, a horizontal indicator row aligned to its
 * bottom, and a timed auto-advance. setupViews wires the pager adapter, the indicator adapter and
 * a page listener that keeps currentPage and the selected indicator in step. setSlides then pushes
 * the slides and config to both adapters, positions the indicators, sizes the pager from
 * aspectRatio after layout, and starts auto-scroll, which pauses and resumes with window
 * attachment. Slide taps are forwarded to the listener set through setOnItemClickedListener.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.theproductwolf.R;
import com.qualaro.model.SliderItem;
import com.qualaro.utils.DisplayUtils;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.other.SlowViewPager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SliderView extends RelativeLayout {

    private SlowViewPager viewPager;
    private RecyclerView indicatorList;
    private SliderPagerAdapter adapter;
    private SliderIndicatorAdapter indicatorAdapter;
    private OnItemClickListener itemClickListener;
    private String indicatorShape;
    private Context context;
    private int currentPage = 0;
    private int padding;
    public double aspectRatio;
    private final Handler handler = new Handler();
    private Runnable autoScroll;


    public SliderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.addon_layout_slider, this);
        indicatorList = findViewById(R.id.viewpager_indicator_list);
        viewPager = findViewById(R.id.viewpager_image_slider);
        setupViews();
    }

    private void setupViews() {
        adapter = new SliderPagerAdapter(context);
        indicatorAdapter = new SliderIndicatorAdapter(context);
        // Indicator 0 is marked selected from the start, matching the pager's first page before
        // any page change fires.
        indicatorAdapter.setSelectedPosition(0);
        //setting the click listener
        adapter.setOnSlideClickListener(new SliderPagerAdapter.OnSlideClickListener() {
            @Override
            public void onSlideClick(SliderItem item) {
                // With no item listener set, taps are ignored.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(item);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int page) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage also follows user swipes, so auto-scroll continues from the page the
                // user chose. notifyDataSetChanged rebinds every indicator so that the old one
                // turns off.
                currentPage = position;
                indicatorAdapter.setSelectedPosition(position);
                indicatorAdapter.notifyDataSetChanged();
            }
        });
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        indicatorList.setLayoutManager(linearLayoutManager);
        viewPager.setAdapter(adapter);
        indicatorList.setAdapter(indicatorAdapter);
    }

    //method to set the the data to slider
    public void setSlides(List<SliderItem> slides, JSONObject config) {
        // A null list is ignored and leaves the slider, including any running auto-scroll,
        // unchanged.
        if (slides != null) {
            indicatorAdapter.setConfig(slides.size(), config);
            indicatorAdapter.notifyDataSetChanged();
            // applyConfig must run before the margin below because it sets padding. The indicators
            // sit padding plus 5 dp above the bottom, so 10 dp of padding puts them roughly 15 dp
            // up.
            applyConfig(config);
            adapter.setSlides(slides, config);
            adapter.notifyDataSetChanged();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            params.setMargins(0, 0, 0, padding + DisplayUtils.dpToPx(5.0));
            indicatorList.setLayoutParams(params);
            adjustAspectRatio(viewPager);
            //enable auto slide
            startAutoScroll();
        }
    }

    /**
     * Keys are read in the order aspectRatio, indicatorShape, padding, and a missing one stops the
     * rest. showIndicator and bgColor apply only when present. Other exceptions, such as a
     * malformed colour string, are discarded without logging.
     */
    private void applyConfig(JSONObject config) {
        try {
            aspectRatio = config.getDouble("aspectRatio");
            indicatorShape = config.getString("indicatorShape");
            padding = DisplayUtils.dpToPx(config.getInt("padding"));
            if (config.has("showIndicator")) {
                if (config.getBoolean("showIndicator")) {
                    indicatorList.setVisibility(View.VISIBLE);
                } else {
                    indicatorList.setVisibility(View.GONE);
                }
            }
            if (config.has("bgColor")) {
                setBackgroundColor(Color.parseColor(config.getString("bgColor")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
        }
    }

    private void startAutoScroll() {
        // The Handler binds to the looper of the thread that built the view. A new call replaces
        // the running self-reposting chain.
        handler.removeCallbacks(autoScroll);
        autoScroll = new Runnable() {
            @Override
            public void run() {
                // With currentPage starting at 0, the first tick re-selects page 0 and only then
                // advances the counter, so the first visible move comes 6 seconds after the start.
                viewPager.setCurrentItem(currentPage, true);
                handler.postDelayed(this, 3000);
                // The counter wraps by the slide count, so auto-scroll cycles through every slide
                // and back to the first.
                currentPage++;
                if (currentPage >= adapter.getCount())
                    currentPage = 0;
            }
        };
        handler.postDelayed(autoScroll, 3000);
    }

    // Auto-scroll stops while the view is detached and starts again when it is attached.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // autoScroll is non-null only after setSlides has run, so attaching before slides are set
        // starts nothing. A restart keeps the current value of currentPage.
        if (autoScroll != null)
            startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    /**
     * Each call registers a one-shot listener that waits for a layout pass, when the pager's width
     * is known, and then sets height to width times aspectRatio: 1080 px wide at 0.5 gives 540 px.
     * The same params object is given to both the pager and the custom_slider_layout view.
     */
    private void adjustAspectRatio(final SlowViewPager viewPager) {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int viewWidth = viewPager.getWidth();
                float childHeight = (float) (viewWidth * aspectRatio);
                params.width = viewWidth;
                params.height = (int) childHeight;
                viewPager.setLayoutParams(params);
                RelativeLayout sliderLayout = findViewById(R.id.custom_slider_layout);
                sliderLayout.setLayoutParams(params);
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(SliderItem item);
    }

    public void setOnItemClickedListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
