/*
 * Editor screen that creates or updates an FTP account in AccountManager and reports the outcome
 * to the account authenticator that launched it. onCreate picks up the authenticator response from
 * the intent. onEditorSaved writes the account according to the intent action and stores the
 * extras as the result. finish then sends that result, or a cancel error when nothing was saved,
 * so the caller always gets exactly one answer.
 */
package com.gartera.timesheet.ftp;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.gartera.android.util.Passwords;
import com.gartera.timesheet.EditorActivity;
import com.gartera.timesheet.EditorFragment;
import com.gartera.timesheet.ext.R;

public class AccountEditorActivity extends EditorActivity {

	/**
	 * Present only when started through the account authenticator; null means there is no caller
	 * to answer.
	 */
	private AccountAuthenticatorResponse response;
	/**
	 * Stays null until a save succeeds; finish treats null as a cancel.
	 */
	private Bundle result;

	@Override
	protected Fragment createFragment(Bundle arguments) {
		return newFragment(arguments);
	}

	public void setAccountAuthenticatorResult(Bundle result) {
		this.result = result;
	}

	@Override
	public void onEditorSaved(EditorFragment editor, Intent data) {
		final Bundle extras = data.getExtras();
		// The account is keyed by the editor's account name and this app's FTP account type, so
		// insert and edit address the same account.
		final Account acct = new Account(extras.getString(AccountManager.KEY_ACCOUNT_NAME), AccountTypes.get(this));
		final String password = extras.getString("password");
		final String action = getIntent().getAction();
		if (Intent.ACTION_INSERT.equals(action)) {
			AccountManager am = AccountManager.get(this);
			Bundle userData = new Bundle();
			userData.putString("protocol", extras.getString("protocol"));
			// Only an encrypted password is stored; FTPProxyProvider decrypts it again at login.
			am.addAccountExplicitly(acct, Passwords.encrypt(this,password), userData);
		} else if (Intent.ACTION_EDIT.equals(action)) {
			AccountManager am = AccountManager.get(this);
			am.setUserData(acct, "protocol", extras.getString("protocol"));
			// A null password from the editor removes any stored password instead of keeping the
			// old one.
			if (null != password)
				am.setPassword(acct, Passwords.encrypt(this,password));
			else
				am.clearPassword(acct);
		}
		extras.putString(AccountManager.KEY_ACCOUNT_TYPE, AccountTypes.get(this));
		// Stored before the superclass handling so that a finish triggered there reports this
		// result rather than a cancel.
		setAccountAuthenticatorResult(extras);
		super.onEditorSaved(editor, data);
		Toast.makeText(this, R.string.toast_account_saved, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The bundle argument is not used; the fragment gets a copy of the intent extras, so changes
	 * to its arguments never touch the intent.
	 */
	protected AccountEditorFragment newFragment(Bundle bundle) {
		Bundle args = getIntent().getExtras();
		if (args != null)
			args = new Bundle(args);
		else
			args = new Bundle();
		return (AccountEditorFragment) instantiateFragment(AccountEditorFragment.class, args);
	}

	@Override
	public void finish() {
		if (null != response) {
			if (null != result)
				response.onResult(result);
			else
				response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		if (null != response)
			response.onRequestContinued();
    }
}
