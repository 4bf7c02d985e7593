/*
 * Splits the path on slashes and appends each non-empty segment, so leading, trailing and doubled
 * slashes vanish.
 */
package com.gartera.timesheet.ftp;

import android.content.Context;
import android.net.Uri;

/**
 * Content URIs of FTPProxyProvider: the first path segment is the FTP authority user@host[:port],
 * the rest is the remote path.
 */
public final class FtpUris {

	public static Uri.Builder create(Context context, String authority, String path) {
		// For example, "bob@host" and "/out/week.csv" give the segments bob@host, out and week.csv
		// under the package's ftp authority.
		return create(context, authority + "/" + path);
	}

	/**
	 * The first segment of path is the FTP authority.
	 */
	public static Uri.Builder create(Context context, String path) {
		final Uri.Builder builder = new Uri.Builder()
			.scheme("content")
			.authority(context.getPackageName() + ".ftp");
		for (String segment : path.split("/")) {
			if (segment.length() > 0)
				builder.appendPath(segment);
		}
		return builder;
	}
}
