/*
 * Adapts a fixed list of ready-made views to a pager, so each position shows the view at that
 * index.
 */
package com.example.commonbase.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per view of the list; the views are added to and removed from the pager as it pages.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<? extends View> mViewList;

    public ViewPagerAdapter(List<? extends View> viewList) {
        // The list is held as given, so getCount follows any later change to it.
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself, so identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view by looking it up again by position, so the list must not be reordered
        // while pages are attached.
        container.removeView(mViewList.get(position));
    }
}
