/*
 * Finds the keypad's three-key rows and wires each key to one listener. It then relabels the digit
 * keys with ids and tags that let the listener tell which digit was pressed.
 */
package com.gartera.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.gartera.timesheet.resources.ViewIds;

/**
 * The twelve keys of a kpp_keypad, row by row: 1 to 9, then left, 0 and right.
 */
final class Keypad {
    private Keypad() {
    }

    static Button[] keys(View parent, View.OnClickListener listener) {
        ViewGroup keypad = (ViewGroup) parent.findViewById(ViewIds.keypad);
        Button[] keys = new Button[12];
        for (int l = keys.length; --l >= 0;) {
            // Key l sits in row l / 3, column l % 3; key 10 is row 3, column 1, the 0 key.
            keys[l] = (Button) ((ViewGroup) keypad.getChildAt(l / 3)).getChildAt(l % 3);
            keys[l].setOnClickListener(listener);
        }
        return keys;
    }

    /**
     * Returns the digit keys indexed by their digit, which each holds as its Integer tag.
     */
    static Button[] digits(Button[] keys, int id) {
        Button[] digits = new Button[10];
        for (int d = digits.length; --d >= 0;) {
            // Digit 0 is key 10 and digit d is key d - 1, so 7 is key 6, in row 2, column 0.
            digits[d] = keys[d == 0 ? 10 : d - 1];
            set(digits[d], id, d, Integer.toString(d));
        }
        return digits;
    }

    static void set(Button key, int id, Object tag, CharSequence label) {
        key.setId(id);
        key.setTag(tag);
        key.setText(label);
    }
}
