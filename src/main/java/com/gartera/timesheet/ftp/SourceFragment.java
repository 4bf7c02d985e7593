/*
 * Fills a string adapter with the names of the accounts of the FTP type each time the view is
 * created, so accounts added in the meantime appear then. It shows an empty text when there are
 * none. A click passes the clicked name on.
 */
package com.gartera.timesheet.ftp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.gartera.timesheet.ext.R;

/**
 * Lists the FTP accounts by name. A click hands the account's name, its FTP authority, to the
 * host activity, which must implement PathChooser.
 */
public class SourceFragment extends SherlockListFragment {

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		for (Account account : AccountManager.get(getActivity()).getAccountsByType(AccountTypes.get(getActivity())))
			adapter.add(account.name);
		setEmptyText(getString(R.string.empty_ftp_accounts));
		setListAdapter(adapter);
	}

	/**
	 * The cast throws ClassCastException if the activity does not implement PathChooser.
	 */
	@Override
	public void onListItemClick (ListView lv, View v, int position, long id) {
		((PathChooser) getActivity()).onPathSelected((String) lv.getItemAtPosition(position));
	}
}
