/*
 * Wraps FileChooserDialog in a DialogFragment configured from its arguments bundle, which must not
 * be null. A chosen file or a cancel is forwarded, along with that same bundle, to the host
 * activity when it implements FileChooserListener, so the caller can tell requests apart by their
 * arguments. If the host is not a listener, or getActivity returns null after detach, the result
 * is dropped.
 */
package com.gartera.timesheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.gartera.android.app.FileChooserDialog;
import com.gartera.android.app.OnFileChosenListener;

public class FileChooserDialogFragment extends DialogFragment implements OnFileChosenListener
{
	@Override
	public void onFileChosen (FileChooserDialog fileChooser, int type, String pathname)
	{
		final FragmentActivity activity = getActivity();
		if (activity instanceof FileChooserListener)
			((FileChooserListener) activity).onFileChosen(getArguments(), type, pathname);
	}

	@Override
	public void onCancel (DialogInterface dialog)
	{
		// super first so the base DialogFragment handles the cancel before the host is told.
		super.onCancel(dialog);
		final FragmentActivity activity = getActivity();
		if (activity instanceof FileChooserListener)
			((FileChooserListener) activity).onFileChooserCancelled(getArguments());
	}

	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		final Bundle arguments = getArguments();
		final FileChooserDialog dialog;
		// The int form needs both "types" and "extensions"; if either is missing, the single
		// "extension" string form is used.
		if (arguments.containsKey("types") && arguments.containsKey("extensions"))
			dialog = new FileChooserDialog(getActivity(), this, arguments.getInt("types"),
					arguments.getInt("extensions"), arguments.getString("filename"));
		else
			dialog = new FileChooserDialog(getActivity(), this, arguments.getString("extension"),
					arguments.getString("filename"));
		// The title may be given either as a string resource or as text
		final int title = arguments.getInt("title", 0);
		if (title != 0)
			dialog.setTitle(title);
		// A single "title" key holds either an int or text, so only one branch applies. An int
		// makes getCharSequence return null, and text makes getInt return 0.
		final CharSequence titleString = arguments.getCharSequence("title");
		if (titleString != null)
			dialog.setTitle(titleString);
		return dialog;
	}
}
