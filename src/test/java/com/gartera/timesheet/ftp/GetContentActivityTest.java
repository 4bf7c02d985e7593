/*
 * Walks GetContentActivity as a GET_CONTENT caller would, against an FTP server that holds
 * notes.txt and docs/plan.pdf. Page 0 of the activity lists accounts, and page 1 lists the chosen
 * folder. Folder listings arrive on the main looper after loading elsewhere, so checks poll with
 * waitFor. Rows are read back as text through each list's adapter, and clicks go through
 * performItemClick on those lists. The tests cover going into and out of folders, returning a
 * readable file to the caller, a load failure and refresh.
 */
package com.gartera.timesheet.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.gartera.timesheet.StandardListItem;
import com.gartera.timesheet.ext.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetContentActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private FtpTestServer server;
	private GetContentActivity activity;

	@Before
	public void start() throws Exception {
		server = new FtpTestServer(context);
		server.write("notes.txt", "nine hours");
		server.write("docs/plan.pdf", "%PDF");
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Starts the activity a GET_CONTENT caller gets and chooses the account. */
	private void open() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
		// The manifest must send GET_CONTENT for any type to this activity.
		assertEquals(GetContentActivity.class.getName(), context.getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		activity = Robolectric.buildActivity(GetContentActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Page 0 lists the one account by its authority, and choosing it moves to the folder page.
		assertEquals(Arrays.asList(server.authority), rows(0));
		click(0, server.authority);
		assertEquals(1, activity.getCurrentPage());
	}

	private ListView list(int page) {
		return ((ListFragment) activity.getPageFragment(page)).getListView();
	}

	/** The texts the rows of a page show. */
	private List<String> rows(int page) {
		ListView list = list(page);
		List<String> rows = new ArrayList<String>();
		// With no adapter yet the page has no rows. Each row is built through getView and read as
		// a StandardListItem's first text or as a plain TextView.
		for (int i = 0; null != list.getAdapter() && i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getView(i, null, list);
			rows.add(String.valueOf(row instanceof StandardListItem
					? ((StandardListItem) row).getText1().getText() : ((android.widget.TextView) row).getText()));
		}
		return rows;
	}

	private void click(int page, String row) {
		int position = rows(page).indexOf(row);
		// The row's position also serves as its id; a missing row gives position -1.
		list(page).performItemClick(null, position, position);
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		// Polls for up to 500 × 20 ms = 10 s, idling the main looper each time so results posted
		// from another thread get delivered. It returns quietly on timeout, so callers assert
		// afterwards.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void assertFiles(String... names) throws Exception {
		List<String> expected = Arrays.asList(names);
		waitFor(() -> expected.equals(rows(1)));
		assertEquals(expected, rows(1));
	}

	@Test
	public void choosesAFileThroughFoldersAndTheCallerReadsIt() throws Exception {
		open();
		assertFiles("docs", "notes.txt");
		click(1, "docs");
		// The subtitle shows the account authority followed by the current folder path.
		assertEquals(server.authority + "/docs", activity.getSupportActionBar().getSubtitle());
		assertFiles("plan.pdf");
		activity.onBackPressed();
		assertFiles("docs", "notes.txt");
		activity.onBackPressed();
		assertEquals(0, activity.getCurrentPage());
		// Back from the root folder returns to page 0 and leaves the folder page empty.
		assertFiles();

		click(0, server.authority);
		assertFiles("docs", "notes.txt");
		click(1, "notes.txt");
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The result URI must be readable through the resolver and give the chosen file's
		// contents.
		byte[] bytes = context.getContentResolver().openInputStream(shadow.getResultIntent().getData()).readAllBytes();
		assertEquals("nine hours", new String(bytes, "UTF-8"));
	}

	@Test
	public void unreachableServerShowsTheLoadFailureAndAnEmptyList() throws Exception {
		// The server is stopped before the activity opens, so loading the folder must fail.
		server.stop();
		open();
		waitFor(() -> null != ShadowToast.getLatestToast());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()
				.startsWith(context.getString(R.string.toast_load_failure, "")));
		assertEquals(Arrays.asList(), rows(1));
	}

	@Test
	public void refreshReloadsAChangedFolder() throws Exception {
		open();
		assertFiles("docs", "notes.txt");
		server.write("week.csv", "8,8");
		// Refresh loads the folder again and shows the file written after the first listing.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
		assertFiles("docs", "notes.txt", "week.csv");
		// The account menu item goes back to the account page.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.account));
		assertEquals(0, activity.getCurrentPage());
	}
}
