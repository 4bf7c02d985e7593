/*
 * Binds rows of a file-listing cursor to StandardListItem views. Each row's _display_name becomes
 * the first line and its date_modified, formatted with the context's date format, the second line.
 * Its type picks either the collection icon or an icon for the MIME type guessed from the name.
 * The adapter starts with no cursor, so rows appear only after one is swapped in.
 */
package com.gartera.timesheet.ftp;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;

import com.gartera.android.util.ContextDateFormat;
import com.gartera.android.util.FileUtils;
import com.gartera.timesheet.FileIcons;
import com.gartera.timesheet.StandardListItem;
import com.gartera.timesheet.ext.R;

import java.net.FileNameMap;
import java.text.DateFormat;
import java.util.Date;

class FileListAdapter extends ResourceCursorAdapter {

	private final FileNameMap fileNameMap;
	private final DateFormat dateFormat;
	/**
	 * One Date is reused for every row so that binding allocates nothing; it is reset before each
	 * format.
	 */
	private final Date modifiedDate = new Date();

	public FileListAdapter (Context context) {
		super(context, R.layout.standard_list_item, null, 0);
		dateFormat = new ContextDateFormat(context);
		fileNameMap = FileUtils.getFileNameMap();
	}

	@Override
	public void bindView (View view, Context context, Cursor cursor) {
		StandardListItem item = (StandardListItem)view;
		String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
		// type 2 is a directory
		item.setIcon(2 == cursor.getInt(cursor.getColumnIndexOrThrow("type")) ?
				FileIcons.collectionIcon() : FileIcons.iconForMimeType(fileNameMap.getContentTypeFor(displayName)));
		item.setText1(displayName);
		// Date.setTime takes milliseconds since the epoch, so date_modified must be in
		// milliseconds.
		modifiedDate.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("date_modified")));
		item.setText2(dateFormat.format(modifiedDate));
	}

}
