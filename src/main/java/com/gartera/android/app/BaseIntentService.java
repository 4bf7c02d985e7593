/*
 * Hands the given name, which IntentService uses for its worker thread, up to IntentService.
 */
package com.gartera.android.app;

import android.app.IntentService;

/**
 * The IntentService the app's background services extend.
 */
public abstract class BaseIntentService extends IntentService
{
	public BaseIntentService (String name)
	{
		super(name);
	}
}
