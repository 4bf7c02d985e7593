/*
 * Tests the FTP account editor the way the system reaches it. AuthenticatorService is bound, and
 * addAccount or updateCredentials is called on its authenticator with a response object that
 * stores whatever comes back. AccountEditorActivity is then started from the intent in that
 * answer. Its fields are filled and saved through the save menu item, and the account stored in
 * AccountManager and the final answer sent to the response are both checked. Every test starts
 * with bind, and start clears the answer, so after saving the field holds only what the editor
 * itself sent.
 */
package com.gartera.timesheet.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.gartera.android.util.Passwords;
import com.gartera.timesheet.ext.R;
import com.gartera.timesheet.resources.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountEditorActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final AccountManager am = AccountManager.get(context);
	/**
	 * Written by the response callbacks: the last result bundle, or an error code stored under
	 * KEY_ERROR_CODE.
	 */
	private Bundle answer;
	private IAccountAuthenticator authenticator;
	private IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
		@Override
		public void onResult(Bundle result) {
			answer = result;
		}

		@Override
		public void onRequestContinued() {
		}

		@Override
		public void onError(int code, String message) {
			// Errors are put into a bundle, so tests read results and failures from one field.
			answer = new Bundle();
			answer.putInt(AccountManager.KEY_ERROR_CODE, code);
		}
	};

	@Before
	public void bind() {
		// Android's AccountManagerService, the authenticator's real caller, holds this permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
		Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT);
		// Binding with the authenticator action gives the service's binder, and asInterface turns
		// it into the IAccountAuthenticator interface.
		authenticator = IAccountAuthenticator.Stub.asInterface(
				Robolectric.buildService(AuthenticatorService.class, intent).create().get().onBind(intent));
	}

	/** Starts the editor from the intent the authenticator answered with. */
	private Activity start(Intent intent) {
		// Cleared so that a later assertion cannot see the authenticator's own answer that carried
		// this intent.
		answer = null;
		return Robolectric.buildActivity(AccountEditorActivity.class, intent).setup().get();
	}

	private Activity add() throws Exception {
		// The test reads the answer right after this call, so the authenticator must answer
		// through the response before the call returns.
		authenticator.addAccount(response, AccountTypes.get(context), null, null, null);
		Intent intent = answer.getParcelable(AccountManager.KEY_INTENT);
		assertEquals(Intent.ACTION_INSERT, intent.getAction());
		return start(intent);
	}

	private Activity edit(Account account) throws Exception {
		authenticator.updateCredentials(response, account, null, null);
		Intent intent = answer.getParcelable(AccountManager.KEY_INTENT);
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		return start(intent);
	}

	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void save(Activity activity) {
		// Saving goes through the options menu item, and idling lets posted work finish before the
		// result is checked.
		shadowOf(activity).clickMenuItem(ViewIds.save);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String password(Account account) {
		// Passwords are stored encrypted, so the test decrypts them with the same context.
		return Passwords.decrypt(context, am.getPassword(account));
	}

	private Activity addFtpAccount() throws Exception {
		Activity activity = add();
		fill(activity, R.id.host, "127.0.0.1");
		fill(activity, R.id.port, "2121");
		fill(activity, R.id.user, "user");
		fill(activity, R.id.password, "secret");
		save(activity);
		return activity;
	}

	@Test
	public void addAccountSavesItAndAnswersTheAuthenticator() throws Exception {
		Activity activity = addFtpAccount();

		Account account = new Account("user@127.0.0.1:2121", AccountTypes.get(context));
		assertEquals(1, am.getAccountsByType(AccountTypes.get(context)).length);
		assertEquals(account, am.getAccountsByType(AccountTypes.get(context))[0]);
		assertEquals("ftp", am.getUserData(account, "protocol"));
		assertEquals("secret", password(account));
		assertEquals(account.name, answer.getString(AccountManager.KEY_ACCOUNT_NAME));
		assertEquals(account.type, answer.getString(AccountManager.KEY_ACCOUNT_TYPE));
		assertTrue(activity.isFinishing());
		// A successful save finishes the editor with RESULT_OK and answers the authenticator with
		// the new account's name and type.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void editChangesProtocolAndPasswordAndKeepsTheName() throws Exception {
		addFtpAccount();
		Account account = am.getAccountsByType(AccountTypes.get(context))[0];

		Activity activity = edit(account);
		assertEquals("127.0.0.1", ((EditText) activity.findViewById(R.id.host)).getText().toString());
		// On edit the host field is shown but disabled, because the account name is built from it.
		assertFalse(activity.findViewById(R.id.host).isEnabled());
		assertEquals("secret", ((EditText) activity.findViewById(R.id.password)).getText().toString());
		((Spinner) activity.findViewById(R.id.protocol)).setSelection(1);
		fill(activity, R.id.password, "other");
		save(activity);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(account.name, answer.getString(AccountManager.KEY_ACCOUNT_NAME));
		assertEquals(1, am.getAccountsByType(AccountTypes.get(context)).length);
		assertEquals("ftps", am.getUserData(account, "protocol"));
		assertEquals("other", password(account));

		activity = edit(account);
		assertEquals(1, ((Spinner) activity.findViewById(R.id.protocol)).getSelectedItemPosition());
		fill(activity, R.id.password, "");
		save(activity);
		// Saving an empty password removes the stored password rather than storing an encrypted
		// empty string.
		assertNull(am.getPassword(account));
	}

	@Test
	public void emptyHostSavesNothingAndBackDiscardsAfterAsking() throws Exception {
		Activity activity = add();
		fill(activity, R.id.user, "user");
		save(activity);
		// With no host, saving puts an error on the host field and the editor stays open.
		assertNotNull(((EditText) activity.findViewById(R.id.host)).getError());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Back with unsaved input does not close the editor; it shows the discard-changes dialog.
		assertFalse(activity.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(context.getString(R.string.dialog_discard_changes), shadowOf(dialog).getMessage());
		// Confirming the discard finishes with RESULT_CANCELED, sends ERROR_CODE_CANCELED to the
		// authenticator and adds no account.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(AccountManager.ERROR_CODE_CANCELED, answer.getInt(AccountManager.KEY_ERROR_CODE));
		assertEquals(0, am.getAccountsByType(AccountTypes.get(context)).length);
	}
}
