/*
 * Two-page picker for FTP content: page 0 lists the accounts, page 1 browses the chosen account's
 * directories. File paths here start with the account name as their root segment, so
 * "user@host/docs/a.txt" is turned by FtpUris into a provider URI. Picking an account switches to
 * the list page. Picking a file returns its URI with read permission, and going back climbs
 * directories until the root, where the account page returns.
 */
package com.gartera.timesheet.ftp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.gartera.android.app.PagerActivity;
import com.gartera.timesheet.ext.R;

import java.io.File;

public class GetContentActivity extends PagerActivity implements PathChooser, FileListListener {

	static final int PAGE_LIST = 1;
	private static final int PAGE_ACCOUNTS = 0;
	
	@Override
	public void openFile(File file) {
		Uri uri = FtpUris.create(this, file.getPath()).build();
		setResult(RESULT_OK, new Intent(null, uri).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
		finish();
	}
	
	@Override
	public void onPathSelected(String authority) {
		setCurrentPage(PAGE_LIST);
		// The account name becomes the root directory, so its parent is null and onBackPressed
		// knows when to leave the list page.
		openDirectory(new File(authority));
	}
	
	@Override
	public void openDirectory(File dir) {
		getSupportActionBar().setSubtitle(dir.toString());
		((FtpFileListFragment)getPageFragment(PAGE_LIST)).setDirectory(dir);
	}
	
	@Override
	public int getPageCount() {
		return 2; 
	}
	
	@Override
	protected Fragment createFragment(int position) {
		Fragment fragment;
		Intent intent = getIntent();
		// Both pages get a copy of the intent extras plus a page-specific entry, so the intent's
		// own extras stay untouched.
		Bundle extras = intent.getExtras();
		Bundle arguments;
		if (extras != null)
			arguments = new Bundle(extras);
		else
			arguments = new Bundle();
		switch (position) {
		case PAGE_ACCOUNTS:
			arguments.putParcelable("_data", intent.getData());
			fragment = instantiateFragment(SourceFragment.class, arguments);
			break;
		case PAGE_LIST :
			arguments.putBoolean("saveEnabled", isSaveEnabled());
			fragment = instantiateFragment(FtpFileListFragment.class, arguments);
			break;
		default :
			fragment = null;
		}
		return fragment;
	}

	@Override
	protected CharSequence getTitle(int position) {
		return null;
	}

	/**
	 * Subclasses that pick a save destination return true, which reaches the list page as
	 * "saveEnabled".
	 */
	protected boolean isSaveEnabled() {
		return false;
	}
	
	@Override
	public void onBackPressed() {
		switch (getCurrentPage()) {
		case PAGE_ACCOUNTS:
			setResult(RESULT_CANCELED, null);
			finish();
			break;
		case PAGE_LIST:
			final FtpFileListFragment fileList = (FtpFileListFragment)getPageFragment(PAGE_LIST);
			final File parentDir = fileList.getCurrentDir().getParentFile();
			// Example: from "user@host", getParentFile returns null, so the account page is shown
			// and the list is cleared with a null directory.
			if (null == parentDir) {
				getSupportActionBar().setSubtitle(R.string.title_ftp_accounts);
				setCurrentPage(PAGE_ACCOUNTS);
			}
			fileList.setDirectory(parentDir);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftp_content_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (android.R.id.home == itemId) {
			setResult(RESULT_CANCELED, null);
			finish();
		} else if (R.id.account == itemId) {
			setCurrentPage(PAGE_ACCOUNTS);
			((FtpFileListFragment)getPageFragment(PAGE_LIST)).setDirectory(null);
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Intent intent = getIntent();
		ActionBar actionBar = getSupportActionBar();
		final String title = intent.getStringExtra(Intent.EXTRA_TITLE);
		if (null != title)
			actionBar.setTitle(title);
		actionBar.setSubtitle(R.string.title_ftp_accounts);
	}
}
