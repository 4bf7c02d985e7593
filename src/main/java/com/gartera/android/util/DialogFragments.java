/*
 * Creates the dialog through Fragment.instantiate with args and shows it on the caller's fragment
 * manager. The fragment form also sets the caller as target, so the dialog can reach it back.
 */
package com.gartera.android.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Makes a dialog fragment with the given arguments and shows it, tagged with its class name.
 */
public final class DialogFragments
{
	public static void show (Fragment target, Class<? extends DialogFragment> dialogClass, Bundle args)
	{
		final DialogFragment dialog = instantiate(target.getActivity(), dialogClass, args);
		// Every dialog gets request code 0.
		dialog.setTargetFragment(target, 0);
		// The class name as tag lets the same dialog be found later with findFragmentByTag.
		dialog.show(target.getFragmentManager(), dialogClass.getName());
	}

	public static void show (FragmentActivity activity, Class<? extends DialogFragment> dialogClass, Bundle args)
	{
		instantiate(activity, dialogClass, args).show(activity.getSupportFragmentManager(), dialogClass.getName());
	}

	private static DialogFragment instantiate (Context context, Class<? extends DialogFragment> dialogClass, Bundle args)
	{
		return (DialogFragment) Fragment.instantiate(context, dialogClass.getName(), args);
	}
}
