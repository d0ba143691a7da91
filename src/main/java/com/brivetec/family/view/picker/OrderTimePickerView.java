/*
 * The builder holds the initial date, the range, per-field switches, labels and colours. show()
 * makes a wheel for each enabled field, fills it from the clamped initial date and hands the row
 * to the shared dialog. Each wheel's value is an offset from base(field), so chosen() rebuilds a
 * Calendar by adding every wheel's index to its base. Year and month changes refill the day wheel
 * to the new month length, and OK clamps the result to the range before reporting it.
 */
package com.brivetec.family.view.picker;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and time with one wheel for each field the type array switches on (year, month,
 * day, hour, minute, second), inside the range given; OK reports the chosen moment.
 */
public class OrderTimePickerView extends BasePicker {

    /**
     * Wheel index i edits FIELDS[i]; the type, labels and wheels arrays all follow this order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private Builder builder;
    /**
     * Entries stay null for fields that are switched off; chosen() and the day refill test for
     * null.
     */
    private NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public OrderTimePickerView(Builder builder) {
        super(builder.context, true);
        this.builder = builder;
        this.message = builder.reserveTipsText;
        this.dividerColor = builder.dividerColor;
        this.textColorCenter = builder.textColorCenter;
        this.textColorOut = builder.textColorOut;
    }

    public void show() {
        newWheelRow();
        // Cloned so that clamping never changes the builder's date; a date before the start opens
        // on the start.
        Calendar date = clamp((Calendar) builder.date.clone());
        for (int i = 0; i < FIELDS.length; i++) {
            // Reset on every show, so a wheel left from an earlier show is never read.
            wheels[i] = null;
            if (!builder.type[i]) {
                continue;
            }
            wheels[i] = addWheel(false);
            // A centre label stands beside the wheel; otherwise every value carries it.
            if (builder.centerLabel) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                wheelRow.addView(label);
            }
            // Selects the entry matching the date: a year of 2024 with a start year of 1900
            // selects index 124. Months are already zero-based, and days subtract 1.
            fillWheel(wheels[i], values(i, date), date.get(FIELDS[i]) - base(i));
            // Only the year (0) and month (1) wheels change how many days the month has.
            if (i < 2) {
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Months differ in length, so the day wheel follows the year and month.
                        if (wheels[2] != null) {
                            // Keeps the current day index, which fillWheel caps: index 30 (day 31)
                            // becomes index 28 (day 29) when a leap-year February is chosen.
                            fillWheel(wheels[2], values(2, chosen()), wheels[2].getValue());
                        }
                    }
                });
            }
        }
        showDialog(new Runnable() {
            @Override
            public void run() {
                // The wheels can reach moments outside the range, such as any month of the start
                // year, so the result is clamped; the view argument passed on is null.
                builder.listener.onTimeSelect(clamp(chosen()).getTime(), null);
            }
        });
    }

    /**
     * The moment on the wheels; fields without a wheel keep the builder's date.
     */
    private Calendar chosen() {
        // Starts from the builder's date so that fields without a wheel keep its values.
        Calendar date = (Calendar) builder.date.clone();
        // Setting day 1 before the month and year change stops a day such as 31 from spilling into
        // the next month when a shorter month is set.
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                date.set(FIELDS[i], base(i) + wheels[i].getValue());
            }
        }
        // The day is applied last, once year and month are in place, and capped to that month's
        // length: day 31 in a 30-day month gives 30.
        int day = wheels[2] != null ? 1 + wheels[2].getValue() : builder.date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return date;
    }

    private Calendar clamp(Calendar date) {
        // Returns copies of the bounds, so a caller changing the result cannot change the range.
        if (date.before(builder.startDate)) {
            return (Calendar) builder.startDate.clone();
        }
        return date.after(builder.endDate) ? (Calendar) builder.endDate.clone() : date;
    }

    /**
     * The calendar value of a wheel's first entry.
     */
    private int base(int field) {
        // The year wheel starts at the start year, the day wheel at 1, and the others at 0.
        return field == 0 ? builder.startDate.get(Calendar.YEAR) : field == 2 ? 1 : 0;
    }

    private String[] values(int field, Calendar date) {
        // Years run from the start year to the end year inclusive, so 1900 to 2100 gives 201
        // entries; the day count is the given date's month length.
        int count = field == 0 ? builder.endDate.get(Calendar.YEAR) - base(0) + 1
                : field == 1 ? 12 : field == 2 ? date.getActualMaximum(Calendar.DAY_OF_MONTH)
                : field == 3 ? 24 : 60;
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Months are shown from 1, as the calendar counts them from 0.
            values[i] = String.format("%02d", base(field) + i + (field == 1 ? 1 : 0))
                    + (builder.centerLabel ? "" : builder.labels[field]);
        }
        return values;
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar date = Calendar.getInstance();
        // set leaves milliseconds alone, so they keep the value from the current time.
        date.set(year, month, day, hour, minute, second);
        return date;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private Context context;
        private OnTimeSelectListener listener;
        /**
         * Defaults to the moment the builder is created.
         */
        private Calendar date = Calendar.getInstance();
        /**
         * Months are zero-based in Calendar, so the 11 in the end bound is the last month of the
         * year.
         */
        private Calendar startDate = calendar(1900, 0, 1, 0, 0, 0);
        private Calendar endDate = calendar(2100, 11, 31, 23, 59, 59);
        /**
         * All six fields have wheels unless setType turns some off; show() reads six entries, so
         * the array needs at least six.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        /**
         * True puts each label in a TextView after its wheel; false appends the label to every
         * value.
         */
        private boolean centerLabel = true;
        private int dividerColor;
        private int textColorCenter;
        private int textColorOut;
        /**
         * Passed to the dialog as its message; an empty string shows no message.
         */
        private String reserveTipsText = "";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setReserveTipsText(String reserveTipsText) {
            this.reserveTipsText = reserveTipsText;
            return this;
        }

        public OrderTimePickerView build() {
            return new OrderTimePickerView(this);
        }
    }
}
