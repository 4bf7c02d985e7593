/*
 * Forwards contacts provider requests through ProxyProvider, rebuilding each URI with the
 * "com.android.contacts" authority and wrapping non-null result cursors in ProxyCursor.
 */
package com.gartera.timesheet.contact;

import android.database.Cursor;
import android.net.Uri;

import com.gartera.android.util.ProxyCursor;
import com.gartera.android.util.ProxyProvider;
import com.gartera.android.util.UriUtils;

public class ContactsProxyProvider extends ProxyProvider {
	@Override
    protected Cursor wrapCursor(Cursor realCursor) {
        return realCursor != null ? new ProxyCursor(realCursor) : null;
    }
	
	@Override
    protected Uri toTargetUri(Uri uri) {
        return UriUtils.withAuthority(uri, 
        		"com.android.contacts")
        		.build();
    }
}
