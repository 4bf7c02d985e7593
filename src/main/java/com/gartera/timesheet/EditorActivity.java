/*
 * Base activity for editing screens hosting one EditorFragment. Back, Up and the discard item all
 * go through confirmClose to the fragment's discard dialog. Save goes to the fragment's
 * saveChanges. The fragment reports back through EditorListener, and the activity then sets its
 * result and finishes.
 */
package com.gartera.timesheet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.gartera.android.app.FragmentHostActivity;
import com.gartera.timesheet.resources.ViewIds;

public abstract class EditorActivity extends FragmentHostActivity implements EditorListener
{
	/**
	 * getFragment must return an EditorFragment, or the cast throws ClassCastException.
	 */
	protected void confirmClose (Intent launchIntent)
	{
		((EditorFragment) getFragment()).requestClose(launchIntent);
	}

	@Override
	public void onEditorCancelled (EditorFragment fragment, Intent launchIntent)
	{
		setResult(RESULT_CANCELED, null);
		// For Up this is the parent activity's intent, started before this activity finishes.
		if (launchIntent != null)
			startActivity(launchIntent);
		finish();
	}

	protected void requestSave (Intent result)
	{
		((EditorFragment) getFragment()).saveChanges(result);
	}

	@Override
	public void onEditorSaved (EditorFragment fragment, Intent result)
	{
		// A null result finishes as RESULT_CANCELED even though a save was reported.
		setResult(result != null ? RESULT_OK : RESULT_CANCELED, result);
		finish();
	}

	@Override
	public void onBackPressed ()
	{
		confirmClose(null);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		final int itemId = item.getItemId();
		if (android.R.id.home == itemId) {
			// Null when no parent is declared, and then the editor only closes.
			final Intent launchIntent = NavUtils.getParentActivityIntent(this);
			if (launchIntent != null)
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			confirmClose(launchIntent);
			return true;
		}
		else if (ViewIds.discard == itemId) {
			confirmClose(null);
			return true;
		}
		else if (ViewIds.save == itemId) {
			// The fresh Intent is the result the fragment is given; if it comes back non-null to
			// onEditorSaved, the activity returns RESULT_OK.
			requestSave(new Intent());
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}
}
