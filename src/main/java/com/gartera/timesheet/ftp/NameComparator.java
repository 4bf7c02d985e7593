/*
 * Uses String.compareTo, so case matters: "Z.txt" sorts before "a.txt".
 */
package com.gartera.timesheet.ftp;

import java.util.Comparator;

import org.apache.commons.net.ftp.FTPFile;

/**
 * Orders FTP files by name.
 */
class NameComparator implements Comparator<FTPFile> {

	@Override
	public int compare(FTPFile lhs, FTPFile rhs) {
		return lhs.getName().compareTo(rhs.getName());
	}
}
