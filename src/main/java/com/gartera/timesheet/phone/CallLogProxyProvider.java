/*
 * Maps each incoming URI to the same URI under the call_log authority and wraps non-null result
 * cursors in a ProxyCursor.
 */
package com.gartera.timesheet.phone;

import android.database.Cursor;
import android.net.Uri;

import com.gartera.android.util.ProxyCursor;
import com.gartera.android.util.ProxyProvider;
import com.gartera.android.util.UriUtils;

public class CallLogProxyProvider extends ProxyProvider {

	@Override
	protected Uri toTargetUri (Uri uri) {
		return UriUtils.withAuthority(uri, "call_log").build();
	}

	@Override
	protected Cursor wrapCursor (Cursor c) {
		return null != c ? new ProxyCursor(c) : null;
	}

}
