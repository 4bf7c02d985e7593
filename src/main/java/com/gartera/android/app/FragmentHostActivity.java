/*
 * Looks in the content container for a fragment first. Only when none is there does it ask the
 * subclass for one, passing the launching intent's extras, and add it. Keeping it in the field
 * lets callers reach it through getFragment.
 */
package com.gartera.android.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Hosts the one fragment that createFragment gives as the content view. It is added on the first
 * create and found again after a restore.
 */
public abstract class FragmentHostActivity extends SherlockFragmentActivity
{
	private Fragment fragment;

	protected abstract Fragment createFragment (Bundle arguments);

	public Fragment getFragment ()
	{
		return fragment;
	}

	protected Fragment instantiateFragment (Class<? extends Fragment> fragmentClass, Bundle arguments)
	{
		return Fragment.instantiate(this, fragmentClass.getName(), arguments);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final FragmentManager fm = getSupportFragmentManager();
		// After a restore the fragment manager has already put the fragment back, so adding again
		// would stack a second one.
		fragment = fm.findFragmentById(android.R.id.content);
		if (fragment == null) {
			fragment = createFragment(getIntent().getExtras());
			fm.beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
