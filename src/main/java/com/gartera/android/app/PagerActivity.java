/*
 * Binds a FragmentPagerAdapter to the pager whenever the content view is set, and delegates count,
 * pages and titles to the abstract methods. Pages are found again through the tag the adapter
 * gives each fragment. The current page is read and moved through the pager itself.
 */
package com.gartera.android.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.gartera.timesheet.resources.ViewIds;

/**
 * Shows getPageCount() pages, the fragments createFragment(position) gives, in the ViewPager
 * ViewIds.pager of the content view that the subclass sets after super.onCreate.
 */
public abstract class PagerActivity extends SherlockFragmentActivity {

	/**
	 * Null until the content view is set, so the page accessors fail before that.
	 */
	private ViewPager pager;

	/**
	 * The number of pages.
	 */
	public abstract int getPageCount();

	protected abstract Fragment createFragment(int position);

	protected abstract CharSequence getTitle(int position);

	public int getCurrentPage() {
		return pager.getCurrentItem();
	}

	public void setCurrentPage(int position) {
		pager.setCurrentItem(position);
	}

	/**
	 * The live fragment of a page, the one its adapter added under its tag.
	 */
	public Fragment getPageFragment(int position) {
		// The tag is the one FragmentPagerAdapter uses, with the page position as item id; a page
		// not yet shown gives null.
		return getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
	}

	protected Fragment instantiateFragment(Class<? extends Fragment> fragmentClass, Bundle arguments) {
		return Fragment.instantiate(this, fragmentClass.getName(), arguments);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		pager = (ViewPager) findViewById(ViewIds.pager);
		// The adapter asks createFragment only for a page whose tagged fragment is not already in
		// the fragment manager.
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return getPageCount();
			}

			@Override
			public Fragment getItem(int position) {
				return createFragment(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getTitle(position);
			}
		});
	}
}
