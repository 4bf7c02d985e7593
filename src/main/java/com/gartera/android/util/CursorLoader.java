/*
 * Resets the stored error before each load and sets it when the query throws. It then returns
 * null, so the loader's callbacks get a null cursor to check against getError().
 */
package com.gartera.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The support CursorLoader, except that a failed query (the provider's error) delivers a null
 * cursor and is kept for getError() instead of crashing the app.
 */
public class CursorLoader extends android.support.v4.content.CursorLoader {

	/**
	 * Written on the loader's background thread and read on the caller's thread, hence volatile.
	 */
	private volatile Throwable error;

	public CursorLoader (Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * The error of the last load, or null when it succeeded.
	 */
	public Throwable getError () {
		return error;
	}

	@Override
	public Cursor loadInBackground () {
		try {
			error = null;
			return super.loadInBackground();
		} catch (RuntimeException e) {
			error = e;
			return null;
		}
	}
}
