/*
 * Each authority gets its own instance with its own in-memory database, so rows never cross
 * between contacts, call log and calendar; unlike the system providers, no permission is checked
 * and any path is accepted, an unknown one gives an empty table.
 */
package com.gartera.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import org.robolectric.Robolectric;

/**
 * Stand-in, not the real thing: the system's contacts, call-log and calendar providers don't exist
 * under Robolectric. This small provider answers for their authorities in tests and runs, keeping
 * the rows it is given in an in-memory SQLite database: a table per path (content://AUTHORITY/a/b
 * is table a_b), a trailing number selects the row with that _id, and columns are added as
 * inserts and updates name them.
 */
public class SystemProviderStub extends ContentProvider {

	public static final String[] AUTHORITIES = { "com.android.contacts", "call_log", "com.android.calendar" };

	private SQLiteDatabase db;

	/** Registers one stub per system authority with Robolectric. */
	public static void install() {
		for (String authority : AUTHORITIES) {
			ProviderInfo info = new ProviderInfo();
			info.authority = authority;
			Robolectric.buildContentProvider(SystemProviderStub.class).create(info);
		}
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		return true;
	}

	private static boolean hasId(Uri uri) {
		return TextUtils.isDigitsOnly(uri.getLastPathSegment());
	}

	private static String table(Uri uri) {
		java.util.List<String> segments = uri.getPathSegments();
		return TextUtils.join("_", hasId(uri) ? segments.subList(0, segments.size() - 1) : segments);
	}

	private String where(Uri uri, String selection) {
		if (!hasId(uri))
			return selection;
		String byId = "_id = " + ContentUris.parseId(uri);
		return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
	}

	private String ensureTable(Uri uri, ContentValues values) {
		String table = table(uri);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
		if (null != values) {
			for (String column : values.keySet()) {
				Cursor known = db.rawQuery("SELECT name FROM pragma_table_info(?) WHERE name = ?",
						new String[] { table, column });
				if (known.getCount() == 0)
					db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
				known.close();
			}
		}
		return table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(ensureTable(uri, null), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// The MIME type is built from the table name, not the fixed types the system providers
		// publish.
		return (hasId(uri) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(ensureTable(uri, values), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(ensureTable(uri, values), values, where(uri, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(ensureTable(uri, null), where(uri, selection), selectionArgs);
	}
}
