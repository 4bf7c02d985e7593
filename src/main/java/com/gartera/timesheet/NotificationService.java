package com.gartera.timesheet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;

import com.gartera.android.app.BaseIntentService;

/**
 * Abstract base for background services that report work through notifications. Three builders
 * cover three cases: ongoing with an indeterminate bar, finished with no defaults, and failed with
 * every default. All three post through postNotification by tag and id, so reusing a tag and id
 * replaces the earlier notification. sendResult returns data to a ResultReceiver supplied in the
 * intent's extras.
 */
public abstract class NotificationService extends BaseIntentService
{
	public NotificationService (String name)
	{
		super(name);
		// Requests that intents be redelivered if processing is cut short.
		setIntentRedelivery(true);
	}

	protected static void sendResult (Intent intent, int resultCode, Intent resultData)
	{
		ResultReceiver resultReceiver = intent.getParcelableExtra("com.gartera.timesheet.intent.extra.RESULT_RECEIVER");
		// Callers that supplied no receiver get nothing; resultData is wrapped under EXTRA_INTENT
		// and may be null.
		if (resultReceiver != null) {
			Bundle extras = new Bundle();
			extras.putParcelable(Intent.EXTRA_INTENT, resultData);
			resultReceiver.send(resultCode, extras);
		}
	}

	protected void showOngoingNotification (String tag, int id, int icon, int title, CharSequence text,
			PendingIntent contentIntent)
	{
		final Notification notification = new NotificationCompat.Builder(this)
				.setOngoing(true)
				.setProgress(0, 0, true)
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setSmallIcon(icon)
				.setContentTitle(getText(title))
				.setContentText(text)
				.setContentIntent(contentIntent)
				.build();
		postNotification(tag, id, notification);
	}

	protected void postNotification (String tag, int id, Notification notification)
	{
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(tag, id, notification);
	}

	protected PendingIntent getContentIntent (Intent intent)
	{
		PendingIntent contentIntent = intent.getParcelableExtra("com.gartera.timesheet.intent.extra.CONTENT_INTENT");
		// Below Ice Cream Sandwich a missing content intent is replaced by one wrapping an empty
		// Intent; on later releases null is returned as is.
		if (contentIntent == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		return contentIntent;
	}

	protected void showFinishedNotification (String tag, int id, int icon, int title, CharSequence text,
			PendingIntent contentIntent)
	{
		final Notification notification = new NotificationCompat.Builder(this)
				.setAutoCancel(true)
				.setOngoing(false)
				.setProgress(0, 0, false)
				.setDefaults(0)
				.setSmallIcon(icon)
				.setContentTitle(getText(title))
				.setContentText(text)
				.setContentIntent(contentIntent)
				.build();
		postNotification(tag, id, notification);
	}

	protected void showFailedNotification (String tag, int id, int icon, int title, CharSequence text,
			PendingIntent contentIntent)
	{
		// DEFAULT_ALL: sound, vibration and lights.
		final Notification notification = new NotificationCompat.Builder(this)
				.setAutoCancel(true)
				.setOngoing(false)
				.setProgress(0, 0, false)
				.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(icon)
				.setContentTitle(getText(title))
				.setContentText(text)
				.setContentIntent(contentIntent)
				.build();
		postNotification(tag, id, notification);
	}
}
