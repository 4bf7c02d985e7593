/*
 * Shows the dialog on the calling thread, which must therefore be the main thread. It then wraps
 * the abstract steps in a new AsyncTask on each execute, so one instance can run again. The
 * failure is caught in the background step and checked on the main thread after the dialog is
 * dismissed.
 */
package com.gartera.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs doInBackground off the main thread behind a progress dialog showing the message, then
 * calls onPostExecute with its result, or onFailure with what it threw, on the main thread.
 */
public abstract class ProgressDialogTask {

	private final Context context;
	private final int message;
	private final boolean indeterminate;

	public ProgressDialogTask(Context context, int message, boolean indeterminate) {
		this.context = context;
		this.message = message;
		this.indeterminate = indeterminate;
	}

	public Context getContext() {
		return context;
	}

	protected abstract Object doInBackground(Object... params);

	protected abstract void onPostExecute(Object result);

	protected abstract void onFailure(Throwable failure);

	public void execute(Object... params) {
		final ProgressDialog dialog = ProgressDialog.show(context, null, context.getText(message), indeterminate);
		new AsyncTask<Object, Void, Object>() {
			// Set only in the background step; AsyncTask makes it visible in onPostExecute.
			private Throwable failure;

			@Override
			protected Object doInBackground(Object... params) {
				try {
					return ProgressDialogTask.this.doInBackground(params);
				} catch (Throwable t) {
					failure = t;
					return null;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				dialog.dismiss();
				if (null != failure)
					onFailure(failure);
				else
					ProgressDialogTask.this.onPostExecute(result);
			}
		}.execute(params);
	}
}
