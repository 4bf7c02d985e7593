/*
 * Abstract editor fragment that adds the editor options menu and keeps its host activity as
 * EditorListener while attached. requestClose shows the discard dialog with the launch intent
 * stored in its arguments. notifyCancelled, called from that dialog, and notifySaved both forward
 * to the listener.
 */
package com.gartera.timesheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.gartera.android.util.DialogFragments;
import com.gartera.timesheet.resources.XmlIds;

public abstract class EditorFragment extends SherlockFragment
{
	/**
	 * Null if the host does not implement EditorListener or after detach; notifications are then
	 * dropped.
	 */
	private EditorListener listener;

	public void requestClose (Intent launchIntent)
	{
		showDiscardDialog(launchIntent);
	}

	public abstract void saveChanges (Intent result);

	protected void notifyCancelled (Intent launchIntent)
	{
		if (listener != null)
			listener.onEditorCancelled(this, launchIntent);
	}

	public void notifySaved (Intent result)
	{
		if (listener != null)
			listener.onEditorSaved(this, result);
	}

	protected void showDiscardDialog (Intent launchIntent)
	{
		final Bundle args = new Bundle();
		// Stored under the same "launchIntent" key that DiscardChangesDialogFragment reads back;
		// null is allowed and means no activity to launch.
		args.putParcelable("launchIntent", launchIntent);
		DialogFragments.show(this, DiscardChangesDialogFragment.class, args);
	}

	@Override
	public void onAttach (Activity activity)
	{
		super.onAttach(activity);
		if (activity instanceof EditorListener)
			listener = (EditorListener) activity;
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater inflater)
	{
		inflater.inflate(XmlIds.editor_options, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDetach ()
	{
		super.onDetach();
		// Dropped so that no reference to the detached activity is kept.
		listener = null;
	}
}
