/*
 * Robolectric tests for the FTP save-as activities, run against an FtpTestServer that is created
 * before and stopped after each test. The private start overload resolves an intent through the
 * manifest and launches the matching activity. save() picks the first account and opens the
 * save-as dialog, and ok() confirms the dialog and pumps the main looper until the activity
 * finishes. The tests then check the result the activity set: an address to send to, or an
 * uploaded file.
 */
package com.gartera.timesheet.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.EditText;

import com.gartera.timesheet.ext.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveToFtpTest {

	/**
	 * The application context is handed to FtpTestServer and used for strings, the package manager
	 * and reading result URIs.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private FtpTestServer server;
	/**
	 * Set by start(Class, Intent) and read by save() and ok(), so those helpers always act on the
	 * activity started last.
	 */
	private GetContentActivity activity;

	@Before
	public void start() throws Exception {
		// A fresh server per test keeps uploaded files from leaking between tests; stop() shuts it
		// down.
		server = new FtpTestServer(context);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Starts the activity the manifest declares for the intent, as Android does. */
	private ShadowActivity start(Class<? extends GetContentActivity> type, Intent intent) {
		// Checking the manifest resolution first makes a test fail if the intent filter stops
		// matching, instead of launching the class directly and hiding that.
		assertEquals(type.getName(), context.getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling runs posted work, such as fragment and list setup, before the test touches the
		// pages.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity);
	}

	/** Chooses the account, presses save and answers the save-as dialog with OK. */
	private EditText save(ShadowActivity shadow) {
		((ListFragment) activity.getPageFragment(0)).getListView().performItemClick(null, 0, 0);
		// clickMenuItem returns false when no save item is present, so the test fails here rather
		// than on a missing dialog.
		assertTrue(shadow.clickMenuItem(R.id.save));
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the dialog's name field so a caller can read the proposed name or replace it
		// before ok().
		return (EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit);
	}

	private void ok() throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Up to 500 rounds of 20 ms (about 10 s), idling the main looper each round so work posted
		// back from elsewhere runs; the loop stops as soon as the activity finishes.
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Intent send(Uri stream) {
		// The shape of a share intent: a MIME type plus the data as EXTRA_STREAM.
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, stream);
	}

	@Test
	public void pickAddressGivesTheSendToIntentForTheNameTyped() throws Exception {
		// Only csv is allowed, and the expected address below is week.csv, so typing "week" gets
		// the extension appended.
		ShadowActivity shadow = start(PickAddressActivity.class, new Intent(Intent.ACTION_PICK)
				.putExtra("com.gartera.timesheet.intent.extra.ALLOWED_EXTENSIONS", new String[] { "csv" }));
		EditText name = save(shadow);
		assertEquals(context.getString(R.string.filename_untitled), name.getText().toString());
		// An empty name must be refused: after OK the activity keeps running and the dialog stays
		// open.
		name.setText("");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		name.setText("week");
		ok();
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals(Intent.ACTION_SENDTO, result.getAction());
		// Picking only builds the address; nothing is uploaded here.
		assertEquals(Uri.parse("ftp://" + server.authority + "/week.csv"), result.getData());
		assertTrue(result.hasCategory("com.gartera.timesheet.intent.category.SERVICEABLE"));
		// The result names SendToService with the serviceable category, so the caller can start
		// the upload later.
		assertEquals(SendToService.class.getName(), result.getComponent().getClassName());
	}

	@Test
	public void sendUploadsTheStreamAndGivesTheNewFile() throws Exception {
		// The dialog proposes the stream's file name, so it shows "hours.txt".
		File file = new File(context.getCacheDir(), "hours.txt");
		Files.write(file.toPath(), "Mon 8h".getBytes("UTF-8"));
		ShadowActivity shadow = start(SendActivity.class, send(Uri.fromFile(file)));
		assertEquals("hours.txt", save(shadow).getText().toString());
		ok();
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("Mon 8h", server.read("hours.txt"));
		// The result URI must read back the same bytes through the content resolver, not just
		// exist on the server.
		byte[] bytes = context.getContentResolver().openInputStream(shadow.getResultIntent().getData()).readAllBytes();
		assertEquals("Mon 8h", new String(bytes, "UTF-8"));
	}

	@Test
	public void sendWithoutAStreamOrWithAFailedUploadIsCanceled() throws Exception {
		// Without EXTRA_STREAM the activity cancels at once with a toast, before any dialog
		// appears.
		ShadowActivity shadow = start(SendActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain"));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
		assertEquals(context.getString(R.string.toast_no_stream), ShadowToast.getTextOfLatestToast());

		// A stream to a file that doesn't exist makes the upload fail: the result is canceled and
		// nothing is created on the server.
		shadow = start(SendActivity.class, send(Uri.fromFile(new File(context.getCacheDir(), "missing.txt"))));
		save(shadow);
		ok();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
		assertFalse(new File(server.home, "missing.txt").exists());
	}
}
