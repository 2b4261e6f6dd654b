/*
 * Converts dp to pixels; at density 1.5, 3 dp gives (int)(4.5 + 0.5) = 5.
 */
package com.pelvarel.main.widget.indicator.buildins;

import android.content.Context;

public class UIUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
