/*
 * Re-exports the CheckedLayout styleable array and its two attribute indexes from the generated R
 * class under the resources package.
 */
package com.gartera.timesheet.resources;

import com.gartera.timesheet.ext.R;

/**
 * Styleable attribute arrays, as aapt gives them for res/values/attrs.xml.
 */
public final class Styleable
{
	public static final int[] CheckedLayout = R.styleable.CheckedLayout;
	public static final int CheckedLayout_android_checked = R.styleable.CheckedLayout_android_checked;
	public static final int CheckedLayout_propagateState = R.styleable.CheckedLayout_propagateState;
}
