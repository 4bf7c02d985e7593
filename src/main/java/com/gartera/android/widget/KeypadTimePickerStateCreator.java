/*
 * Creator callbacks for the support library's ParcelableCompat that rebuild
 * KeypadTimePicker.SavedState from a Parcel, using the given class loader, and allocate typed
 * arrays of it. The untyped methods delegate to the typed ones.
 */
package com.gartera.android.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class KeypadTimePickerStateCreator implements ParcelableCompatCreatorCallbacks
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

	public KeypadTimePicker.SavedState newSavedState (Parcel parcel, ClassLoader loader)
	{
		return new KeypadTimePicker.SavedState(parcel, loader);
	}

	public KeypadTimePicker.SavedState[] newSavedStateArray (int size)
	{
		return new KeypadTimePicker.SavedState[size];
	}
}
