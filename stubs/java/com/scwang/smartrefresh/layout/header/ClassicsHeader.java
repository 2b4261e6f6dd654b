// Stand-in for SmartRefreshLayout 1.x (ClassicsHeader), which no registry here serves:
// only the members this app calls; a header showing the refresh state as text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ClassicsHeader extends FrameLayout {
    public static final String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static final String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static final String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static final String REFRESH_HEADER_FINISH = "Refresh finished";

    private final TextView mTitleText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (20 * getResources().getDisplayMetrics().density);
        mTitleText = new TextView(context);
        mTitleText.setText(REFRESH_HEADER_PULLING);
        mTitleText.setPadding(0, padding, 0, padding);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Background color of the header. */
    public ClassicsHeader setPrimaryColor(int primaryColor) {
        setBackgroundColor(primaryColor);
        return this;
    }

    /** Color of the header's text. */
    public ClassicsHeader setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        return this;
    }

    /** Called by SmartRefreshLayout when the pull or refresh state changes. */
    public void onStateText(String text) {
        mTitleText.setText(text);
    }
}
