/*
 * Shows a directory's entries in a list filled by a background loader through FileListAdapter, and
 * passes clicks to the host activity as openDirectory or openFile. setDirectory stores the
 * directory and restarts loader 1. onCreateLoader builds the query URI from currentDir, so
 * currentDir must be non-null whenever the loader is created. The refresh item shows a spinner
 * from each restart or forced load until onLoadFinished or onLoaderReset clears it. currentDir
 * survives recreation under the "path" key and is reloaded in onStart.
 */
package com.gartera.timesheet.ftp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.gartera.android.util.CursorLoader;
import com.gartera.timesheet.ext.R;

import java.io.File;

/**
 * Lists one FTP directory through FTPProxyProvider using loader id 1. The host activity must
 * implement FileListListener.
 */
public class FtpFileListFragment extends SherlockListFragment
	implements LoaderCallbacks<Cursor> {

	private FileListListener listener;
	private File currentDir;

	/**
	 * Both stay null until the options menu exists; until then setRefreshing does nothing, and
	 * onCreateOptionsMenu resyncs the spinner.
	 */
	private MenuItem refreshItem;
	private View refreshView;

	@SuppressLint("InflateParams")
	private void setRefreshing (boolean refreshing) {
		if (null != refreshItem) {
			if (refreshing) {
				// The spinner view is inflated once and reused for later refreshes.
				if (null == refreshView)
					refreshView = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_action, null);
				refreshItem.setActionView(refreshView);
			} else {
				refreshItem.setActionView(null);
			}
		}
	}

	public File getCurrentDir () {
		return currentDir;
	}

	/**
	 * Only loader 1 is handled and other ids are ignored. The cursor replaces the adapter's old
	 * one even after a failed load, and the error's message is shown in a long toast.
	 */
	public void showLoadResult (Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
			case 1:
				((CursorAdapter)getListAdapter()).swapCursor(data);
				setRefreshing(false);
				Throwable error = ((CursorLoader)loader).getError();
				if (null != error) {
					Context context = getActivity();
					Toast.makeText(context, context.getString(R.string.toast_load_failure, error.getMessage()), Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/*
	 * Public interface.
	 */

	public void setDirectory (File directory) {
		currentDir = directory;
		// A null directory destroys the loader, which clears the list through onLoaderReset. A
		// non-null one restarts the loader, dropping any load still running for the previous
		// directory.
		if (null != currentDir) {
			getLoaderManager().restartLoader(1, null, this);
			setRefreshing(true);
		} else {
			getLoaderManager().destroyLoader(1);
		}
	}

	/*
	 * OnAttach
	 */

	@Override
	public void onAttach (Activity activity) {
		super.onAttach(activity);
		listener = (FileListListener)activity;
	}

	/*
	 * OnCreate
	 */

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (null != savedInstanceState) {
			String path = savedInstanceState.getString("path");
			// Only the path is restored here; loading waits for onStart.
			currentDir = null != path ? new File(path) : null;
		}
	}

	/*
	 * OnCreateLoader
	 */

	@Override
	public Loader<Cursor> onCreateLoader (int id, Bundle args) {
		FragmentActivity activity = getActivity();
		Uri uri = FtpUris.create(activity, currentDir.getPath()).build();
		return new CursorLoader(
				activity,
				uri,
				new String[] { "_id", "_display_name", "date_modified", "type" },
				null,
				null,
				null
				);
	}

	/*
	 * OnCreateOptionsMenu
	 */

	@Override
	public void onCreateOptionsMenu (Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		menuInflater.inflate(R.menu.ftp_file_list_options, menu);
		refreshItem = menu.findItem(R.id.refresh);
		// Save is shown and enabled only when the arguments hold saveEnabled as true; a missing
		// key reads as false.
		boolean saveEnabled = getArguments().getBoolean("saveEnabled");
		MenuItem saveItem = menu.findItem(R.id.save);
		saveItem.setVisible(saveEnabled);
		saveItem.setEnabled(saveEnabled);
		// The menu can be built after a load has already started, so the spinner is synced to the
		// loader state.
		setRefreshing(getLoaderManager().hasRunningLoaders());
	}

	/*
	 * OnListItemClick
	 */

	@Override
	public void onListItemClick (ListView lv, View v, int position, long id) {
		Cursor cursor = (Cursor)lv.getItemAtPosition(position);
		// Names resolve against currentDir; for example, "docs" listed in /home opens /home/docs.
		File file = new File(currentDir, cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
		// type 2 is a directory
		if (2 == cursor.getInt(cursor.getColumnIndexOrThrow("type"))) {
			listener.openDirectory(file);
		} else {
			listener.openFile(file);
		}
	}

	/*
	 * OnLoadFinished
	 */

	@Override
	public void onLoadFinished (Loader<Cursor> loader, Cursor data) {
		showLoadResult(loader, data);
	}

	/*
	 * OnLoaderReset
	 */

	@Override
	public void onLoaderReset (Loader<Cursor> loader) {
		switch (loader.getId()) {
			case 1:
				((CursorAdapter)getListAdapter()).swapCursor(null);
				setRefreshing(false);
				break;
		}
	}

	/*
	 * OnOptionsItemSelected
	 */

	@Override
	public boolean onOptionsItemSelected (MenuItem menuItem) {
		if (R.id.refresh == menuItem.getItemId()) {
			Loader<Cursor> loader = getLoaderManager().getLoader(1);
			if (null != loader) {
				// Reloads the same directory without a restart. If no loader exists, nothing loads
				// but the item still counts as handled.
				loader.forceLoad();
				setRefreshing(true);
			}
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/*
	 * OnSaveInstanceState
	 */

	@Override
	public void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", null != currentDir ? currentDir.getPath() : null);
	}

	/*
	 * OnStart
	 */

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning to the fragment reloads currentDir, or destroys the
		// loader when currentDir is null.
		setDirectory(currentDir);
	}

	/*
	 * OnViewCreated
	 */

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter starts with no cursor; the list fills once a load swaps one in.
		setListAdapter(new FileListAdapter(getActivity()));
	}

}
