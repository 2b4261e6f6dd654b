/*
 * Gives each screen a fixed startup order and fans out every activity lifecycle stage to
 * subscribed listeners. The startup order is: take the shared context and word table, set the
 * layout, run the subclass's main, then notify listeners of creation. Listeners live in one list
 * owned by the activity. The same list is walked for each later stage, and it is emptied before
 * the platform's own destroy runs.
 */
package com.example.commonbase.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.commonbase.APP;
import com.example.commonbase.act.CommonBaseActivity;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.interfaces.LifeCycleListener;
import com.example.commonbase.utils.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Template activity: onCreate sets the layout from getLayoutId and then calls main. View holders
 * that subscribe with addLifeCycleListener are told of every lifecycle stage; the list is cleared
 * in onDestroy.
 */
public abstract class AbsActivity extends CommonBaseActivity {

    protected Context mContext;
    protected WordStr wordStr;
    private final List<LifeCycleListener> mLifeCycleListeners = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read before setContentView and main, so subclass setup code can already use the word
        // table.
        wordStr = APP.getInstance().getWordStr();
        setContentView(getLayoutId());
        main();
        // This loop runs after main, so listeners that main subscribes still receive onCreate.
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onCreate();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void main();

    /**
     * False when the last accepted click was less than 800 ms ago.
     */
    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        // Null and already-subscribed listeners are ignored, so each listener is told of a stage
        // at most once.
        if (listener != null && !mLifeCycleListeners.contains(listener)) {
            mLifeCycleListeners.add(listener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onReStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners hear onDestroy before super.onDestroy, while the activity is still intact.
        for (LifeCycleListener listener : mLifeCycleListeners) {
            listener.onDestroy();
        }
        // Emptying the list drops the references to subscribers, so nothing is notified after
        // destruction.
        mLifeCycleListeners.clear();
        super.onDestroy();
    }
}
