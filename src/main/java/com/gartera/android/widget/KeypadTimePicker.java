/*
 * Collects a time of day typed digit by digit on a keypad, in 24-hour or 12-hour form as the
 * device is set. value holds the typed digits, digitCount how many were typed, and period the AM
 * or PM choice. Every press in onClick or onLongClick changes these and calls updateDisplay. It
 * redraws the four digit slots, sets which keys stay on and returns whether a complete time has
 * been entered. notifyChanged keeps that result for getHourOfDay and getMinute and sends the
 * listener either the time or a dismissal.
 */
package com.gartera.android.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.gartera.timesheet.resources.LayoutIds;
import com.gartera.timesheet.resources.StringIds;
import com.gartera.timesheet.resources.ViewIds;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class KeypadTimePicker extends FrameLayout implements View.OnClickListener,
View.OnLongClickListener {
    private FastText firstDigit;
    private FastText secondDigit;
    private FastText thirdDigit;
    private FastText fourthDigit;
    private FastText periodLeft;
    private FastText periodRight;

    private Button[] digitButtons;
    private Button backspaceButton;
    private Button amButton;
    private Button pmButton;

    private String placeholder;
    private KeypadTimePickerListener listener;

    private boolean use24Hour;
    private boolean valid;
    /**
     * digitCount differs from the length of value when leading zeros were typed: 0 then 7 gives
     * value 7 and digitCount 2.
     */
    private int digitCount;
    private int period;
    private int value;

    public KeypadTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.kpp_time_picker, this);
        firstDigit = (FastText) findViewById(ViewIds.hour_pattern);
        secondDigit = (FastText) findViewById(ViewIds.hour_value);
        thirdDigit = (FastText) findViewById(ViewIds.minute_pattern);
        fourthDigit = (FastText) findViewById(ViewIds.minute_value);
        periodLeft = (FastText) findViewById(ViewIds.label_pattern);
        periodRight = (FastText) findViewById(ViewIds.label_value);
        // The backspace key is enabled while there is a digit to remove.
        backspaceButton = (Button) findViewById(ViewIds.backspace);
        backspaceButton.setOnClickListener(this);
        backspaceButton.setOnLongClickListener(this);
        Button[] keys = Keypad.keys(this, this);
        digitButtons = Keypad.digits(keys, ViewIds.time);
        // keys[9] and keys[11] are the action keys: AM and PM in 12-hour mode, or full minutes in
        // 24-hour mode.
        amButton = keys[9];
        pmButton = keys[11];
        placeholder = context.getString(StringIds.kpp_pattern);
        use24Hour = DateFormat.is24HourFormat(context);
        if (use24Hour) {
            // The two action keys append full minutes instead of AM and PM.
            String divider = context.getString(StringIds.kpp_time_divider);
            // The tag, 0 or 30, is appended by onClick as two minute digits.
            Keypad.set(amButton, ViewIds.minutes_full, 0, divider + "00");
            Keypad.set(pmButton, ViewIds.minutes_full, 30, divider + "30");
        } else {
            CharSequence[] amPm = getAmPmTexts();
            Keypad.set(amButton, ViewIds.am, null, amPm[0]);
            Keypad.set(pmButton, ViewIds.pm, null, amPm[1]);
        }
        updateDisplay();
    }

    private void setDisplay(CharSequence d1, CharSequence d2, CharSequence d3, CharSequence d4) {
        firstDigit.setText(d1);
        secondDigit.setText(d2);
        thirdDigit.setText(d3);
        fourthDigit.setText(d4);
    }

    /**
     * Returns true only for a complete, in-range time, and in 12-hour mode only once a period is
     * chosen.
     */
    private boolean updateDisplay() {
        boolean result = false;

        if (!use24Hour) {
            switch (period) {
                case 1:
                    periodLeft.setText(null);
                    periodRight.setText(amButton.getText());
                    break;
                case 2:
                    periodLeft.setText(null);
                    periodRight.setText(pmButton.getText());
                    break;
                default:
                case 0:
                    periodLeft.setText(placeholder.subSequence(0, 1));
                    periodRight.setText(null);
                    break;
            }
        }

        // Last four digits of value, zero-padded: 5 gives 0005 and 930 gives 0930.
        StringBuilder sb = new StringBuilder("000").append(value);
        sb.delete(0, sb.length() - 4);

        // Each case calls setDisplay before setKeypadEnabled, because a mask of 0 then blanks the
        // first slot; the reverse order would bring its text back.
        switch (digitCount) {
            case 0:
                backspaceButton.setEnabled(false);
                setDisplay(placeholder.subSequence(0, 2), null, placeholder.subSequence(0, 2), null);
                // In 12-hour mode, -2 leaves index 0 off for the first digit.
                setKeypadEnabled(use24Hour ? 0x3FF : -2);
                setActionEnabled(false);
                break;
            case 1:
                backspaceButton.setEnabled(true);
                setDisplay(placeholder.subSequence(0, 1), null, placeholder.subSequence(0, 1), sb.subSequence(3, 4));
                // In 24-hour mode any digit may follow 0 or 1; otherwise only indexes 0 to 5 (mask
                // 0x3F) stay on. Either action key can finish the time from a single hour digit.
                setKeypadEnabled(use24Hour && value <= 1 ? 0x3FF : 0x3F);
                setActionEnabled(true);
                break;
            case 2:
                backspaceButton.setEnabled(true);
                setDisplay(placeholder.subSequence(0, use24Hour && value % 10 > 5 ? 2 : 1), null, null,
                        sb.subSequence(2, 4));
                // A second digit above 5 cannot be a minute tens digit, so the next one must be,
                // and only indexes 0 to 5 stay on.
                setKeypadEnabled(value % 10 > 5 ? 0x3F : 0x3FF);
                // Action keys need the two digits to form a valid hour.
                setActionEnabled(use24Hour ? value < 24 : value < 13);
                break;
            case 3:
                backspaceButton.setEnabled(true);
                // With three digits, hour is value / 10 and minute is the last digit. If hour is
                // too large or that digit is 6 or more, the digits can only mean H:MM and no
                // fourth fits; for example 930 gives hour 93. Otherwise, as in 123, a fourth digit
                // can still turn them into HH:MM.
                int hour = value / 10;
                int minute = value % 10;
                if (use24Hour) {
                    setDisplay(placeholder.subSequence(0, hour < 24 ? 0 : 1), sb.subSequence(1, 2), null,
                            sb.subSequence(2, 4));
                    setKeypadEnabled(hour >= 24 || minute >= 6 ? 0 : 0x3FF);
                    setActionEnabled(false);
                    // Valid as H:MM: 930 gives 9 and 30, and 123 gives 1:23.
                    result = value / 100 < 24 && value % 100 < 60;
                } else {
                    setDisplay(placeholder.subSequence(0, hour < 13 ? 0 : 1), sb.subSequence(1, 2), null,
                            sb.subSequence(2, 4));
                    // Once a period is set, no fourth digit is accepted.
                    setKeypadEnabled(period != 0 ? 0 : hour >= 13 || minute >= 6 ? 0 : 0x3FF);
                    // hour and minute are recomputed as H:MM for the checks; the period keys stay
                    // available until a period is chosen.
                    hour = value / 100;
                    minute = value % 100;
                    setActionEnabled(hour < 13 && minute < 60 && period == 0);
                    result = hour < 13 && minute < 60 && period != 0;
                }
                break;
            case 4:
                backspaceButton.setEnabled(true);
                setDisplay(null, sb.subSequence(0, 2), null, sb.subSequence(2, 4));
                setKeypadEnabled(0);
                // With four digits only a missing period can still be added.
                setActionEnabled(!use24Hour && period == 0);
                result = use24Hour || period != 0;
                break;
        }

        return result;
    }

    private CharSequence[] getAmPmTexts() {
        // The locale's two day-period strings, upper-cased, AM first.
        Locale locale = Locale.getDefault();
        String[] amPm = new DateFormatSymbols(locale).getAmPmStrings();
        return new CharSequence[] { amPm[0].toUpperCase(locale), amPm[1].toUpperCase(locale) };
    }

    private void setActionEnabled(boolean enabled) {
        amButton.setEnabled(enabled);
        pmButton.setEnabled(enabled);
    }

    /**
     * Bit l of the mask enables digitButtons[l]; a mask of 0 also blanks the first display slot.
     */
    private void setKeypadEnabled(int enabledMask) {
        if (enabledMask == 0)
            firstDigit.setText(null);
        for (int l = digitButtons.length; --l >= 0;)
            digitButtons[l].setEnabled(0 != (enabledMask & 1 << l));
    }

    /**
     * Keeps validity for the getters and, after every change, sends either hour of day and minute
     * or a dismissal.
     */
    protected void notifyChanged(boolean valid) {
        this.valid = valid;
        KeypadTimePickerListener listener = this.listener;
        if (null != listener) {
            if (valid)
                listener.onTimeSet(this, getHourOfDay(), getMinute());
            else
                listener.onTimePickerDismiss(this);
        }
    }

    /**
     * 12-hour values map through % 12, adding 12 for PM: 12 AM gives 0, 12 PM gives 12 and 7 PM
     * gives 19.
     */
    public int getHourOfDay() {
        if (!valid)
            return -1;
        int hourOfDay = value / 100;
        if (!use24Hour) {
            hourOfDay %= 12;
            if (2 == period)
                hourOfDay += 12;
        }
        return hourOfDay;
    }

    public int getMinute() {
        return !valid ? -1 : value % 100;
    }

    @Override
    public void onClick(View v) {
        v.setPressed(false);
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        int id = v.getId();
        if (ViewIds.backspace == id) {
            // Backspace removes a chosen period first, and only then a digit.
            if (period == 0) {
                value /= 10;
                --digitCount;
            } else
                period = 0;
            notifyChanged(updateDisplay());
        } else if (ViewIds.time == id) {
            value = value * 10 + (Integer) v.getTag();
            ++digitCount;
            notifyChanged(updateDisplay());
        } else if (ViewIds.minutes_full == id) {
            // Two minute digits are appended: 9 becomes 900 with digitCount 3, and 17 becomes 1730
            // with digitCount 4.
            value = value * 100 + (Integer) v.getTag();
            digitCount += 2;
            notifyChanged(updateDisplay());
        } else if (ViewIds.am == id) {
            // A value below 13 is still only an hour, so :00 is appended, e.g. 7 with AM becomes
            // 700; a value that already has minutes keeps its digits.
            if (value < 13) {
                value *= 100;
                digitCount += 2;
            }
            period = 1;
            notifyChanged(updateDisplay());
        } else if (ViewIds.pm == id) {
            if (value < 13) {
                value *= 100;
                digitCount += 2;
            }
            period = 2;
            notifyChanged(updateDisplay());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        v.setPressed(false);
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        int id = v.getId();
        if (ViewIds.backspace == id) {
            // Long-press clears digits, count and period together, returning to the empty state.
            period = digitCount = value = 0;
            notifyChanged(updateDisplay());
            return true;
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        value = ss.value;
        digitCount = ss.digitCount;
        // A saved period is dropped while this view runs in 24-hour mode.
        period = use24Hour ? 0 : ss.period;
        updateDisplay();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), value, digitCount, period);
    }

    public void setOnTimeChangedListener(KeypadTimePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Parcels value, digitCount and period in that order; the Parcel constructor reads them back
     * in the same order.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new KeypadTimePickerStateCreator());

        public int value;
        public int digitCount;
        public int period; // 0=none 1=AM 2=PM

        SavedState(Parcelable superState, int value, int digitCount, int period) {
            super(superState);
            this.value = value;
            this.digitCount = digitCount;
            this.period = period;
        }

        protected SavedState(Parcel in, ClassLoader loader) {
            super(in);
            value = in.readInt();
            digitCount = in.readInt();
            period = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(value);
            dest.writeInt(digitCount);
            dest.writeInt(period);
        }
    }
}
