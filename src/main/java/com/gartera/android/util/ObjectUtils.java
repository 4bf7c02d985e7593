/*
 * Returns the object itself, or the default when the object is null.
 */
package com.gartera.android.util;

public final class ObjectUtils {

	public static <T> T defaultIfNull(T object, T defaultValue) {
		return null != object ? object : defaultValue;
	}
}
