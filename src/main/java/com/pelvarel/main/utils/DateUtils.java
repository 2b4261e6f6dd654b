package com.pelvarel.main.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** For example "2020-05-01". */
    public static String format_yyyy_MM_dd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * A Unix time in seconds, as text, to "yyyy-MM-dd HH:mm"; text that is no number is returned
     * as it is.
     */
    public static String format_yyyy_MMstr(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (Exception e) {
            return seconds;
        }
    }
}
