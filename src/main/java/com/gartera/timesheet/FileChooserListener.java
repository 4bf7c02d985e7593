package com.gartera.timesheet;

import android.os.Bundle;

/**
 * The dialog's arguments are handed back so the activity can tell which request a result belongs
 * to.
 */
public interface FileChooserListener
{
	void onFileChooserCancelled (Bundle arguments);

	void onFileChosen (Bundle arguments, int type, String pathname);
}
