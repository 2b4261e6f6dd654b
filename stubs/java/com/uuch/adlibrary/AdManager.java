// Stand-in for com.uuch.adlibrary (the ad-dialog library), which no registry here serves: only the
// members this app calls.
package com.uuch.adlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.uuch.adlibrary.bean.AdInfo;

import java.util.List;

/**
 * Shows the ads as a dimmed overlay on the activity: a pager of the ad images (loaded with Glide,
 * swiped with the page transformer) and a round close button below. The list is read when the
 * dialog is shown. Over the whole window with setOverScreen(true), else over the content view.
 */
public class AdManager {
    /** The animType this app passes: the ad rises from below the screen. Others fade it in. */
    private static final int ANIM_FROM_BOTTOM = -11;

    private final Activity activity;
    private final List<AdInfo> ads;
    private OnImageClickListener imageClickListener;
    private View.OnClickListener closeClickListener;
    private boolean overScreen;
    private ViewPager.PageTransformer pageTransformer;
    private FrameLayout overlay;

    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }

    public AdManager(Activity activity, List<AdInfo> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    public AdManager setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    public AdManager setOnCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
        return this;
    }

    public AdManager setOverScreen(boolean overScreen) {
        this.overScreen = overScreen;
        return this;
    }

    public AdManager setPageTransformer(ViewPager.PageTransformer transformer) {
        this.pageTransformer = transformer;
        return this;
    }

    public void showAdDialog(int animType) {
        if (activity == null || activity.isFinishing() || ads == null || ads.isEmpty() || overlay != null) {
            return;
        }
        ViewGroup parent = overScreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        int width = activity.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x99000000);
        overlay.setClickable(true);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new Pages());
        if (pageTransformer != null) {
            pager.setPageTransformer(true, pageTransformer);
        }
        content.addView(pager, new LinearLayout.LayoutParams(width, width * 4 / 3));
        content.addView(closeButton(), new LinearLayout.LayoutParams(dp(36), dp(36)));
        ((LinearLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).topMargin = dp(20);
        overlay.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (animType == ANIM_FROM_BOTTOM) {
            content.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels);
            content.animate().translationY(0).setDuration(400).start();
        } else {
            overlay.setAlpha(0f);
            overlay.animate().alpha(1f).setDuration(300).start();
        }
    }

    public void dismissAdDialog() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private View closeButton() {
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setTextSize(22);
        close.setGravity(Gravity.CENTER);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(dp(2), Color.WHITE);
        close.setBackground(ring);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAdDialog();
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
            }
        });
        return close;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdInfo ad = ads.get(position);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(activity).load(ad.getActivityImg()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(v, ad);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
