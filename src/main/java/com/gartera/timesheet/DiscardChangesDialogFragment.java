/*
 * Confirmation dialog asking whether to discard edits. OK hands the "launchIntent" argument to the
 * target EditorFragment's notifyCancelled; Cancel only dismisses. The target fragment must be an
 * EditorFragment, or the cast fails.
 */
package com.gartera.timesheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.gartera.timesheet.resources.StringIds;

public final class DiscardChangesDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
	/**
	 * Only the positive button registers this listener, so which is not checked.
	 */
	@Override
	public void onClick (DialogInterface dialog, int which)
	{
		((EditorFragment) getTargetFragment()).notifyCancelled((Intent) getArguments()
				.getParcelable("launchIntent"));
	}

	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		final Activity activity = getActivity();
		// Before Honeycomb the alert icon is shown; later releases get 0, meaning no icon.
		return new AlertDialog.Builder(activity)
				.setIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? android.R.drawable.ic_dialog_alert : 0)
			    .setTitle(activity.getTitle())
			    .setMessage(StringIds.dialog_discard_changes)
			    .setPositiveButton(StringIds.dialog_ok, this)
			    .setNegativeButton(StringIds.dialog_cancel, null)
			    .create();
	}
}
