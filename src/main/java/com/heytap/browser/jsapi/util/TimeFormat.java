/*
 * Holds one date pattern and an optional locale, and builds a SimpleDateFormat from them on first
 * use, then reuses it. The public methods are synchronized because a SimpleDateFormat instance
 * keeps mutable state and must not be shared by threads at the same moment.
 */
package com.heytap.browser.jsapi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormat {
    private final Locale locale;

    private final String pattern;
    private SimpleDateFormat format;

    public TimeFormat(String pattern) {
        this(pattern, null);
    }

    private SimpleDateFormat getFormat() {
        // Runs only inside the synchronized callers; a null locale uses the default-locale
        // constructor.
        if (format == null) {
            if (locale != null) {
                format = new SimpleDateFormat(pattern, locale);
            } else {
                format = new SimpleDateFormat(pattern);
            }
        }
        return format;
    }

    public synchronized String formatMillis(long time) {
        return getFormat().format(new Date(time));
    }

    public synchronized String formatDate(Date date) {
        return getFormat().format(date);
    }

    public synchronized Date parse2(String s) throws ParseException {
        return getFormat().parse(s);
    }

    public TimeFormat(String pattern, Locale locale) {
        this.pattern = pattern;
        this.locale = locale;
    }

}
