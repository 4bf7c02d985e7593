package com.gartera.android.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

/**
 * Holds the entered year, month and day; -1 for month and 0 for year or day mean not entered.
 */
public class KeypadDatePicker$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new KeypadDatePickerStateCreator());

    public int year;
    public int month;
    public int day;

    KeypadDatePicker$SavedState(Parcelable superState, int year, int month, int day) {
        super(superState);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    protected KeypadDatePicker$SavedState(Parcel in, ClassLoader loader) {
        super(in);
        // Read order must match the write order in writeToParcel.
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }
}
