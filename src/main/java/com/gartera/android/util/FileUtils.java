package com.gartera.android.util;

import android.content.Context;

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
		return File.createTempFile(prefix, suffix, context.getCacheDir());
	}

	/**
	 * Copies the stream into the file, and closes the stream.
	 */
	public static void copy(InputStream in, File file) throws IOException {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while (-1 != (count = in.read(buffer)))
					out.write(buffer, 0, count);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
