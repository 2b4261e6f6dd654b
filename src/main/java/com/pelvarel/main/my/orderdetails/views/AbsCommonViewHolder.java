package com.pelvarel.main.my.orderdetails.views;

import android.content.Context;
import android.view.ViewGroup;

import com.example.commonbase.views.AbsViewHolder;

/**
 * A page of an order screen: built into its tab's container, then filled by loadData whenever
 * the screen's filters change.
 */
public abstract class AbsCommonViewHolder extends AbsViewHolder {

    public AbsCommonViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public abstract void loadData();
}
