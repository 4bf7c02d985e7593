package com.gartera.android.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

/**
 * Holds the typed digits, their count and the AM/PM choice.
 */
public class KeypadTimePicker$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new KeypadTimePickerStateCreator());

    public int value;
    public int digitCount;
    public int period; // 0=none 1=AM 2=PM

    KeypadTimePicker$SavedState(Parcelable superState, int value, int digitCount, int period) {
        super(superState);
        this.value = value;
        this.digitCount = digitCount;
        this.period = period;
    }

    protected KeypadTimePicker$SavedState(Parcel in, ClassLoader loader) {
        super(in);
        // Read order must match writeToParcel: value, digitCount, period.
        value = in.readInt();
        digitCount = in.readInt();
        period = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(value);
        dest.writeInt(digitCount);
        dest.writeInt(period);
    }
}
