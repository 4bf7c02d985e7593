/*
 * Inserts one row through the content resolver behind a progress dialog, then finishes the host
 * activity. On success it returns RESULT_OK with the returned URI as the intent data, and on
 * failure RESULT_CANCELED. Execute parameters must be the target Uri and then the ContentValues,
 * and the context must be an Activity.
 */
package com.gartera.timesheet.ftp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gartera.android.util.ProgressDialogTask;
import com.gartera.timesheet.ext.R;

class InsertTask extends ProgressDialogTask {

	public InsertTask(Context context) {
		super(context, R.string.dialog_sending, true);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return insert((Uri)params[0], (ContentValues)params[1]);
	}

	protected void onResult(Uri uri) {
		Activity activity = (Activity)getContext();
		activity.setResult(Activity.RESULT_OK, new Intent(null, uri));
		activity.finish();
	}

	protected Uri insert(Uri uri, ContentValues values) {
		return getContext().getContentResolver().insert(uri, values);
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((Uri)result);
	}

	@Override
	protected void onFailure(Throwable failure) {
		Activity activity = (Activity)getContext();
		activity.setResult(Activity.RESULT_CANCELED, null);
		activity.finish();
	}

}
