/*
 * Lays out three children in a RelativeLayout at least 44 dp tall: a back ImageView pinned left, a
 * single-line title centred in the parent, and a right TextView pinned right that starts GONE.
 * setTitle and setRightTextBtn only change the title and right views made in the constructor. The
 * back click closes the host only when the view's context is an Activity.
 */
package com.example.commonbase.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.commonbase.R;
import com.example.commonbase.utils.ScreenUtils;

/**
 * Title bar built in code: a back arrow that finishes the activity, the centred title and an
 * optional text button on the right, hidden until setRightTextBtn.
 */
public class TitleView extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvRight;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of horizontal padding on the back arrow and the right button widens their touch
        // area without changing the icon or the text size.
        int padding = ScreenUtils.dip2px(context, 12);
        setMinimumHeight(ScreenUtils.dip2px(context, 44));

        ImageView ivBack = new ImageView(context);
        ivBack.setImageResource(R.mipmap.ic_back);
        ivBack.setPadding(padding, 0, padding, 0);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wrapped context such as a plain ContextThemeWrapper is not an Activity
                // instance, so in that case the back arrow does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(ivBack, backParams);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(17);
        tvTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the whole bar, not between the side views, so it
        // stays in the same place whether or not the right button is shown.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        tvRight = new TextView(context);
        tvRight.setTextColor(Color.parseColor("#333333"));
        tvRight.setTextSize(14);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(padding, 0, padding, 0);
        tvRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(tvRight, rightParams);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Each call replaces the text and the listener and makes the button visible; nothing in the
     * class hides it again.
     */
    public void setRightTextBtn(OnClickListener listener, String text) {
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(VISIBLE);
    }
}
