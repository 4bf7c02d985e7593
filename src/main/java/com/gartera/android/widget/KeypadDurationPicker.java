/*
 * Collects a duration typed as digits on a keypad, kept in one int. When seconds are shown, its
 * last two decimal digits are seconds, the next two minutes and the rest hours. Each press in
 * onClick or onLongClick changes that int. refresh then redraws the hour, minute and second texts
 * and sets which keys stay on. notifyChanged reports the result to the listener as milliseconds
 * within a day plus whole days. setShowSeconds shifts the int by two digits when the mode changes,
 * and SavedState keeps the int and the mode across configuration changes.
 */
package com.gartera.android.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gartera.timesheet.resources.LayoutIds;
import com.gartera.timesheet.resources.ViewIds;

public class KeypadDurationPicker extends FrameLayout implements View.OnClickListener,
View.OnLongClickListener {
    private FastText hoursText;
    private FastText minutesText;
    private FastText secondsText;
    private FastText secondsSeparator;

    private Button doubleZeroButton;
    private Button[] keypadButtons;

    private KeypadDurationPickerListener listener;

    private boolean showSeconds;
    /**
     * Typed digits read right to left: without seconds 12345 means 123 h 45 min, with seconds 1 h
     * 23 min 45 s.
     */
    private int value;

    public KeypadDurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.kpp_duration_picker, this);
        hoursText = (FastText) findViewById(ViewIds.hour_value);
        minutesText = (FastText) findViewById(ViewIds.minute_value);
        secondsText = (FastText) findViewById(ViewIds.second_value);
        secondsSeparator = (FastText) findViewById(ViewIds.second_label);
        View backspace = findViewById(ViewIds.backspace);
        backspace.setOnClickListener(this);
        backspace.setOnLongClickListener(this);
        Button[] keys = Keypad.keys(this, this);
        keypadButtons = Keypad.digits(keys, ViewIds.time);
        // keys[9] appends two zeros and keys[11] is hidden.
        doubleZeroButton = keys[9];
        Keypad.set(doubleZeroButton, ViewIds.double_zero, null, "00");
        keys[11].setVisibility(INVISIBLE);
        refresh();
    }

    private void refresh() {
        updateDisplay();
        updateKeypad();
    }

    private void updateDisplay() {
        // Left-pads to at least five digits, e.g. 7 becomes "00007"; hours keep every leading digit.
        StringBuilder sb = new StringBuilder("0000").append(value);
        // Another example: 123456 gives 0000123456, four characters come off and 123456 remains.
        sb.delete(0, Math.min(4, sb.length() - 5));
        int l = sb.length();
        if (showSeconds) {
            hoursText.setText(sb.subSequence(0, l - 4));
            minutesText.setText(sb.subSequence(l - 4, l - 2));
            secondsText.setText(sb.subSequence(l - 2, l));
        } else {
            // Without seconds, typing stops at five digits, so five characters remain here: three
            // for hours and two for minutes.
            hoursText.setText(sb.subSequence(0, 3));
            minutesText.setText(sb.subSequence(3, 5));
            secondsText.setText(null);
        }
    }

    private void updateKeypad() {
        // -2 enables every key but the zero key, -1 enables all keys
        setKeypadEnabled(value == 0 ? -2 : value < 10000 ? -1 : 0);
        // 00 is offered only after a nonzero start and while the result keeps five digits or
        // fewer, e.g. 999 becomes 99900.
        doubleZeroButton.setEnabled(value > 0 && value < 1000);
    }

    private void setKeypadEnabled(int enabledMask) {
        for (int l = keypadButtons.length; --l >= 0;)
            keypadButtons[l].setEnabled(0 != (enabledMask & 1 << l));
    }

    /**
     * Hours past 23 go into the day count: 26 h 5 min gives ((2 * 60 + 5) * 60) * 1000 = 7,500,000
     * ms and 1 day. Minutes are not carried, so 90 typed minutes add 5,400,000 ms.
     */
    protected void notifyChanged() {
        KeypadDurationPickerListener listener = this.listener;
        if (null != listener)
            listener.onDurationSet(this, ((getHours() % 24 * 60 + getMinutes()) * 60 + getSeconds()) * 1000,
                    getHours() / 24, 0);
    }

    public int getHours() {
        // Same split as the display: with seconds 12345 gives 1 h; without them it gives 123 h,
        // and % 1000 keeps three hour digits.
        return showSeconds ? value / 10000 : value / 100 % 1000;
    }

    public int getMinutes() {
        return showSeconds ? value / 100 % 100 : value % 100;
    }

    public int getSeconds() {
        return showSeconds ? value % 100 : 0;
    }

    @Override
    public void onClick(View v) {
        v.setPressed(false);
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        int id = v.getId();
        if (ViewIds.backspace == id) {
            // Backspace drops the last typed digit; each branch redraws before telling the
            // listener.
            value /= 10;
            refresh();
            notifyChanged();
        } else if (ViewIds.time == id) {
            value = value * 10 + (Integer) v.getTag();
            refresh();
            notifyChanged();
        } else if (ViewIds.double_zero == id) {
            value *= 100;
            refresh();
            notifyChanged();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        v.setPressed(false);
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        int id = v.getId();
        if (ViewIds.backspace == id) {
            // Only a nonzero value is cleared, so an empty picker sends no extra notification;
            // returning true consumes the long press.
            if (value != 0) {
                value = 0;
                refresh();
                notifyChanged();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The mode is set first, so its digit shift never touches the restored value.
        setShowSeconds(ss.showSeconds);
        value = ss.value;
        refresh();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), value, showSeconds);
    }

    public void setOnDurationChangedListener(KeypadDurationPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Turning seconds on appends 00 so typed hours and minutes keep their places (130, meaning
     * 1:30, becomes 13000). Turning them off drops the last two digits and the seconds in them.
     * This redraws but does not notify the listener.
     */
    public void setShowSeconds(boolean showSeconds) {
        if (showSeconds != this.showSeconds) {
            this.showSeconds = showSeconds;
            int visibility = showSeconds ? View.VISIBLE : View.GONE;
            secondsText.setVisibility(visibility);
            secondsSeparator.setVisibility(visibility);
            if (showSeconds)
                value *= 100;
            else
                value /= 100;
            refresh();
        }
    }

    /**
     * Parcels value, then showSeconds as 1 or 0; both directions must keep this order.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new KeypadDurationPickerStateCreator());

        public int value;
        public boolean showSeconds;

        SavedState(Parcelable superState, int value, boolean showSeconds) {
            super(superState);
            this.value = value;
            this.showSeconds = showSeconds;
        }

        protected SavedState(Parcel in, ClassLoader loader) {
            super(in);
            value = in.readInt();
            showSeconds = 0 != in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(value);
            dest.writeInt(showSeconds ? 1 : 0);
        }
    }
}
