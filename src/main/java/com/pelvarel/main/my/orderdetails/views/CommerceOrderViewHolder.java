package com.pelvarel.main.my.orderdetails.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page of the goods order screen (CommerceOrderActivity): the same platform, status and order
 * type filters and the same lists as a page of the commission order screen.
 */
public class CommerceOrderViewHolder extends OrderViewHolder {

    public CommerceOrderViewHolder(Context context, FrameLayout parentView) {
        super(context, parentView);
    }
}
