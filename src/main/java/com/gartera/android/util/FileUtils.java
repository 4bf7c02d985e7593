package com.gartera.android.util;

import java.net.FileNameMap;
import java.net.URLConnection;

public final class FileUtils {

	public static FileNameMap getFileNameMap() {
		return URLConnection.getFileNameMap();
	}
}
