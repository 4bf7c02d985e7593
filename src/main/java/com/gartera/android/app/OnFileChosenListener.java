/*
 * Receives the completed name and the type position from FileChooserDialog, which closes right
 * after.
 */
package com.gartera.android.app;

public interface OnFileChosenListener {

	void onFileChosen(FileChooserDialog fileChooser, int type, String pathname);
}
