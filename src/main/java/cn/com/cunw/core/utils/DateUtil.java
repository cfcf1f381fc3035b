/*
 * Each call makes a new SimpleDateFormat, so no instance of that non-thread-safe class is shared
 * between threads.
 */
package cn.com.cunw.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Epoch milliseconds as yyyy-MM-dd HH:mm.
     */
    public static String formatDate2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * pattern uses SimpleDateFormat letters; an invalid one throws IllegalArgumentException.
     */
    public static String getCurrTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
