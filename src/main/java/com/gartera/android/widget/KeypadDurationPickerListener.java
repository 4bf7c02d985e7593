/*
 * Callback taking the KeypadDurationPicker and the duration split into milliseconds, days and
 * months.
 */
package com.gartera.android.widget;

public interface KeypadDurationPickerListener
{
	void onDurationSet (KeypadDurationPicker view, int milliseconds, int days, int months);
}
