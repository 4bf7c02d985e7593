/*
 * Keeps one pending row that add fills by column name and addRow hands to the cursor, then clears,
 * so each row starts all null.
 */
package com.gartera.android.util;

import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.Arrays;

/**
 * Builds a cursor row by row over the given columns; a value for a column outside them is dropped.
 */
public class CursorBuilder {

	private final String[] columns;
	private final MatrixCursor cursor;
	private final Object[] row;

	public CursorBuilder(String[] columns, int capacity) {
		this.columns = columns;
		this.cursor = new MatrixCursor(columns, capacity);
		this.row = new Object[columns.length];
	}

	public CursorBuilder add(String column, Object value) {
		// There is no break: every column with that name gets the value, and a later add for the
		// same column overwrites it.
		for (int i = 0; i < columns.length; ++i) {
			if (columns[i].equals(column))
				row[i] = value;
		}
		return this;
	}

	public CursorBuilder addRow() {
		// The copy is added because row is reused and blanked right after.
		cursor.addRow(row.clone());
		Arrays.fill(row, null);
		return this;
	}

	public Cursor build() {
		return cursor;
	}
}
