/*
 * Builds a single grey, 14 sp, centred TextView inside a FrameLayout and fills it with str_15 from
 * the application's WordStr; setTvPromptText replaces that text afterwards.
 */
package com.example.commonbase.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;

/**
 * Empty-list placeholder: a centred prompt, "no records" unless setTvPromptText changes it. The
 * view is built in code.
 */
public class EmptyView extends FrameLayout {

    private TextView tvPrompt;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvPrompt = new TextView(context);
        tvPrompt.setTextColor(Color.parseColor("#999999"));
        tvPrompt.setTextSize(14);
        tvPrompt.setGravity(Gravity.CENTER);
        // When getWordStr gives null, the prompt starts empty until setTvPromptText is called.
        WordStr wordStr = APP.getInstance().getWordStr();
        if (wordStr != null) {
            tvPrompt.setText(wordStr.str_15);
        }
        // Wrap-content size with Gravity.CENTER in the FrameLayout params keeps the text centred
        // however large the placeholder is laid out.
        addView(tvPrompt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTvPromptText(String text) {
        tvPrompt.setText(text);
    }
}
