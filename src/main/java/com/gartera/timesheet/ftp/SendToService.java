/*
 * Handles each intent on the IntentService worker thread. It shows the ongoing notification, then
 * asks FTPProxyProvider to insert a file named after the address into the address's directory,
 * with the stream URI as _data. It then replaces the notification and sends a result that holds
 * the uploaded URI on success and nothing on failure.
 */
package com.gartera.timesheet.ftp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.gartera.timesheet.NotificationService;
import com.gartera.timesheet.ext.R;

import java.io.File;

/**
 * Uploads EXTRA_STREAM to the intent's ftp://user@host[:port]/dir/name address through
 * FTPProxyProvider, with an ongoing, then a done or failed notification tagged by the address.
 */
public class SendToService extends NotificationService {

	private static final String TAG = "SendToService";
	static final int NOTIFICATION_ID = 1;

	public SendToService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final Uri address = intent.getData();
		// Using the whole address as tag keeps notifications of different uploads apart under the
		// one id.
		final String tag = address.toString();
		final File file = new File(address.getPath());
		final PendingIntent contentIntent = getContentIntent(intent);
		showOngoingNotification(tag, NOTIFICATION_ID, android.R.drawable.stat_sys_upload,
				R.string.notify_upload_sendto_ongoing, file.getName(), contentIntent);
		Uri uploaded;
		try {
			ContentValues values = new ContentValues();
			values.put("_display_name", file.getName());
			values.put("_data", intent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
			uploaded = getContentResolver().insert(
					FtpUris.create(this, address.getEncodedAuthority(), file.getParent()).build(), values);
		} catch (Exception ex) {
			Log.w(TAG, "Upload to " + address + " failed", ex);
			uploaded = null;
		}
		// A thrown exception, including one from a missing EXTRA_STREAM, and a null insert result
		// both count as failure.
		if (null != uploaded) {
			showFinishedNotification(tag, NOTIFICATION_ID, R.drawable.ic_navigation_accept,
					R.string.notify_upload_sendto_done, file.getName(), contentIntent);
			sendResult(intent, Activity.RESULT_OK, new Intent(null, uploaded));
		} else {
			showFailedNotification(tag, NOTIFICATION_ID, R.drawable.ic_alerts_and_states_error,
					R.string.notify_upload_sendto_fail, file.getName(), contentIntent);
			sendResult(intent, Activity.RESULT_CANCELED, null);
		}
	}
}
