/*
 * Callbacks to the host when an EditorFragment's edits are discarded or saved.
 */
package com.gartera.timesheet;

import android.content.Intent;

public interface EditorListener
{
	void onEditorCancelled (EditorFragment fragment, Intent launchIntent);

	void onEditorSaved (EditorFragment fragment, Intent result);
}
