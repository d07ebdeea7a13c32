/*
 * Static helpers convert between epoch milliseconds and English-locale date strings, formatting
 * either in GMT or in the device's default zone. Each call builds its own formatter, and the parse
 * helpers keep only what their pattern holds, so results are at minute or day precision. Parse
 * failures are printed and then become 0 or null, depending on the method. The GMT-to-local pair
 * shifts an instant by the default zone's offset: it formats the instant as local text, reads that
 * text back as GMT, and formats or reparses the result locally.
 */
package com.jalrilio.utills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * The epoch millisecond count does not depend on a zone, so setting GMT changes only the
     * calendar's field view, not the value returned.
     */
    public static long getCurrentDateTimeinGMT() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        return calendar.getTimeInMillis();
    }

    public static long getCurrentDateTimeLocal() {
        final Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * Formats in the default zone, with English month names and AM/PM markers.
     */
    public static String getDateTime(long currentDate, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDate);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getCurrentTimeinGMT() {
        // "H" gives a 24-hour hour without zero padding, and the zone set below makes the text
        // show GMT wall-clock time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy H:mm", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(new Date(getCurrentDateTimeinGMT()));
    }
    public static String getCurrentTimeinGMTForImage() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy H:mm", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(new Date(getCurrentDateTimeinGMT()));
    }

    public static String getCurrentTimeLocal() {
        // Two spaces and no comma between day and year; getTimeInMillis(String) parses this exact
        // layout back.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd  yyyy H:mm", Locale.ENGLISH);
        return simpleDateFormat.format(new Date(getCurrentDateTimeLocal()));
    }

    // GMT to Locale
    public static long convertGMTtoLocalTime(long currentDate) {
        // Trace for a default zone of GMT+2 and an instant at 10:00 GMT: local text reads 12:00PM,
        // parsing it as GMT gives 12:00 GMT, and the method returns that instant, two hours later
        // than the input.
        String strCurrentDate = TimeUtils.getDateTimeMilliseconds(currentDate, "MMM dd yyyy hh:mma");
        SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = df.parse(strCurrentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The same formatter, now in the default zone, renders the GMT-parsed instant as local
        // wall-clock text.
        df.setTimeZone(TimeZone.getDefault());

        String strFormattedDate = df.format(date);
        if (!strFormattedDate.isEmpty()) {
            try {
                // A fresh formatter uses the default zone, so reparsing recovers the shifted
                // instant, truncated to whole minutes because the pattern has no seconds.
                date = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).parse(strFormattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
                date = null;
            }
            return date.getTime();
        }
        // Reached only when the formatted text is empty.
        return 0;

    }

    // GMT to Locale
    public static String convertGMTtoLocalTimeNew(long currentDate) {
        // Same shift as convertGMTtoLocalTime, but the shifted instant is returned as local text
        // in this pattern instead of milliseconds.
        String currentDateGMT = TimeUtils.getDateTimeMilliseconds(currentDate, "MMM dd, yyyy@ h:mm a");
        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy@ h:mm a", Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            date = df.parse(currentDateGMT);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }

    // Locale to GMT
    public static String convertLocalTimetoGMT(long currentDate) {
        // Renders the instant's GMT wall-clock time with a 12-hour hour and an AM/PM marker; the
        // instant itself is not changed.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(currentDate);
    }

    // Locale to GMT
    public static String convertLocalTimetoGMTNew(long currentDate) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy@ h:mm a", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(currentDate);
    }

    public static String convertLocalDateToGMT(long currentDate) {
        // The trailing space after the year stays in every result.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy ", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(currentDate);
    }

    public static String convertLocalTimetoGMTTimeOnly(long currentDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(currentDate);
    }

    public static String getDateTimeMilliseconds(long currentDate, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDate);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Parses in the default zone and returns null when the text does not match the pattern.
     */
    public static Date getDate(String currentDate, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date date = null;
        try {
            date = simpleDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long getTimeInMillis(String strCurrentDate) {
        // Matches the layout written by getCurrentTimeLocal, so the two round-trip at minute
        // precision.
        SimpleDateFormat df = new SimpleDateFormat("MMM dd  yyyy H:mm", Locale.ENGLISH);
        Date date = null;
        try {
            date = df.parse(strCurrentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string gives 0 rather than an exception.
            return 0;
        }
        return date.getTime();
    }

    public static long getTimeInMillis(String strCurrentDate, String pattern) {
        // Parses in the default zone and returns 0 when parsing fails.
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date date = null;
        try {
            date = df.parse(strCurrentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

}
