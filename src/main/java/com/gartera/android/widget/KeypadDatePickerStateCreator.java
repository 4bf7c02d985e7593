/*
 * Creator callbacks for the support library's ParcelableCompat that rebuild
 * KeypadDatePicker.SavedState from a Parcel, using the given class loader, and allocate typed
 * arrays of it. The untyped interface methods delegate to the typed ones.
 */
package com.gartera.android.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class KeypadDatePickerStateCreator implements ParcelableCompatCreatorCallbacks
{
	@Override
	public Object createFromParcel (Parcel source, ClassLoader loader)
	{
		return newSavedState(source, loader);
	}

	@Override
	public Object[] newArray (int size)
	{
		return newSavedStateArray(size);
	}

	public KeypadDatePicker.SavedState newSavedState (Parcel parcel, ClassLoader loader)
	{
		return new KeypadDatePicker.SavedState(parcel, loader);
	}

	public KeypadDatePicker.SavedState[] newSavedStateArray (int size)
	{
		// Elements start out null; the platform fills them while unparcelling.
		return new KeypadDatePicker.SavedState[size];
	}
}
