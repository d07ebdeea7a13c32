package com.jalrilio.utills;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {

    /**
     * Formats millis with the pattern in Locale.ENGLISH, so TimeUtils.getTimeInMillis parses it
     * back. A null timeZone keeps the default zone; every caller passes (null, -1), and the int
     * is not used.
     */
    public static String getCurrentDateTime(String pattern, long millis, TimeZone timeZone, int unused) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(new Date(millis));
    }
}
