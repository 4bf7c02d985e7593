/*
 * A plain TextView subclass; only the two-argument constructor exists, so it is created from
 * layout XML.
 */
package com.gartera.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view the keypad pickers write their fields into.
 */
public class FastText extends TextView {
    public FastText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
