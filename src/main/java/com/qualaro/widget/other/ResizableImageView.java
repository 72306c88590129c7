/*
 * Once a drawable with a known width is set, measures its width from the width spec and derives
 * the height from the drawable's proportions; otherwise it measures like a normal ImageView.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Takes its width from the layout and a height that keeps the image's own proportions.
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // A missing drawable or one with no intrinsic width, such as a ColorDrawable reporting -1,
        // falls back to normal measuring and avoids dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplies before dividing in int arithmetic: width 600 with a 300 by 200 image gives
        // 600 * 200 / 300 = 400.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
