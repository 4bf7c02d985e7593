/*
 * Wraps the two formats the system's date and time settings give for the context and writes both
 * into one buffer, so the output reads "<date> <time>". Parsing reads only the date, with the date
 * format.
 */
package com.gartera.android.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Formats a date with the context's user date format, then a space, then its user time format.
 */
public class ContextDateFormat extends DateFormat {

	private final DateFormat date;
	private final DateFormat time;

	public ContextDateFormat (Context context) {
		// Taken once here, so a later change of the user's settings shows only in a new instance.
		date = android.text.format.DateFormat.getDateFormat(context);
		time = android.text.format.DateFormat.getTimeFormat(context);
	}

	@Override
	public StringBuffer format (Date value, StringBuffer buffer, FieldPosition position) {
		date.format(value, buffer, position);
		return time.format(value, buffer.append(' '), position);
	}

	@Override
	public Date parse (String source, ParsePosition position) {
		return date.parse(source, position);
	}
}
