/*
 * Builds its view in code in onCreate: a white rounded card with a title, a horizontal bar scaled
 * 0 to 100 and a percentage label. The window width is fixed to a share of the screen.
 * setProgressBar keeps the latest value so it can be applied whenever the views exist.
 */
package com.example.commonbase.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.commonbase.R;
import com.example.commonbase.utils.ScreenUtils;

/**
 * Shows the download progress of the new APK as a bar and a percentage. The view is built in
 * code.
 */
public class DownloadDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * Holds the last value, so a call made before onCreate is applied once the views are built.
     */
    private int progress;

    public DownloadDialog(Context context) {
        super(context, R.style.defaultDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 20 dp of padding, converted to pixels for this screen.
        int padding = ScreenUtils.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ScreenUtils.dip2px(context, 8));
        layout.setBackground(background);

        TextView title = new TextView(context);
        title.setText("正在下载新版本");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        layout.addView(title);

        // The horizontal style gives a determinate bar; without it ProgressBar is a spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gap above the bar is half the padding, 10 dp.
        barParams.topMargin = padding / 2;
        layout.addView(progressBar, barParams);

        tvProgress = new TextView(context);
        tvProgress.setGravity(Gravity.END);
        tvProgress.setTextColor(Color.parseColor("#666666"));
        layout.addView(tvProgress, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is 72% of the screen width, e.g. 777 px on a 1080 px screen, and as tall as
        // its content.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.72);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Applies any value that was set before the views existed.
        setProgressBar(progress);
    }

    /**
     * progress is a percentage, 0 to 100. It may be set before the dialog is first shown.
     */
    public void setProgressBar(int progress) {
        this.progress = progress;
        // Before onCreate the views are null, so only the value is stored.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            tvProgress.setText(progress + "%");
        }
    }
}
