package com.gartera.timesheet.resources;

import com.gartera.timesheet.ext.R;

/**
 * Styleable attribute arrays, as aapt gives them for res/values/attrs.xml.
 */
public final class Styleable
{
	/**
	 * Index 0 is android:checked, index 1 propagateState.
	 */
	public static final int[] CheckedLayout = R.styleable.CheckedLayout;
}
