/*
 * Forwards calendar provider requests through the shared ProxyProvider base: target URIs are built
 * on the "com.android.calendar" authority, and every non-null result cursor is wrapped in a
 * ProxyCursor.
 */
package com.gartera.timesheet.calendar;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.gartera.android.util.ProxyCursor;
import com.gartera.android.util.ProxyProvider;
import com.gartera.android.util.UriUtils;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CalendarProxyProvider extends ProxyProvider {
	@Override
	protected Cursor wrapCursor(Cursor realCursor) {
		// A null cursor from the real provider is passed on as null rather than wrapped.
		return realCursor != null ? new ProxyCursor(realCursor) : null;
	}

	@Override
	protected Uri toTargetUri(Uri uri) {
		return UriUtils.withAuthority(uri, 
				"com.android.calendar")
				.build();
	}
}
