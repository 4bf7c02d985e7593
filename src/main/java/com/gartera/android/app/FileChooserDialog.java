/*
 * Builds the save-as view from a layout and fills the spinner from a label array whose positions
 * index the extensions array. Once the dialog is created, it replaces OK's click handling so that
 * choose() decides when the dialog closes. The spinner position is the type passed to the
 * listener, so labels and extensions must line up one to one.
 */
package com.gartera.android.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.gartera.timesheet.ext.R;

/**
 * Save-as dialog: an editable file name and, given type and extension arrays, a choice of type.
 * OK hands the listener the name, completed with the type's extension where it lacks it; an empty
 * name keeps the dialog open. Cancel cancels the dialog.
 */
public class FileChooserDialog extends AlertDialog {

	private final OnFileChosenListener listener;
	/**
	 * Indexed by the type position; a null entry means the name is passed on unchanged.
	 */
	private final String[] extensions;
	private final EditText name;
	private final Spinner types;

	/**
	 * One extension and no label array: the spinner is hidden and the type is always 0, so "hours"
	 * with "csv" becomes "hours.csv".
	 */
	public FileChooserDialog(Context context, OnFileChosenListener listener, String extension, String filename) {
		this(context, listener, 0, new String[] { extension }, filename);
	}

	/**
	 * Both ints are array resource ids, labels and extensions, of equal length.
	 */
	public FileChooserDialog(Context context, OnFileChosenListener listener, int types, int extensions, String filename) {
		this(context, listener, types, context.getResources().getStringArray(extensions), filename);
	}

	private FileChooserDialog(Context context, OnFileChosenListener listener, int typeLabels, String[] extensions,
			String filename) {
		super(context);
		this.listener = listener;
		this.extensions = extensions;
		final View view = LayoutInflater.from(context).inflate(R.layout.save_as_dialog, null);
		name = (EditText)view.findViewById(android.R.id.edit);
		name.setText(filename);
		types = (Spinner)view.findViewById(android.R.id.list);
		// A label id of 0 means there is no choice of type.
		if (0 != typeLabels) {
			final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, typeLabels,
					android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			types.setAdapter(adapter);
		} else {
			types.setVisibility(View.GONE);
		}
		setTitle(R.string.dialog_save_as);
		setView(view);
		// A null listener still creates the button; onCreate then takes over its clicks.
		setButton(BUTTON_POSITIVE, context.getText(R.string.dialog_ok), (OnClickListener)null);
		setButton(BUTTON_NEGATIVE, context.getText(R.string.dialog_cancel), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancel();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here so that OK only closes the dialog when a name is accepted.
		getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose();
			}
		});
	}

	private void choose() {
		String pathname = name.getText().toString();
		if (pathname.length() == 0)
			return;
		// A hidden spinner yields 0, the only extension.
		final int type = types.getVisibility() == View.VISIBLE ? types.getSelectedItemPosition() : 0;
		final String extension = extensions[type];
		// The test is case-sensitive: with "csv", "week.csv" stays as it is, while "week.CSV" and
		// "week.txt" gain ".csv".
		if (null != extension && !pathname.endsWith("." + extension))
			pathname += "." + extension;
		listener.onFileChosen(this, type, pathname);
		dismiss();
	}
}
