/*
 * Bound service that hands the FTP AccountAuthenticator's binder to AccountManager; it is created
 * in onCreate, before any bind, and other bind actions get null.
 */
package com.gartera.timesheet.ftp;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

@SuppressLint("Registered")
public class AuthenticatorService extends Service {

	private AccountAuthenticator authenticator;

	@Override
	public IBinder onBind(Intent intent) {
		if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction()))
			return authenticator.getIBinder();
		return null;
	}

	@Override
	public void onCreate() {
		authenticator = new AccountAuthenticator(this, this);
	}
}
