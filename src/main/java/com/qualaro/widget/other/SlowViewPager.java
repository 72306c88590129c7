/*
 * Swaps the ViewPager's private scroller, through reflection, for one that triples every requested
 * scroll duration, so smooth page changes run three times longer. The swap happens in the
 * constructor before any scroll starts.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager whose smooth page changes take three times as long as the stock one's. ViewPager
 * has no setter for its scroller, so the private field is replaced.
 */
public class SlowViewPager extends ViewPager {

    private static final int SLOWDOWN = 3;

    public SlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Looked up by its private name in the support ViewPager; if the field is absent or
            // cannot be set, the exception is printed and the pager keeps its stock scroller and
            // speed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // A 200 ms page change becomes 600 ms; scrolls that pass no duration use the
                    // other startScroll overload and keep their default length.
                    super.startScroll(startX, startY, dx, dy, duration * SLOWDOWN);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
