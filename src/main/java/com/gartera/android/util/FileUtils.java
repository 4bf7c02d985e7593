/*
 * Helpers for storing incoming content: a stream is copied into a cache file, and names are
 * cleaned and split at their extension. A URI's display name and size come from the file itself
 * for file: and from its provider otherwise.
 */
package com.gartera.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

public final class FileUtils {

	public static FileNameMap getFileNameMap() {
		return URLConnection.getFileNameMap();
	}

	/**
	 * A new empty file in the app's cache folder.
	 */
	public static File createTempFile(Context context, String prefix, String suffix) throws IOException {
		// File.createTempFile puts random characters between prefix and suffix and needs a prefix
		// of at least three characters.
		return File.createTempFile(prefix, suffix, context.getCacheDir());
	}

	/**
	 * Copies the stream into the file, and closes the stream.
	 */
	public static void copy(InputStream in, File file) throws IOException {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// Reads up to 8 KiB at a time until read returns -1 at the end of the stream.
				byte[] buffer = new byte[8192];
				int count;
				while (-1 != (count = in.read(buffer)))
					out.write(buffer, 0, count);
			} finally {
				// Nested finally blocks close both streams even when reading or writing throws,
				// the output first, then the input.
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * The name with each character a file name can't hold replaced by '_'.
	 */
	public static String sanitizeFileName(String name) {
		// For example "a/b:c?.txt" becomes "a_b_c_.txt"; control characters below 0x20 are
		// replaced as well.
		return name.replaceAll("[\\x00-\\x1f/\\\\:*?\"<>|]", "_");
	}

	/**
	 * The part after the last dot, or null when the name has no dot.
	 */
	public static String getExtension(String name) {
		final int dot = name.lastIndexOf('.');
		// "report.tar.gz" gives "gz", and "name." gives an empty string.
		return dot < 0 ? null : name.substring(dot + 1);
	}

	/**
	 * _display_name and _size of a content: or file: stream; a missing one is left out.
	 */
	public static ContentValues queryMetadata(Context context, Uri uri) {
		final ContentValues values = new ContentValues();
		if ("file".equals(uri.getScheme())) {
			final File file = new File(uri.getPath());
			values.put(OpenableColumns.DISPLAY_NAME, file.getName());
			// length() is 0 for a file that does not exist.
			values.put(OpenableColumns.SIZE, file.length());
		} else {
			final Cursor cursor = context.getContentResolver().query(uri,
					new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE }, null, null, null);
			// A null cursor, when no provider answers, leaves values empty.
			if (null != cursor) {
				try {
					if (cursor.moveToFirst()) {
						values.put(OpenableColumns.DISPLAY_NAME, cursor.getString(0));
						// Only the first row is read; a null size leaves SIZE out.
						if (!cursor.isNull(1))
							values.put(OpenableColumns.SIZE, cursor.getLong(1));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return values;
	}
}
