/*
 * Screen-size, dp and drawable helpers; dpToPx and getPlaceholder give the same results as
 * DisplayUtils because they call it.
 */
package com.qualaro.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class Utils {

    /**
     * A large screen or wider, as the configuration's screen layout says.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits; LARGE and XLARGE are the size values at or above
        // LARGE, so both count as a tablet while SMALL and NORMAL do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dpToPx(double dp) {
        return DisplayUtils.dpToPx(dp);
    }

    public static Drawable getPlaceholder() {
        return DisplayUtils.getPlaceholder();
    }

    /**
     * A rectangle filled with the background colour inside a 1 dp border of the border colour.
     */
    public static Drawable getBorderDrawable(String borderColor, String backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so both
        // colours must be #RRGGBB, #AARRGGBB or a colour name it knows.
        drawable.setColor(Color.parseColor(backgroundColor));
        // At density 2 the 1 dp stroke is 2 px wide.
        drawable.setStroke(dpToPx(1.0), Color.parseColor(borderColor));
        return drawable;
    }
}
