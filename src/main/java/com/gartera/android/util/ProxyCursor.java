/*
 * Wraps a cursor unchanged, with every call going to the wrapped one.
 */
package com.gartera.android.util;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * The cursor a ProxyProvider hands back, wrapping the target provider's.
 */
public class ProxyCursor extends CursorWrapper {

	public ProxyCursor(Cursor cursor) {
		super(cursor);
	}
}
