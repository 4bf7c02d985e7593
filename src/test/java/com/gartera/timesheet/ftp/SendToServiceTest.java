/*
 * Robolectric tests for SendToService uploading a content stream to an ftp address. setUp starts
 * the server and registers a stream supplier that snapshots the notification at the moment the
 * stream is read, which is during the upload. start() delivers the intent and drains the
 * IntentService looper, so the upload is complete when it returns. Notifications are looked up
 * with the address as tag and NOTIFICATION_ID. Replies arrive through a ResultReceiver that fills
 * codes and data.
 */
package com.gartera.timesheet.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import com.gartera.android.util.Passwords;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SendToServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Uri stream = Uri.parse("content://com.gartera.timesheet/export/week.csv");
	/**
	 * codes and data grow by one entry per reply, in parallel; they stay empty when no receiver is
	 * sent.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	private final List<Intent> data = new ArrayList<Intent>();
	private FtpTestServer server;
	private String address;
	/**
	 * Filled by the stream supplier, so it holds the notification shown mid-upload.
	 */
	private Notification ongoing;

	@Before
	public void setUp() throws Exception {
		server = new FtpTestServer(app);
		// The target out/week.csv needs its parent directory on the server.
		new File(server.home, "out").mkdir();
		address = "ftp://" + server.authority + "/out/week.csv";
		// The provider opens the stream while the upload runs: the ongoing notification is up then.
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(stream, () -> {
			// The tag is the full address string, the same one start() uses to read the final
			// notification.
			ongoing = notifications().getNotification(address, SendToService.NOTIFICATION_ID);
			return new ByteArrayInputStream("Mon;8h".getBytes());
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE));
	}

	/** The intent PickAddressActivity returns, as the timesheet app completes and starts it. */
	private Intent sendTo(boolean withReceiver) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(address), app, SendToService.class)
				.addCategory("com.gartera.timesheet.intent.category.SERVICEABLE")
				.putExtra(Intent.EXTRA_STREAM, stream);
		if (withReceiver)
			intent.putExtra("com.gartera.timesheet.intent.extra.RESULT_RECEIVER", new ResultReceiver(null) {
				@Override
				protected void onReceiveResult(int resultCode, Bundle resultData) {
					codes.add(resultCode);
					// Failure replies carry no intent, so null is stored (see
					// refusedLoginFailsAndCancels).
					data.add(resultData.<Intent>getParcelable(Intent.EXTRA_INTENT));
				}
			});
		return intent;
	}

	private Notification start(Intent intent) {
		app.startService(intent);
		// Under Robolectric, startService only records the intent; building the service from that
		// intent and calling startCommand actually runs it, with startId 1.
		Robolectric.buildService(SendToService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// IntentService handles intents on its own looper thread, named "IntentService[...]";
		// idling those loopers runs the upload to the end.
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper.getThread().getName().startsWith("IntentService["))
				shadowOf(looper).idle();
		// Same tag and id as the ongoing notification, so this is whatever replaced it.
		return notifications().getNotification(address, SendToService.NOTIFICATION_ID);
	}

	@Test
	public void uploadsTheStreamWithNotificationsAndReply() throws Exception {
		PendingIntent content = PendingIntent.getActivity(app, 0, new Intent("show"), PendingIntent.FLAG_IMMUTABLE);
		// CONTENT_INTENT must end up, as the same instance, as the finished notification's
		// contentIntent.
		Notification done = start(sendTo(true).putExtra("com.gartera.timesheet.intent.extra.CONTENT_INTENT", content));

		assertEquals("Mon;8h", server.read("out/week.csv"));
		assertTrue(shadowOf(ongoing).isOngoing());
		assertEquals("Uploading", shadowOf(ongoing).getContentTitle());
		assertFalse(shadowOf(done).isOngoing());
		assertEquals("Upload finished", shadowOf(done).getContentTitle());
		assertEquals("week.csv", shadowOf(done).getContentText());
		assertSame(content, done.contentIntent);
		// One notification in all: the finished one replaced the ongoing one instead of being
		// added beside it.
		assertEquals(1, notifications().size());
		assertEquals(Activity.RESULT_OK, (int) codes.get(0));
		// The reply holds the FtpUris form of the file, not the ftp address that was sent.
		assertEquals(FtpUris.create(app, server.authority, "out/week.csv").build(), data.get(0).getData());
	}

	@Test
	public void refusedLoginFailsAndCancels() throws Exception {
		// A wrong password, stored encrypted as the service expects, makes the server refuse the
		// login.
		AccountManager.get(app).setPassword(server.account, Passwords.encrypt(app, "wrong"));
		Notification failed = start(sendTo(true));

		assertFalse(new File(server.home, "out/week.csv").exists());
		assertFalse(shadowOf(failed).isOngoing());
		assertEquals("Upload failed", shadowOf(failed).getContentTitle());
		assertEquals(Activity.RESULT_CANCELED, (int) codes.get(0));
		assertEquals(null, data.get(0));
	}

	@Test
	public void noReceiverIsNoError() throws Exception {
		// Without a RESULT_RECEIVER extra, the service still uploads and notifies.
		Notification done = start(sendTo(false));

		assertEquals("Mon;8h", server.read("out/week.csv"));
		assertEquals("Upload finished", shadowOf(done).getContentTitle());
	}
}
