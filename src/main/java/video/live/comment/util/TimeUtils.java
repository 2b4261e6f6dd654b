package video.live.comment.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's timestamps, which are in seconds.
 */
public class TimeUtils {

    /**
     * E.g. 1592204065 gives "2020-06-15" (in UTC+8).
     */
    public static String getNormalYMDTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Time since then: "刚刚" under a minute, then minutes, hours and days up to a week ago,
     * older ones as a date.
     */
    public static String getRecentTimeSpanByNow(long seconds) {
        long span = System.currentTimeMillis() / 1000 - seconds;
        if (span < 60) {
            return "刚刚";
        } else if (span < 3600) {
            return span / 60 + "分钟前";
        } else if (span < 86400) {
            return span / 3600 + "小时前";
        } else if (span < 7 * 86400) {
            return span / 86400 + "天前";
        }
        return getNormalYMDTime(seconds);
    }
}
