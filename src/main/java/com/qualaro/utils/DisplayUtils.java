/*
 * Density-based pixel conversion and the grey placeholder shared by the image widgets.
 */
package com.qualaro.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class DisplayUtils {

    //This method would convert dp unit to equivalent pixels, rounded, depending on device density.
    public static int dpToPx(double dp) {
        // Uses the system display metrics, not a view's context: at density 2, 1.5 dp is 3.0 and
        // rounds to 3 px.
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * What an image view shows until its image has loaded.
     */
    public static Drawable getPlaceholder() {
        // A new drawable on every call, so no two image views share one instance.
        return new ColorDrawable(Color.LTGRAY);
    }
}
