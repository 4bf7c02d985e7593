/*
 * Callback for a picked entry: directories go to openDirectory, everything else to openFile.
 */
package com.gartera.timesheet.ftp;

import java.io.File;

public interface FileListListener {

	void openFile (File file);

	void openDirectory (File dir);

}
