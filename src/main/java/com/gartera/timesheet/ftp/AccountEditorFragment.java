/*
 * When editing, reads the account from AccountManager into the fields. On save, it checks host and
 * user, builds the account name from user, host and port, and puts it into the result intent for
 * notifySaved, together with the plain password and the protocol. Since the name identifies the
 * account, editing locks the fields it is built from.
 */
package com.gartera.timesheet.ftp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.gartera.android.util.Passwords;
import com.gartera.timesheet.EditorFragment;
import com.gartera.timesheet.ext.R;

/**
 * Edits an FTP account: host, port, user, password and protocol. With KEY_ACCOUNT_NAME among its
 * arguments it edits that account, whose name (the FTP authority user@host[:port]) stays as it is.
 */
public class AccountEditorFragment extends EditorFragment {

	private EditText host;
	private EditText port;
	private EditText user;
	private EditText password;
	private Spinner protocol;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.account_editor, container, false);
		host = (EditText) view.findViewById(R.id.host);
		port = (EditText) view.findViewById(R.id.port);
		user = (EditText) view.findViewById(R.id.user);
		password = (EditText) view.findViewById(R.id.password);
		protocol = (Spinner) view.findViewById(R.id.protocol);
		// getArguments() must be set, or this throws.
		final String name = getArguments().getString(AccountManager.KEY_ACCOUNT_NAME);
		if (null != name) {
			host.setEnabled(false);
			port.setEnabled(false);
			user.setEnabled(false);
			// Only on a fresh view; after a restore the fields bring back their own state.
			if (null == savedInstanceState)
				load(name);
		}
		return view;
	}

	@SuppressWarnings("unchecked")
	private void load(String name) {
		final Uri uri = Uri.parse("ftp://" + name);
		host.setText(uri.getHost());
		if (uri.getPort() != -1)
			port.setText(String.valueOf(uri.getPort()));
		user.setText(uri.getUserInfo());
		final AccountManager am = AccountManager.get(getActivity());
		final Account acct = new Account(name, AccountTypes.get(getActivity()));
		// The stored password is encrypted with Passwords; a null one leaves the field empty.
		password.setText(Passwords.decrypt(getActivity(), am.getPassword(acct)));
		final int position = ((ArrayAdapter<CharSequence>) protocol.getAdapter()).getPosition(am.getUserData(acct, "protocol"));
		// A protocol not among the spinner's entries, or none stored, keeps the default selection.
		if (position >= 0)
			protocol.setSelection(position);
	}

	private boolean isFilled(EditText field) {
		if (field.length() > 0)
			return true;
		field.setError(getString(R.string.error_required));
		field.requestFocus();
		return false;
	}

	@Override
	public void saveChanges(Intent result) {
		if (!isFilled(host) || !isFilled(user))
			return;
		final String name = user.getText() + "@" + host.getText() + (port.length() > 0 ? ":" + port.getText() : "");
		result.putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
		// An empty password is passed on as null.
		result.putExtra("password", password.length() > 0 ? password.getText().toString() : null);
		result.putExtra("protocol", protocol.getSelectedItem().toString());
		notifySaved(result);
	}
}
