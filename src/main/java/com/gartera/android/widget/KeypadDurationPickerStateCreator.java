/*
 * Creator callbacks for the support library's ParcelableCompat that rebuild
 * KeypadDurationPicker.SavedState from a Parcel, using the given class loader, and allocate typed
 * arrays of it. The untyped methods delegate to the typed ones.
 */
package com.gartera.android.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class KeypadDurationPickerStateCreator implements ParcelableCompatCreatorCallbacks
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

	public KeypadDurationPicker.SavedState newSavedState (Parcel parcel, ClassLoader loader)
	{
		return new KeypadDurationPicker.SavedState(parcel, loader);
	}

	public KeypadDurationPicker.SavedState[] newSavedStateArray (int size)
	{
		return new KeypadDurationPicker.SavedState[size];
	}
}
