/*
 * Callbacks taking the KeypadTimePicker, for a chosen hour and minute or a dismissal.
 */
package com.gartera.android.widget;

public interface KeypadTimePickerListener
{
	void onTimePickerDismiss (KeypadTimePicker view);

	void onTimeSet (KeypadTimePicker view, int hourOfDay, int minute);
}
