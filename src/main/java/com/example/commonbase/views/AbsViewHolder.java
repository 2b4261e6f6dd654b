/*
 * Base for view holders that inflate a layout chosen by the subclass and manage how it is attached
 * to a parent ViewGroup. Both constructors read the shared WordStr, inflate without attaching and
 * then call the abstract init, so subclasses can look up views through findViewById inside init.
 * The varargs form runs processArguments first, so values taken from args are ready for
 * getLayoutId and init. Every LifeCycleListener callback is an empty default for subclasses to
 * override.
 */
package com.example.commonbase.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.example.commonbase.APP;
import com.example.commonbase.activity.AbsActivity;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.interfaces.LifeCycleListener;

/**
 * A piece of screen built from getLayoutId. The constructor inflates mContentView (not yet
 * attached) and calls init; addToParent puts it into mParentView. After
 * subscribeActivityLifeCycle the host AbsActivity forwards its lifecycle stages here.
 */
public abstract class AbsViewHolder implements LifeCycleListener {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    protected WordStr wordStr;

    public AbsViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        wordStr = APP.getInstance().getWordStr();
        // attachToRoot false lets parentView supply layout params for the root view, while
        // addToParent decides when the view actually joins it.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    /**
     * args reach processArguments before the layout is inflated and init runs.
     */
    public AbsViewHolder(Context context, ViewGroup parentView, Object... args) {
        mContext = context;
        mParentView = parentView;
        wordStr = APP.getInstance().getWordStr();
        processArguments(args);
        // These calls run inside the superclass constructor, so subclass field initialisers have
        // not run yet when processArguments, getLayoutId and init execute.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected void processArguments(Object... args) {
    }

    protected abstract int getLayoutId();

    public abstract void init();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // The unchecked cast lets callers assign the result to any View subtype; a wrong type
        // fails with ClassCastException at the assignment.
        return (T) mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public void addToParent() {
        if (mParentView != null && mContentView != null) {
            ViewParent parent = mContentView.getParent();
            // The early return and the removal below both keep addView from getting a child that
            // already has a parent, which ViewGroup rejects with IllegalStateException.
            if (parent == mParentView) {
                return;
            }
            if (parent != null) {
                ((ViewGroup) parent).removeView(mContentView);
            }
            mParentView.addView(mContentView);
        }
    }

    public void removeFromParent() {
        ViewParent parent = mContentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mContentView);
        }
    }

    public void subscribeActivityLifeCycle() {
        // Only an AbsActivity context can forward lifecycle stages; with any other context this
        // call does nothing.
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).addLifeCycleListener(this);
        }
    }

    /**
     * Frees what the holder started; subclasses override it.
     */
    public void release() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onReStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
