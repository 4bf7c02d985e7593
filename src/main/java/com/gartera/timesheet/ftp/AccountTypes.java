/*
 * Derives the FTP account type from the package name by appending ".ftp".
 */
package com.gartera.timesheet.ftp;

import android.content.Context;

/**
 * The FTP account type, the same string that res/xml/authenticator.xml declares.
 */
public final class AccountTypes {

	public static String get(Context context) {
		return context.getPackageName() + ".ftp";
	}
}
