package video.live.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Number and duration formatting for prices, counts and timers.
 */
public class StringUtil {

    /**
     * Rounds half up to two decimals: 59.974 gives 59.97 and 2.345 gives 2.35.
     */
    public static double getScale2(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Counts from 10000 up in units of 万 with one decimal: 9999 stays "9999", 12345 gives
     * "1.2万".
     */
    public static String toWan(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return new DecimalFormat("0.0").format(num / 10000d) + "万";
    }

    /**
     * Like toWan but with up to three decimals and no trailing zeros, for amounts: 15000 gives
     * "1.5万" and 20000 gives "2万".
     */
    public static String toWan3(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return new DecimalFormat("0.###").format(num / 10000d) + "万";
    }

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour: 65000 gives "01:05" and 3723000 gives
     * "01:02:03".
     */
    public static String getDurationText(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format("%02d:%02d", minutes, secs);
    }
}
