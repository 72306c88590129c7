/*
 * Runs SliderView under Robolectric with the main looper idled by hand, checking page count,
 * height from aspectRatio, page padding, indicator drawables for each shape and theme, the
 * auto-advance every three seconds and its pause while detached, and the slide handed to the tap
 * listener. A separate test drives ViewPagerIndicatorAdapter on its own. Each slider is made the
 * activity's content so layout and attach callbacks run before the checks.
 */
package com.qualaro.widget.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualaro.model.SliderItem;
import com.qualaro.utils.DisplayUtils;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.theproductwolf.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliderViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Kept so tests can check by identity that the listener receives the very SliderItem that was
     * passed in.
     */
    private List<SliderItem> slides;

    private SliderView slider(int count, String config) throws Exception {
        slides = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Every slide uses the same asset URL; tests tell pages apart by position, not by
            // image.
            slides.add(new SliderItem("file:///android_asset/slide1.png"));
        }
        SliderView slider = new SliderView(activity);
        slider.setSlides(slides, new JSONObject(config));
        // Attaching the slider to the window starts layout and its attach callbacks, which the
        // auto-advance tests rely on.
        activity.setContentView(slider);
        // Runs posted work such as layout passes without advancing the clock, so no auto-advance
        // fires here.
        shadowOf(Looper.getMainLooper()).idle();
        return slider;
    }

    private static void assertShows(int drawable, View indicator) {
        ImageView image = indicator.findViewById(R.id.viewpager_indicator);
        // getDrawable returns a new Drawable each call, but drawables loaded from one resource
        // share a ConstantState, so comparing those checks which resource is shown.
        assertSame(image.getResources().getDrawable(drawable).getConstantState(), image.getDrawable().getConstantState());
    }

    @Test
    public void pagesAndIndicatorsFollowSlidesAndConfig() throws Exception {
        SliderView slider = slider(3, "{aspectRatio: 0.5, indicatorShape: 'circle', indicatorTheme: 'dark', padding: 4,"
                + " showTopBottomPadding: false, showIndicator: true}");
        ViewPager pager = slider.findViewById(R.id.viewpager_image_slider);
        RecyclerView indicators = slider.findViewById(R.id.viewpager_indicator_list);
        assertEquals(3, pager.getAdapter().getCount());
        // aspectRatio 0.5 makes the pager half as tall as it is wide, using integer division.
        assertEquals(pager.getWidth() / 2, pager.getHeight());
        View page = pager.getChildAt(0).findViewById(R.id.slider_container_layout);
        // padding 4 dp is expected on the page's sides; with showTopBottomPadding false the top
        // stays 0.
        assertEquals(DisplayUtils.dpToPx(4.0), page.getPaddingLeft());
        assertEquals(0, page.getPaddingTop());
        assertEquals(3, indicators.getChildCount());
        // The first page starts selected, so the first indicator shows the on drawable and the
        // others the off one.
        assertShows(R.drawable.slider_indicator_dark_circle_on, indicators.getChildAt(0));
        assertShows(R.drawable.slider_indicator_dark_circl_off, indicators.getChildAt(1));

        // After selecting page 2 and idling, the highlight moves from the first indicator to the
        // third.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(R.drawable.slider_indicator_dark_circl_off, indicators.getChildAt(0));
        assertShows(R.drawable.slider_indicator_dark_circle_on, indicators.getChildAt(2));
    }

    @Test
    public void lightRectangleIndicatorsTopPaddingAndHiddenIndicator() throws Exception {
        SliderView slider = slider(2, "{aspectRatio: 1, indicatorShape: 'rectangle', indicatorTheme: 'light', padding: 4,"
                + " showTopBottomPadding: true, showIndicator: true}");
        RecyclerView indicators = slider.findViewById(R.id.viewpager_indicator_list);
        assertShows(R.drawable.slider_indicator_rect_on, indicators.getChildAt(0));
        // A rectangle indicator is 23 dp wide, 46 px at density 2.
        assertEquals(DisplayUtils.dpToPx(23.0), indicators.getChildAt(0).findViewById(R.id.viewpager_indicator).getWidth());
        assertShows(R.drawable.slider_indicator_rect_off, indicators.getChildAt(1));
        ViewPager pager = slider.findViewById(R.id.viewpager_image_slider);
        // With showTopBottomPadding true the 4 dp padding is applied to the top as well.
        assertEquals(DisplayUtils.dpToPx(4.0), pager.getChildAt(0).findViewById(R.id.slider_container_layout).getPaddingTop());

        slider = slider(2, "{aspectRatio: 1, indicatorShape: 'circle', indicatorTheme: 'light', padding: 0,"
                + " showTopBottomPadding: false, showIndicator: false}");
        // showIndicator false hides the whole indicator list.
        assertEquals(View.GONE, slider.findViewById(R.id.viewpager_indicator_list).getVisibility());
    }

    @Test
    public void autoAdvanceVisitsEverySlideEveryThreeSecondsAndWraps() throws Exception {
        ViewPager pager = slider(3, "{aspectRatio: 0.5, indicatorShape: 'circle', indicatorTheme: 'light', padding: 0,"
                + " showTopBottomPadding: false}").findViewById(R.id.viewpager_image_slider);
        // The first turn shows page 0 again, then each turn moves on one page.
        int[] pages = {0, 1, 2, 0, 1};
        for (int page : pages) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, pager.getCurrentItem());
        }
    }

    @Test
    public void newSlidesKeepOneAutoAdvanceThatPausesWhileDetached() throws Exception {
        SliderView slider = slider(3, "{aspectRatio: 0.5, indicatorShape: 'circle', indicatorTheme: 'light', padding: 0,"
                + " showTopBottomPadding: false}");
        // The second setSlides call must not add a second auto-advance: after 6 s two turns give
        // page 0 and then 1, while two running callbacks would have moved further.
        slider.setSlides(slides, new JSONObject("{aspectRatio: 0.5, indicatorShape: 'circle', padding: 0}"));
        ViewPager pager = slider.findViewById(R.id.viewpager_image_slider);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, pager.getCurrentItem());

        // Replacing the content detaches the slider; six more seconds pass with the page
        // unchanged.
        activity.setContentView(new View(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, pager.getCurrentItem());
        // Reattaching resumes the advance, and one turn of three seconds moves from page 1 to 2.
        activity.setContentView(slider);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tapOnPageHandsItsSlideToListener() throws Exception {
        SliderView slider = slider(2, "{aspectRatio: 0.5, indicatorShape: 'circle', indicatorTheme: 'light', padding: 0,"
                + " showTopBottomPadding: false}");
        final List<SliderItem> tapped = new ArrayList<>();
        slider.setOnItemClickedListener(new SliderView.OnItemClickListener() {
            @Override
            public void onItemClick(SliderItem item) {
                tapped.add(item);
            }
        });
        ViewPager pager = slider.findViewById(R.id.viewpager_image_slider);
        // With ViewPager's default offscreen limit of one, both pages of a two-slide slider exist
        // as children, and the second child is page 1.
        pager.getChildAt(1).findViewById(R.id.slider_container_layout).performClick();
        assertSame(slides.get(1), tapped.get(0));
    }

    @Test
    public void pagerIndicatorShowsSelectedDarkCircleOn() {
        // Drives the adapter directly to check that it alone marks the selected position with the
        // dark circle drawables.
        ViewPagerIndicatorAdapter adapter = new ViewPagerIndicatorAdapter(activity);
        adapter.setItemCount(3);
        adapter.setSelectedPosition(1);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Wrap-content size makes the list measure its items with CustomLinearLayoutManager, so
        // all three indicators are laid out.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertShows(R.drawable.slider_indicator_dark_circl_off, list.getChildAt(0));
        assertShows(R.drawable.slider_indicator_dark_circle_on, list.getChildAt(1));
        assertShows(R.drawable.slider_indicator_dark_circl_off, list.getChildAt(2));
    }
}
