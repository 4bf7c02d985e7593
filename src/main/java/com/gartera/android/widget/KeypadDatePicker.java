/*
 * Collects a calendar date on three swipeable keypad pages, one each for year, month and day,
 * ordered like the device's date format. Every key press goes to onClick. It changes the year,
 * month or day fields, may move the pager forward, and then calls refresh. refresh redraws the
 * display, leaves on only the keys that can still lead to a real date, and reports either the full
 * date or a dismissal to the listener. Year and day are built digit by digit with 0 meaning empty,
 * while month is a 0-based index with -1 meaning empty; SavedState carries all three across
 * configuration changes.
 */
package com.gartera.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gartera.timesheet.resources.LayoutIds;
import com.gartera.timesheet.resources.StringIds;
import com.gartera.timesheet.resources.ViewIds;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class KeypadDatePicker extends FrameLayout implements View.OnClickListener,
View.OnLongClickListener {
    private ViewPager pager;
    private ViewGroup container;

    private FastText yearPattern;
    private FastText monthPattern;
    private FastText dayPattern;

    private FastText yearValue;
    private FastText monthValue;
    private FastText dayValue;

    private Button backspaceButton;
    private Button yearAcceptButton;
    private Button dayAcceptButton;

    private Button[] yearButtons;
    private Button[] monthButtons;
    private Button[] dayButtons;

    private String placeholder;
    /**
     * Order of the three fields as 'y', 'M' and 'd'; page i of the pager edits the field named by
     * pattern[i].
     */
    private char[] pattern;
    /**
     * Pager height taken from the inflated layout, reapplied by onMeasure when the parent bounds
     * the height with AT_MOST.
     */
    private int pagerHeight;
    private KeypadDatePickerListener listener;

    /**
     * Result of the last refresh; the public getters return -1 while it is false.
     */
    private boolean valid;
    /**
     * year and day hold the typed digits with 0 as empty; month is a 0-based index, matching the
     * month key tags, with -1 as empty.
     */
    private int year;
    private int month;
    private int day;

    public KeypadDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.kpp_date_picker, this);
        pager = (ViewPager) findViewById(ViewIds.pager);
        container = (ViewGroup) findViewById(ViewIds.display);
        yearPattern = (FastText) findViewById(ViewIds.year_pattern);
        monthPattern = (FastText) findViewById(ViewIds.month_pattern);
        dayPattern = (FastText) findViewById(ViewIds.day_pattern);
        yearValue = (FastText) findViewById(ViewIds.year_value);
        monthValue = (FastText) findViewById(ViewIds.month_value);
        dayValue = (FastText) findViewById(ViewIds.day_value);
        // The backspace key is enabled by updateBackspaceEnabled while it has a field to clear.
        backspaceButton = (Button) findViewById(ViewIds.backspace);
        backspaceButton.setOnClickListener(this);
        backspaceButton.setOnLongClickListener(this);
        // updateTexts takes up to four characters of this string for empty year slots, so it must
        // be at least that long.
        placeholder = context.getString(StringIds.kpp_pattern);
        pattern = DateFormat.getDateFormatOrder(context);
        pagerHeight = pager.getLayoutParams().height;

        final View[] pages = new View[3];
        for (int i = 0; i < pages.length; i++) {
            // The fields show and the pages follow the order of pattern.
            FastText[] field = pattern[i] == 'y' ? new FastText[] { yearPattern, yearValue }
                    : pattern[i] == 'M' ? new FastText[] { monthPattern, monthValue }
                    : new FastText[] { dayPattern, dayValue };
            for (FastText text : field) {
                // Removing and re-adding moves each pair to the end of the container, so after the
                // loop the pairs stand in pattern order.
                container.removeView(text);
                container.addView(text);
                text.setOnClickListener(this);
            }
            // Pages are inflated without a parent; the adapter below adds and removes them.
            pages[i] = inflate(context, pattern[i] == 'y' ? LayoutIds.kpp_date_year
                    : pattern[i] == 'M' ? LayoutIds.kpp_date_month : LayoutIds.kpp_date_day, null);
            Button[] keys = Keypad.keys(pages[i], this);
            if (pattern[i] == 'y') {
                yearButtons = Keypad.digits(keys, ViewIds.year);
                // keys[9] becomes a shortcut that fills in the current year at once, carrying that
                // year as its tag.
                yearAcceptButton = keys[9];
                int thisYear = Calendar.getInstance().get(Calendar.YEAR);
                Keypad.set(yearAcceptButton, ViewIds.year_full, thisYear, Integer.toString(thisYear));
                keys[11].setVisibility(INVISIBLE);
            } else if (pattern[i] == 'M') {
                monthButtons = keys;
                CharSequence[] months = getMonthAbbreviations();
                // Month key l gets tag l and the l-th abbreviation, so a key's tag is its 0-based
                // month.
                for (int l = keys.length; --l >= 0;)
                    Keypad.set(keys[l], ViewIds.month, l, months[l]);
            } else {
                dayButtons = Keypad.digits(keys, ViewIds.day);
                keys[9].setVisibility(INVISIBLE);
                dayAcceptButton = keys[11];
                dayAcceptButton.setId(ViewIds.day_accept);
                dayAcceptButton.setText(android.R.string.ok);
            }
        }
        // A limit of pages.length - 1 keeps all three pages attached, so the button arrays
        // gathered above stay live while the user swipes.
        pager.setOffscreenPageLimit(pages.length - 1);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                pager.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) {
                pager.removeView((View) object);
            }
        });
        // Month starts at -1 because 0 is January; year and day keep their default 0, meaning
        // empty.
        month = -1;
        refresh();
    }

    /**
     * Linear search for the first position of ch, or -1 when it is absent; l only counts the
     * remaining iterations.
     */
    private static int indexOf(char[] buf, char ch) {
        for (int l = buf.length, i = 0; --l >= 0; i++) {
            if (buf[i] == ch)
                return i;
        }
        return -1;
    }

    /**
     * Runs after every state change. A date counts as complete only with a four-digit year, a
     * month and a day of at least 1, so the listener hears onDatePickerDismiss at every partial
     * step.
     */
    private void refresh() {
        updateTexts();
        updateBackspaceEnabled(pager.getCurrentItem());
        updateKeypad();
        notifyChanged(year >= 1000 && month >= 0 && day >= 1);
    }

    /**
     * The first page enables backspace only once its own field has input; later pages always enable it.
     */
    private void updateBackspaceEnabled(int pageIndex) {
        switch (pattern[pageIndex]) {
            case 'y':
                backspaceButton.setEnabled(pageIndex > 0 || year != 0);
                break;
            case 'M':
                backspaceButton.setEnabled(pageIndex > 0 || month != -1);
                break;
            case 'd':
                backspaceButton.setEnabled(pageIndex > 0 || day != 0);
                break;
        }
    }

    /**
     * Backspace on one page: year and day lose their last digit (2023 becomes 202), and month is
     * cleared whole. If the field was already empty and tryDecrementPage is set, the pager moves
     * back one page and removes one step there. The recursive call passes false, so it never goes
     * back more than one page, and on page 0 nothing happens.
     */
    private void clearField(int pageIndex, boolean tryDecrementPage) {
        switch (pattern[pageIndex]) {
            case 'y':
                if (year != 0) {
                    tryDecrementPage = false;
                    year /= 10;
                }
                break;
            case 'M':
                if (month != -1) {
                    tryDecrementPage = false;
                    month = -1;
                }
                break;
            case 'd':
                if (day != 0) {
                    tryDecrementPage = false;
                    day /= 10;
                }
                break;
        }
        if (tryDecrementPage && --pageIndex >= 0) {
            pager.setCurrentItem(pageIndex);
            clearField(pageIndex, false);
        }
    }

    /**
     * Bit l of enabledMask enables buttons[l]; for example 0xFFE enables every index of a
     * twelve-key array but 0.
     */
    private void setButtonsEnabled(Button[] buttons, int enabledMask) {
        for (int l = buttons.length; --l >= 0;)
            buttons[l].setEnabled(0 != (enabledMask & 1 << l));
    }

    /**
     * Unfilled year digits show as placeholder characters before the typed ones: year 20 shows two
     * placeholder characters followed by 20.
     */
    private void updateTexts() {
        if (year > 0) {
            CharSequence value = Integer.toString(year);

            // The year digit keys turn off from 1000 on, so the year keeps at most four digits and
            // 4 - length never goes below 0.
            yearPattern.setText(placeholder.subSequence(0, 4 - value.length()));
            yearValue.setText(value);
        } else {
            yearPattern.setText(placeholder.subSequence(0, 4));
            yearValue.setText(null);
        }

        if (month > -1) {
            monthPattern.setText(null);
            // The month shows the same abbreviation as its key.
            monthValue.setText(monthButtons[month].getText());
        } else {
            monthPattern.setText(placeholder.subSequence(0, 1));
            monthValue.setText(null);
        }

        if (day > 0) {
            dayPattern.setText(null);
            dayValue.setText(Integer.toString(day));
        } else {
            dayPattern.setText(placeholder.subSequence(0, 1));
            dayValue.setText(null);
        }

        container.invalidate();
    }

    /**
     * The year must be divisible by 4, and a multiple of 100 must also be a multiple of 16, hence
     * of 400. 2024 passes on year % 25, 1900 fails since 1900 & 15 is 12, and 2000 passes since
     * 2000 & 15 is 0.
     */
    private static boolean isLeapYear(int year) {
        return 0 == (year & 3) && (0 != year % 25 || 0 == (year & 15));
    }

    private void updateKeypad() {
        boolean leapYear;
        // Without a year, index 0 stays off so that index cannot start it, and a leap year is
        // assumed so February 29 stays possible.
        if (year == 0) {
            setButtonsEnabled(yearButtons, 0xFFE);
            yearAcceptButton.setEnabled(true);
            leapYear = true;
        } else {
            // Digits stay on until four have been typed; the current-year shortcut is offered only
            // while the year is empty.
            setButtonsEnabled(yearButtons, year < 1000 ? 0xFFF : 0);
            yearAcceptButton.setEnabled(false);
            leapYear = isLeapYear(year);
        }

        // Each day case decides which further day digits and which month keys remain valid; the
        // accept key needs a nonzero day.
        switch (day) {
            case 0:
                setButtonsEnabled(dayButtons, 0xFFE);
                setButtonsEnabled(monthButtons, 0xFFF);
                dayAcceptButton.setEnabled(false);
                break;
            case 1:
                // After a leading 1, any second digit fits every month, so all day keys stay on.
                setButtonsEnabled(dayButtons, 0xFFF);
                setButtonsEnabled(monthButtons, 0xFFF);
                dayAcceptButton.setEnabled(true);
                break;
            // 29 is complete; mask 0xFFD clears bit 1, February, unless the year is a leap year.
            case 29:
                setButtonsEnabled(dayButtons, 0);
                setButtonsEnabled(monthButtons, leapYear ? 0xFFF : 0xFFD);
                dayAcceptButton.setEnabled(true);
                break;
            case 30:
                setButtonsEnabled(dayButtons, 0);
                // Skip February
                setButtonsEnabled(monthButtons, 0xFFD);
                dayAcceptButton.setEnabled(true);
                break;
            case 31:
                setButtonsEnabled(dayButtons, 0);
                // Skip February, April, June, September and November
                setButtonsEnabled(monthButtons, 0xAD5);
                dayAcceptButton.setEnabled(true);
                break;
            // Days 4 to 9 and 10 to 28 take no further digit and fit every month.
            default:
                setButtonsEnabled(dayButtons, 0);
                setButtonsEnabled(monthButtons, 0xFFF);
                dayAcceptButton.setEnabled(true);
                break;
            case 2:
                // No 29 in February of a non-leap year
                setButtonsEnabled(dayButtons, (month == 1 && !leapYear) ? 0xDFF : 0xFFF);
                setButtonsEnabled(monthButtons, 0xFFF);
                dayAcceptButton.setEnabled(true);
                break;
            case 3:
                // With no month yet, indexes 0 and 1 stay on. 1320 has bits 3, 5, 8 and 10 (April,
                // June, September, November) and allows only index 0. 2773 has the bits of the
                // seven 31-day months and allows indexes 0 and 1. February matches neither and
                // gets 0.
                setButtonsEnabled(dayButtons, month == -1 ? 3 : (0 != (1 << month & 1320) ? 1
                        : (0 != (1 << month & 2773) ? 3 : 0)));
                setButtonsEnabled(monthButtons, 0xFFF);
                dayAcceptButton.setEnabled(true);
                break;
        }
    }

    /**
     * Twelve short month names in the default locale, upper-cased; only the first twelve entries
     * of getShortMonths are read.
     */
    private CharSequence[] getMonthAbbreviations() {
        CharSequence[] result = new CharSequence[12];
        Locale systemLocale = Locale.getDefault();
        String[] months = new DateFormatSymbols(systemLocale).getShortMonths();

        for (int l = result.length; --l >= 0;)
            result[l] = months[l].toUpperCase(systemLocale);

        return result;
    }

    /**
     * Stores validity for the getters, then gives the listener either the full date, with a
     * 0-based month, or a dismissal.
     */
    protected void notifyChanged(boolean valid) {
        this.valid = valid;
        KeypadDatePickerListener listener = this.listener;
        if (null != listener) {
            if (valid)
                listener.onDateSet(this, year, month, day);
            else
                listener.onDatePickerDismiss(this);
        }
    }

    /**
     * getDayOfMonth, getMonth and getYear return -1 until the last refresh found a complete date.
     */
    public int getDayOfMonth() {
        return valid ? day : -1;
    }

    public int getMonth() {
        return valid ? month : -1;
    }

    public int getYear() {
        return valid ? year : -1;
    }

    @Override
    public void onClick(View v) {
        // Each key press ends in refresh except two. A tap on a field only switches to its page,
        // and the day accept key only advances.
        v.setPressed(false);
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        int id = v.getId();
        if (ViewIds.backspace == id) {
            clearField(pager.getCurrentItem(), true);
            refresh();
        } else if (ViewIds.year_pattern == id || ViewIds.year_value == id) {
            pager.setCurrentItem(indexOf(pattern, 'y'));
        } else if (ViewIds.month_pattern == id || ViewIds.month_value == id) {
            pager.setCurrentItem(indexOf(pattern, 'M'));
        } else if (ViewIds.day_pattern == id || ViewIds.day_value == id) {
            pager.setCurrentItem(indexOf(pattern, 'd'));
        } else if (ViewIds.year == id) {
            // Year digits append on the right, so 2, 0, 2, 4 gives 2024; the fourth digit moves on
            // to the next page.
            year = year * 10 + (Integer) v.getTag();
            if (year > 999)
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            refresh();
        } else if (ViewIds.year_full == id) {
            year = (Integer) v.getTag();
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            refresh();
        } else if (ViewIds.month == id) {
            month = (Integer) v.getTag();
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            refresh();
        } else if (ViewIds.day == id) {
            // Day advances once no second digit could fit. In February that is after 3 or more,
            // elsewhere after 4 or more, and always after a two-digit day; for example 2 in April
            // waits and 4 advances.
            day = day * 10 + (Integer) v.getTag();
            if (day > (month == 1 ? 2 : 3))
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            refresh();
        } else if (ViewIds.day_accept == id) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        v.setPressed(false);
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        int id = v.getId();
        // Long-press backspace empties all three fields and returns to the first page; returning
        // true consumes the long press so no click follows.
        if (ViewIds.backspace == id) {
            day = year = 0;
            month = -1;
            pager.setCurrentItem(0);
            refresh();
            return true;
        }
        return false;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent bounds the height with AT_MOST, the pager's layout height is set to a
        // spec holding pagerHeight EXACTLY. Otherwise an AT_MOST-mode value there is replaced by
        // an UNSPECIFIED spec of size 0. The cast requires LinearLayout.LayoutParams on the pager.
        if (MeasureSpec.AT_MOST == MeasureSpec.getMode(heightMeasureSpec)) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) pager.getLayoutParams();
            if (MeasureSpec.AT_MOST != MeasureSpec.getMode(p.height))
                p.height = MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY);
        } else {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) pager.getLayoutParams();
            if (MeasureSpec.AT_MOST == MeasureSpec.getMode(p.height))
                p.height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Restoring refreshes, which also reports the restored date or a dismissal to any listener
        // already set.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        year = ss.year;
        month = ss.month;
        day = ss.day;
        refresh();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), year, month, day);
    }

    public void setOnDateChangedListener(KeypadDatePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Parcels year, month and day after the superclass state; writeToParcel and the Parcel
     * constructor must keep the same order.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new KeypadDatePickerStateCreator());

        public int year;
        public int month;
        public int day;

        SavedState(Parcelable superState, int year, int month, int day) {
            super(superState);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        protected SavedState(Parcel in, ClassLoader loader) {
            super(in);
            year = in.readInt();
            month = in.readInt();
            day = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(day);
        }
    }
}
