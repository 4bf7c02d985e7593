/*
 * The argument is the account's name, user@host[:port], which serves as the FTP authority.
 */
package com.gartera.timesheet.ftp;

/**
 * Receives the account chosen on SourceFragment. It is implemented by the host activity.
 */
public interface PathChooser {

	void onPathSelected (String authority);

}
