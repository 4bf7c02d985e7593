/*
 * Checks the content-provider proxies. Inserts, queries, updates, deletes and type lookups on the
 * contacts proxy authority must reach the provider that SystemProviderStub.install registers, with
 * cursors wrapped in ProxyCursor. A second test calls each proxy subclass's private toTargetUri
 * through reflection. It checks that only the authority is replaced and that the path and query
 * string are kept.
 */
package com.gartera.timesheet.contact;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.gartera.android.util.ProxyCursor;
import com.gartera.android.util.ProxyProvider;
import com.gartera.stubs.SystemProviderStub;
import com.gartera.timesheet.calendar.CalendarProxyProvider;
import com.gartera.timesheet.phone.CallLogProxyProvider;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyProvidersTest {

	@Test
	public void forwardsToTheSystemProvider() {
		SystemProviderStub.install();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri contacts = Uri.parse("content://com.gartera.timesheet.ext.contacts/raw_contacts");
		for (String name : new String[] { "Ann", "Bob", "Cid" }) {
			ContentValues values = new ContentValues();
			values.put("display_name", name);
			resolver.insert(contacts, values);
		}
		// Of Ann, Bob and Cid, only Bob and Cid sort after "Ann", so two rows come back in name
		// order with Bob first.
		Cursor cursor = resolver.query(contacts, new String[] { "display_name" }, "display_name > ?",
				new String[] { "Ann" }, "display_name");
		// The proxy hands out its own cursor wrapper rather than the target provider's cursor.
		assertEquals(ProxyCursor.class, cursor.getClass());
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("Bob", cursor.getString(0));
		cursor.close();

		ContentValues rename = new ContentValues();
		rename.put("display_name", "Abe");
		assertEquals(1, resolver.update(contacts, rename, "display_name = ?", new String[] { "Cid" }));
		// After Cid is renamed to Abe, "A%" matches Ann and Abe, so two rows go and only Bob is
		// left.
		assertEquals(2, resolver.delete(contacts, "display_name LIKE ?", new String[] { "A%" }));
		cursor = resolver.query(contacts, null, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.close();
		assertEquals("vnd.android.cursor.dir/raw_contacts", resolver.getType(contacts));
		// A path ending in a row id gets the single-item MIME type, and the table path gets the
		// directory type.
		assertEquals("vnd.android.cursor.item/raw_contacts", resolver.getType(Uri.withAppendedPath(contacts, "2")));
	}

	@Test
	public void eachProxyTargetsItsOwnAuthority() throws Exception {
		// The method is private, so it is reached through reflection; renaming it breaks this test
		// only when it runs.
		Method toTargetUri = ProxyProvider.class.getDeclaredMethod("toTargetUri", Uri.class);
		toTargetUri.setAccessible(true);
		// The source authority is arbitrary, because each proxy swaps in its own target authority
		// whatever it gets.
		Uri uri = Uri.parse("content://com.gartera.timesheet.ext.x/calls/7?limit=3");
		assertEquals("content://com.android.contacts/calls/7?limit=3",
				toTargetUri.invoke(new ContactsProxyProvider(), uri).toString());
		assertEquals("content://call_log/calls/7?limit=3",
				toTargetUri.invoke(new CallLogProxyProvider(), uri).toString());
		assertEquals("content://com.android.calendar/calls/7?limit=3",
				toTargetUri.invoke(new CalendarProxyProvider(), uri).toString());
	}
}
