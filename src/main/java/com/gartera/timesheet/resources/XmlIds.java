/*
 * Names one xml entry, editor_options, as a compile-time int constant.
 */
package com.gartera.timesheet.resources;

public final class XmlIds
{
	public static final int editor_options = 2131558400;
}
