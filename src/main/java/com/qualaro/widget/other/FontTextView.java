/*
 * A plain TextView subclass that changes nothing; layouts can name it and get standard text
 * behaviour.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view. No font is named anywhere, so it keeps the default one.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
