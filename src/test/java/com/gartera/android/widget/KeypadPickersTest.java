/*
 * Robolectric tests that drive the date, time and duration keypad pickers inside a bare activity
 * and press their keys as a user would. Keys are found by view id, and digit keys that share one
 * id are told apart by their tag. Each picker reports through a listener that appends text to the
 * heard list, and the tests check that list, the getters, the shown field texts and which keys are
 * enabled. Saved state is also pushed through a Parcel into a fresh picker to check that the value
 * survives. JUnit builds a new instance for each test, so the activity and the list start empty
 * every time.
 */
package com.gartera.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartera.timesheet.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class KeypadPickersTest {

	/**
	 * A new activity per test instance, already through create, start and resume.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Each callback as text: "y/m/d", "h:m", "ms:days:months", or "-" for a dismiss.
	 */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Idling the main looper lets layout and posted work finish before keys are looked up or
	 * pressed.
	 */
	private <T extends View> T show(T picker) {
		activity.setContentView(picker);
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	/**
	 * Depth-first search that returns the first view with this id and, when tag is non-null, an
	 * equal tag. It returns null when nothing matches, so callers then fail with a
	 * NullPointerException.
	 */
	private static View key(View v, int id, Object tag) {
		if (v.getId() == id && (tag == null || tag.equals(v.getTag())))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = key(((ViewGroup) v).getChildAt(i), id, tag);
			if (found != null)
				return found;
		}
		return null;
	}

	private static boolean enabled(View root, int id, Object tag) {
		return key(root, id, tag).isEnabled();
	}

	/** Presses a key as a user can: only while it is enabled. */
	private static void press(View root, int id, Object... tags) {
		// With no tags, one null tag matches by id alone; press(p, ViewIds.day, 2, 9) clicks the
		// day key tagged 2 and then the one tagged 9.
		for (Object tag : tags.length == 0 ? new Object[] { null } : tags) {
			View k = key(root, id, tag);
			// The message names the key, so a failure shows which id and tag were disabled.
			assertTrue(id + "/" + tag, k.isEnabled());
			k.performClick();
		}
	}

	private static String text(View root, int id) {
		return ((TextView) key(root, id, null)).getText().toString();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static <T extends View> T restore(T from, T to) {
		// Hierarchy state is keyed by view id, so both pickers get the same id 1. The Parcel round
		// trip makes the saved state go through real marshalling rather than being handed over as
		// objects.
		SparseArray states = new SparseArray();
		from.setId(1);
		from.saveHierarchyState(states);
		Parcel parcel = Parcel.obtain();
		parcel.writeSparseArray(states);
		parcel.setDataPosition(0);
		to.setId(1);
		// The class loader is needed to unmarshal the pickers' own saved-state classes.
		to.restoreHierarchyState(parcel.readSparseArray(KeypadPickersTest.class.getClassLoader()));
		return to;
	}

	private String last() {
		return heard.get(heard.size() - 1);
	}

	private KeypadDatePicker datePicker() {
		KeypadDatePicker p = show(new KeypadDatePicker(activity, null));
		p.setOnDateChangedListener(new KeypadDatePickerListener() {
			public void onDatePickerDismiss(KeypadDatePicker view) {
				heard.add("-");
			}

			public void onDateSet(KeypadDatePicker view, int year, int month, int day) {
				heard.add(year + "/" + month + "/" + day);
			}
		});
		return p;
	}

	@Test
	public void dateEntry() {
		KeypadDatePicker p = datePicker();
		// en-US order: month, day, year
		press(p, ViewIds.month, 1);
		press(p, ViewIds.day, 2, 9);
		press(p, ViewIds.year, 2, 0, 2, 4);
		assertEquals("2024/1/29", last());
		// The three values packed into one number: 2024/1/29 gives 20240129. The month is 1 while
		// the field shows FEB, so months are counted from zero.
		assertEquals(2024 * 10000 + 100 + 29, p.getYear() * 10000 + p.getMonth() * 100 + p.getDayOfMonth());
		assertEquals("FEB", text(p, ViewIds.month_value));
		// The newest entry must still read 2024/1/29, so any callback from the restored picker
		// carries the same date.
		restore(p, datePicker());
		assertEquals("2024/1/29", last());
	}

	@Test
	public void dateRules() {
		KeypadDatePicker p = datePicker();
		// On a new picker only month keys can start the entry: day and year keys and backspace are
		// off.
		assertFalse(enabled(p, ViewIds.day, 0) || enabled(p, ViewIds.year, 0) || enabled(p, ViewIds.backspace, null));
		// Pressing the day field lets the day be typed before the month.
		press(p, ViewIds.day_value);
		press(p, ViewIds.day, 2, 9);
		// Day 29 with no year yet leaves FEB (month key 1) allowed.
		assertTrue(enabled(p, ViewIds.month, 1));
		press(p, ViewIds.year, 2, 0, 2, 3);
		// With year 2023, a non-leap year, 29 February cannot exist, so FEB is turned off.
		assertFalse(enabled(p, ViewIds.month, 1));
		press(p, ViewIds.backspace);
		// Backspace drops the last year digit, and 4 gives 2024, a leap year, so FEB comes back.
		press(p, ViewIds.year, 4);
		assertTrue(enabled(p, ViewIds.month, 1));

		// A long click on backspace clears every field and reports a dismiss.
		assertTrue(key(p, ViewIds.backspace, null).performLongClick());
		assertEquals("-", last());
		assertEquals("", text(p, ViewIds.day_value) + text(p, ViewIds.year_value));
		press(p, ViewIds.month, 3);
		press(p, ViewIds.day, 3);
		// Month key 3 is April, which has 30 days, so after a first day digit of 3 only 0 is
		// allowed (30), not 1 (31).
		assertFalse(enabled(p, ViewIds.day, 1));
		assertTrue(enabled(p, ViewIds.day, 0));
		press(p, ViewIds.backspace);
		// The first backspace removes the day digit and the second removes the month, leaving
		// nothing to delete.
		press(p, ViewIds.backspace);
		assertEquals("", text(p, ViewIds.month_value));
		assertFalse(enabled(p, ViewIds.backspace, null));
	}

	private KeypadTimePicker timePicker(boolean use24Hour) {
		// The setting is changed before the picker is built, so the new picker sees the 12- or
		// 24-hour mode.
		ShadowSettings.set24HourTimeFormat(use24Hour);
		KeypadTimePicker p = show(new KeypadTimePicker(activity, null));
		p.setOnTimeChangedListener(new KeypadTimePickerListener() {
			public void onTimePickerDismiss(KeypadTimePicker view) {
				heard.add("-");
			}

			public void onTimeSet(KeypadTimePicker view, int hourOfDay, int minute) {
				heard.add(hourOfDay + ":" + minute);
			}
		});
		return p;
	}

	@Test
	public void time() {
		KeypadTimePicker p = timePicker(false);
		// In 12-hour mode an hour cannot start with 0, and an empty entry has nothing to delete.
		assertFalse(enabled(p, ViewIds.time, 0) || enabled(p, ViewIds.backspace, null));
		press(p, ViewIds.time, 9, 3, 0);
		press(p, ViewIds.pm);
		// Digits 9, 3, 0 give 9:30, and PM makes it 21:30 in the callback.
		assertEquals("21:30", last());
		assertEquals(2130, p.getHourOfDay() * 100 + p.getMinute());
		KeypadTimePicker q = restore(p, timePicker(false));
		// The restored picker shows the hour, minutes and AM/PM label apart: 9, 30 and PM.
		assertEquals("9:30PM", text(q, ViewIds.hour_value) + ":" + text(q, ViewIds.minute_value)
				+ text(q, ViewIds.label_value));
		// Backspace takes away the PM choice, so the time is no longer complete and a dismiss is
		// reported. Pressing AM then gives 9:30 again.
		press(p, ViewIds.backspace);
		assertEquals("-", last());
		press(p, ViewIds.am);
		assertEquals("9:30", last());
		assertTrue(key(p, ViewIds.backspace, null).performLongClick());
		assertFalse(enabled(p, ViewIds.backspace, null));

		p = timePicker(true);
		// In 24-hour mode four digits make a full time with no AM/PM step: 2145 gives 21:45.
		press(p, ViewIds.time, 2, 1, 4, 5);
		assertEquals("21:45", last());
		p = timePicker(true);
		press(p, ViewIds.time, 0, 7);
		// The minutes_full key tagged 30 enters both minute digits at once, so 07 then 30 gives
		// 7:30.
		press(p, ViewIds.minutes_full, 30);
		assertEquals("7:30", last());
	}

	@Test
	public void duration() {
		KeypadDurationPicker p = show(new KeypadDurationPicker(activity, null));
		p.setOnDurationChangedListener(new KeypadDurationPickerListener() {
			// Durations are reported as milliseconds plus whole days and months.
			public void onDurationSet(KeypadDurationPicker view, int milliseconds, int days, int months) {
				heard.add(milliseconds + ":" + days + ":" + months);
			}
		});
		// An empty duration cannot start with 0 or 00.
		assertFalse(enabled(p, ViewIds.time, 0) || enabled(p, ViewIds.double_zero, null));
		press(p, ViewIds.time, 1, 2, 3);
		press(p, ViewIds.double_zero);
		// 1, 2, 3 and 00 make 123 hours 00 minutes. That is 5 days (120 hours) plus 3 hours, and 3
		// hours is 10800000 ms.
		assertEquals("10800000:5:0", last());
		// Once 12300 is entered, the digit key 5 is off.
		assertFalse(enabled(p, ViewIds.time, 5));
		press(p, ViewIds.backspace);
		// Backspace drops the last digit and leaves 12:30, which is 45000000 ms and under a day.
		assertEquals("45000000:0:0", last());
		KeypadDurationPicker q = restore(p, show(new KeypadDurationPicker(activity, null)));
		// The restored picker keeps hours and minutes: 12*100+30 = 1230.
		assertEquals(1230, q.getHours() * 100 + q.getMinutes());
		assertTrue(key(p, ViewIds.backspace, null).performLongClick());
		assertEquals("0:0:0", last());
		assertTrue(key(p, ViewIds.backspace, null).performLongClick());
		// A second long click on an already cleared picker must add no callback, so the count
		// stays at six.
		assertEquals(6, heard.size());

		p = show(new KeypadDurationPicker(activity, null));
		// With seconds shown, 12345 reads as 1 h 23 min 45 s, and the restored picker must return
		// the same parts.
		p.setShowSeconds(true);
		press(p, ViewIds.time, 1, 2, 3, 4, 5);
		q = restore(p, show(new KeypadDurationPicker(activity, null)));
		assertEquals(12345, q.getHours() * 10000 + q.getMinutes() * 100 + q.getSeconds());
	}
}
