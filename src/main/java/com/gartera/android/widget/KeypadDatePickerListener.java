/*
 * Callbacks taking the KeypadDatePicker, for a chosen date or a dismissal.
 */
package com.gartera.android.widget;

public interface KeypadDatePickerListener
{
	void onDatePickerDismiss (KeypadDatePicker view);

	void onDateSet (KeypadDatePicker view, int year, int monthOfYear, int dayOfMonth);
}
