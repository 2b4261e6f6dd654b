// Stand-in for youth Banner 1.x (com.youth.banner), which no registry here serves: only the
// members this app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An endless image carousel: a ViewPager with one page per image, each loaded through the
 * ImageLoader, dots below, auto-play every delayTime ms (paused while touched), clicks reported
 * with the image's index. With two or more images the pager holds a copy of the last image before
 * the first and of the first after the last, and jumps over them without animation.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<Object> images = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageListener;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = BannerConfig.CENTER;
    /** The image last reported selected; the jump over an end copy does not report it again. */
    private int selected = -1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int n = images.size();
            if (n > 1) {
                int current = pager.getCurrentItem();
                if (current >= n + 1) {
                    current = 1;
                    pager.setCurrentItem(current, false);
                }
                pager.setCurrentItem(current + 1);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = dp(8);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new PageWatcher());
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /** Told positions as indexes of the image list (the copies at the ends map to real images). */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /** Replaces the images and starts again from the first. */
    public void update(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        start();
    }

    /** Shows the current images from the first and starts auto-play if it is on. */
    public Banner start() {
        handler.removeCallbacks(next);
        selected = -1;
        pager.setAdapter(new Pages());
        pager.setCurrentItem(images.size() > 1 ? 1 : 0, false);
        dots.removeAllViews();
        // Any style but CIRCLE_INDICATOR hides the dots here, whereas youth Banner draws a page
        // number or titles for its number and title styles. Any gravity but CENTER also puts the
        // dots at the right, whereas youth Banner can place them at the left.
        dots.setVisibility(bannerStyle == BannerConfig.CIRCLE_INDICATOR && images.size() > 1 ? VISIBLE : GONE);
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM
                | (indicatorGravity == BannerConfig.CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xffffffff);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        markDot(0);
        play();
        return this;
    }

    private void play() {
        handler.removeCallbacks(next);
        if (autoPlay && images.size() > 1 && delayTime > 0) {
            handler.postDelayed(next, delayTime);
        }
    }

    private int realPosition(int position) {
        int n = images.size();
        return n > 1 ? (position - 1 + n) % n : position;
    }

    private void markDot(int real) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setAlpha(i == real ? 1f : 0.4f);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            play();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size() > 1 ? images.size() + 2 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(real), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(real);
                    }
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class PageWatcher implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            if (pageListener != null) {
                pageListener.onPageScrolled(realPosition(position), offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int real = realPosition(position);
            markDot(real);
            // A repeat selection of the same image, such as the one after the jump over an end
            // copy, is not passed on here, whereas youth Banner reports each selection to its
            // listener.
            if (real == selected) {
                return;
            }
            selected = real;
            if (pageListener != null && !images.isEmpty()) {
                pageListener.onPageSelected(real);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int n = images.size();
            int current = pager.getCurrentItem();
            if (n > 1 && state == ViewPager.SCROLL_STATE_IDLE && (current == 0 || current == n + 1)) {
                pager.setCurrentItem(current == 0 ? n : 1, false);
            }
            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
