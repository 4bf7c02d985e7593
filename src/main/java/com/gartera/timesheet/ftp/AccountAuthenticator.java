/*
 * Each offered call answers with a bundle holding only KEY_INTENT, so AccountManager launches the
 * editor instead of getting a result. The response object travels in the intent, so the editor can
 * send the outcome back. The account type and options passed in are not read.
 */
package com.gartera.timesheet.ftp;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Answers AccountManager with the intent of AccountEditorActivity: ACTION_INSERT to add an
 * account, ACTION_EDIT with the account's name to update its credentials. What it doesn't offer
 * is refused with UnsupportedOperationException, which AccountManager reports as unsupported.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

	/**
	 * The context in which the editor activity class is resolved, apart from the one given to the
	 * base class.
	 */
	private final Context packageContext;

	public AccountAuthenticator(Context context, Context packageContext) {
		super(context);
		this.packageContext = packageContext;
	}

	/**
	 * Sets the component and the response on the given intent and wraps it as the KEY_INTENT
	 * result.
	 */
	private Bundle editorIntent(AccountAuthenticatorResponse response, Intent intent) {
		intent.setClass(packageContext, AccountEditorActivity.class)
			.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
		final Bundle result = new Bundle();
		result.putParcelable(AccountManager.KEY_INTENT, intent);
		return result;
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) {
		// Account type, token type, features and options are ignored; every add opens a blank
		// editor.
		return editorIntent(response, new Intent(Intent.ACTION_INSERT));
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
		// The name tells the editor which account to load.
		return editorIntent(response,
				new Intent(Intent.ACTION_EDIT).putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name));
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		// Thrown for every operation that has no editor screen here.
		throw new UnsupportedOperationException();
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle options) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		throw new UnsupportedOperationException();
	}
}
