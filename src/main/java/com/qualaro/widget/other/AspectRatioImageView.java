/*
 * Measures like an ImageView, then, when enabled, replaces the height with the measured width
 * times aspectRatio.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * When the aspect ratio is enabled, its height is its width times the ratio.
 */
public class AspectRatioImageView extends ImageView {

    private boolean aspectRatioEnabled;
    /**
     * Default 1 makes the view square once the ratio is enabled.
     */
    private float aspectRatio = 1;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        // requestLayout makes the next measure pass use the new setting; without it the size
        // changes only on an unrelated layout.
        requestLayout();
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled) {
            int width = getMeasuredWidth();
            // The product is truncated: width 241 with ratio 0.5 gives 120.5 and a height of 120.
            setMeasuredDimension(width, (int) (width * aspectRatio));
        }
    }
}
