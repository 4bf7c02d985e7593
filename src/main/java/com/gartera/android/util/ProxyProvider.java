/*
 * Subclasses map each incoming URI to another provider's URI. Requests are then forwarded and
 * their results returned unchanged, except the query cursor, which wrapCursor may replace. The
 * target must not map back to this provider's authority, or each call would forward to itself.
 */
package com.gartera.android.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Forwards every request to the provider at toTargetUri(uri) through the ContentResolver. A
 * query's cursor is handed back through wrapCursor.
 */
public abstract class ProxyProvider extends ContentProvider {

	protected abstract Uri toTargetUri(Uri uri);

	protected abstract Cursor wrapCursor(Cursor cursor);

	@Override
	public boolean onCreate() {
		// Nothing to set up, since the target provider does all the work.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The resolver may return null, which wrapCursor then receives.
		return wrapCursor(getContext().getContentResolver()
				.query(toTargetUri(uri), projection, selection, selectionArgs, sortOrder));
	}

	@Override
	public String getType(Uri uri) {
		return getContext().getContentResolver().getType(toTargetUri(uri));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return getContext().getContentResolver().insert(toTargetUri(uri), values);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return getContext().getContentResolver().delete(toTargetUri(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return getContext().getContentResolver().update(toTargetUri(uri), values, selection, selectionArgs);
	}
}
