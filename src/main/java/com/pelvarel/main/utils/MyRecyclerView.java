/*
 * RecyclerView that swaps itself with an empty view: an observer registered on the current adapter
 * calls checkIfEmpty on every change, insert or removal, and setAdapter and setEmptyView call it
 * too. Whichever of the two is set last triggers the first check. Only one of the two views is
 * visible at a time, chosen by the adapter's item count.
 */
package com.pelvarel.main.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows an empty view in its place while its adapter has no items.
 */
public class MyRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Item-range changes are not overridden, since they leave the item count as it was.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // The old adapter must be unregistered, or its later changes would keep toggling the
        // views.
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Syncs visibility straight away for the new adapter's current items.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Without both an empty view and an adapter nothing is toggled and visibilities stay as
        // they were.
        if (emptyView != null && getAdapter() != null) {
            boolean empty = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            // The list hides itself while empty, so only the empty view takes its place.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
