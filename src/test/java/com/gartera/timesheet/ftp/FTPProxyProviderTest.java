/*
 * Tests the FTP content provider against a new FtpTestServer and its account for each test,
 * created in start and stopped in stop. Content URIs come from FtpUris for the server's authority
 * and a path, and all access goes through the ContentResolver. The first test lists a folder,
 * reads a file, uploads, overwrites and deletes. The second checks the errors for a refused store,
 * a URI with no authority and a wrong password.
 */
package com.gartera.timesheet.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.gartera.android.util.Passwords;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FTPProxyProviderTest {

	private Context context;
	private ContentResolver resolver;
	private FtpTestServer server;

	@Before
	public void start() throws Exception {
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
		server = new FtpTestServer(context);
	}

	@After
	public void stop() {
		server.stop();
	}

	private Uri uri(String path) {
		return FtpUris.create(context, server.authority, path).build();
	}

	/**
	 * The "\A" delimiter makes the whole stream one token; next() throws on an empty stream.
	 */
	private String read(Uri uri) throws Exception {
		InputStream in = resolver.openInputStream(uri);
		try {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	private ContentValues upload(String name, String content) throws Exception {
		// Each call rewrites the same cache file and passes its file URI in _data, with the target
		// name in _display_name.
		File source = new File(context.getCacheDir(), "source");
		Files.write(source.toPath(), content.getBytes("UTF-8"));
		ContentValues values = new ContentValues();
		values.put("_display_name", name);
		values.put("_data", Uri.fromFile(source).toString());
		return values;
	}

	@Test
	public void listReadUploadOverwriteDelete() throws Exception {
		// One hour ago, rounded down to a whole minute, so the date_modified read from the listing
		// can equal it exactly.
		long time = (System.currentTimeMillis() - 3600000L) / 60000L * 60000L;
		server.write("notes.txt", "nine hours").setLastModified(time);
		server.write("b.png", "png");
		new File(server.home, "docs").mkdir();

		Cursor cursor = resolver.query(uri("/"), null, null, null, null);
		// Rows come in name order: b.png, docs, notes.txt. Type is 1 for a file and 2 for a
		// folder.
		assertEquals(3, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("b.png", cursor.getString(cursor.getColumnIndex("_display_name")));
		assertEquals(1, cursor.getInt(cursor.getColumnIndex("type")));
		assertEquals(3, cursor.getLong(cursor.getColumnIndex("_size")));
		assertEquals("image/png", cursor.getString(cursor.getColumnIndex("mime_type")));
		assertEquals(uri("/b.png").toString(), cursor.getString(cursor.getColumnIndex("_data")));
		cursor.moveToNext();
		assertEquals("docs", cursor.getString(cursor.getColumnIndex("_display_name")));
		assertEquals(2, cursor.getInt(cursor.getColumnIndex("type")));
		// A folder has no MIME type.
		assertNull(cursor.getString(cursor.getColumnIndex("mime_type")));
		cursor.moveToNext();
		assertEquals("notes.txt", cursor.getString(cursor.getColumnIndex("_display_name")));
		assertEquals(10, cursor.getLong(cursor.getColumnIndex("_size")));
		assertEquals("text/plain", cursor.getString(cursor.getColumnIndex("mime_type")));
		assertEquals(time, cursor.getLong(cursor.getColumnIndex("date_modified")));
		cursor.close();
		// docs/notes.txt does not exist on the server, so the type must come from the name's
		// extension alone.
		assertEquals("text/plain", resolver.getType(uri("/docs/notes.txt")));

		// a listing on the cached client right after a download
		assertEquals("nine hours", read(uri("/notes.txt")));
		cursor = resolver.query(uri("/"), null, null, null, null);
		assertEquals(3, cursor.getCount());
		cursor.close();

		Uri inserted = resolver.insert(uri("/docs"), upload("week.txt", "40 hours"));
		// Inserting into a folder URI returns the URI of the new file inside it.
		assertEquals(uri("/docs/week.txt"), inserted);
		assertEquals("40 hours", server.read("docs/week.txt"));
		// Updating the folder with a name that already exists replaces that file and counts one
		// row.
		assertEquals(1, resolver.update(uri("/docs"), upload("week.txt", "38 hours"), null, null));
		assertEquals("38 hours", read(inserted));

		assertEquals(1, resolver.delete(inserted, null, null));
		assertFalse(new File(server.home, "docs/week.txt").exists());
	}

	@Test
	public void refusedStoreWrongPasswordAndMissingAuthorityFail() throws Exception {
		try {
			// The folder /missing does not exist, so the store fails, and the failure arrives as
			// an IllegalArgumentException wrapping the cause.
			resolver.insert(uri("/missing"), upload("week.txt", "40 hours"));
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals("Store failed.", expected.getCause().getMessage());
		}

		// A URI built without an authority names no account, so query and openInputStream each
		// fail with the message "uri".
		Uri root = FtpUris.create(context, "/").build();
		try {
			resolver.query(root, null, null, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals("uri", expected.getMessage());
		}
		try {
			resolver.openInputStream(root);
			fail();
		} catch (FileNotFoundException expected) {
			assertEquals("uri", expected.getMessage());
		}

		// Replacing the stored password with an encrypted wrong one makes the next login fail.
		AccountManager.get(context).setPassword(server.account, Passwords.encrypt(context, "wrong"));
		try {
			resolver.query(uri("/"), null, null, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals("Login failed.", expected.getCause().getMessage());
		}
	}
}
