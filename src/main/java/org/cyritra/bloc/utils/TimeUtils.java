/*
 * Formats numbers as zero-padded clock strings and timestamps as date-time text.
 */
package org.cyritra.bloc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String padTwoDigits(int n) {
        // Only 0 to 9 are padded; -3 stays "-3".
        if (n < 0 || n >= 10) {
            return "" + n;
        }
        return "0" + Integer.toString(n);
    }

    /**
     * Hours appear only from one hour up: 125 gives "02:05" and 3725 gives "01:02:05". Hours are
     * not wrapped, so 360000 gives "100:00:00".
     */
    public static String formatDuration(int second) {
        if (second <= 0) {
            return "00:00";
        }
        int hour = second / 3600;
        int minute = (second / 60) % 60;
        int remainingSeconds = second % 60;
        return hour == 0 ? padTwoDigits(minute) + ":" + padTwoDigits(remainingSeconds) : padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(remainingSeconds);
    }

    public static String formatDateTime(long timeMs) {
        try {
            // Uses the device's default time zone; any failure returns a fixed fallback string.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMs));
        } catch (Throwable e) {
            e.printStackTrace();
            return "1970-01-01 08:00:00";
        }
    }
}
