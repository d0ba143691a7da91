package com.brivetec.family.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fills "%s" of the given text with the time, shortened by how recent it is: "HH:mm" today,
 * "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    private final String text;

    public DynamicTimeFormat(String text) {
        super("yyyy-MM-dd HH:mm", Locale.CHINA);
        this.text = text;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern = "yyyy-MM-dd HH:mm";
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
        }
        return toAppendTo.append(String.format(text, new SimpleDateFormat(pattern, Locale.CHINA).format(date)));
    }
}
