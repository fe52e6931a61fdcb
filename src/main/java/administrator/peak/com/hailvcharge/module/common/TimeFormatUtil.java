/*
 * Converts between epoch milliseconds, pattern strings and display strings. Two parallel pattern
 * arrays are indexed by the same type number.
 */
package administrator.peak.com.hailvcharge.module.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formats by type: 0 "yyyy-MM-dd HH:mm:ss", 1 "yyyy-MM" (a month), 2 "yyyy-MM-dd HH:mm".
 */
public class TimeFormatUtil {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM", "yyyy-MM-dd HH:mm"};
    /**
     * Must stay index-aligned with PATTERNS, because convertTime parses with PATTERNS[type] and
     * prints with DISPLAY_PATTERNS[type].
     */
    private static final String[] DISPLAY_PATTERNS = {"yyyy年M月d日 HH:mm:ss", "yyyy年M月", "yyyy年M月d日 HH:mm"};

    public static String getCurrentTime(int type) {
        return formatTime(System.currentTimeMillis(), type);
    }

    public static String formatTime(long millis, int type) {
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between calls or threads. The default time zone applies, and a type outside 0 to 2
        // throws ArrayIndexOutOfBoundsException.
        return new SimpleDateFormat(PATTERNS[type], Locale.CHINA).format(new Date(millis));
    }

    /**
     * A time written in format type, rewritten for display: ("2019-03", 1) gives "2019年3月".
     */
    public static String convertTime(String time, int type) {
        try {
            Date date = new SimpleDateFormat(PATTERNS[type], Locale.CHINA).parse(time);
            return new SimpleDateFormat(DISPLAY_PATTERNS[type], Locale.CHINA).format(date);
        } catch (ParseException e) {
            // A time that can't be parsed is rethrown as an unchecked exception whose message is
            // the input, so callers need no try block.
            throw new IllegalArgumentException(time, e);
        }
    }

    /**
     * A duration as "HH:mm:ss", e.g. 3725000 ms gives "01:02:05".
     */
    public static String formatDuration(long millis) {
        // Leftover milliseconds are dropped, and negative durations show as 00:00:00. Hours have
        // no cap, so 360000000 ms prints as "100:00:00".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
