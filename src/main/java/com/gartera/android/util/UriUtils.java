/*
 * Copies a URI into a builder with only its authority changed, ready for further edits.
 */
package com.gartera.android.util;

import android.net.Uri;

public final class UriUtils {

	/**
	 * The builder of uri with its authority replaced; path and query stay.
	 */
	public static Uri.Builder withAuthority(Uri uri, String authority) {
		return uri.buildUpon().authority(authority);
	}
}
