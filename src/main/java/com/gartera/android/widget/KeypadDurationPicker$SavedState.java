package com.gartera.android.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

/**
 * Holds the typed duration digits and whether seconds are shown.
 */
public class KeypadDurationPicker$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new KeypadDurationPickerStateCreator());

    public int value;
    public boolean showSeconds;

    KeypadDurationPicker$SavedState(Parcelable superState, int value, boolean showSeconds) {
        super(superState);
        this.value = value;
        this.showSeconds = showSeconds;
    }

    protected KeypadDurationPicker$SavedState(Parcel in, ClassLoader loader) {
        super(in);
        value = in.readInt();
        // showSeconds travels as an int, 1 or 0. The read order matches writeToParcel.
        showSeconds = 0 != in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(value);
        dest.writeInt(showSeconds ? 1 : 0);
    }
}
