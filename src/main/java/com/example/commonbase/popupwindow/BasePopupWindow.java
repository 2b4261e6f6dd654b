/*
 * Sets the popup up entirely in its constructor: inflate, full-screen size, focus, dim background
 * and a touch handler on the root. It then calls the subclass's bindView and dealEvent hooks in
 * that order.
 */
package com.example.commonbase.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Full-screen popup built from getLayout. A tap above the view getPopupTopView names dismisses
 * it. Subclasses find their views in bindView and set listeners in dealEvent; choices go to
 * onItemClick.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected View mPopView;
    protected OnItemClick onItemClick;

    public interface OnItemClick {
        void onViewClick(int type);
    }

    public BasePopupWindow(Activity activity) {
        super(activity);
        // getLayout is called from the super constructor, before subclass fields are initialized,
        // so it must not depend on them; the same holds for bindView and dealEvent.
        mPopView = LayoutInflater.from(activity).inflate(getLayout(), null);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Semi-transparent black fills the screen behind the content.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The id from getPopupTopView must exist in the layout; its top edge is read on
                // every touch.
                int top = mPopView.findViewById(getPopupTopView()).getTop();
                // Only a finger lifted above that view dismisses. Returning true consumes every
                // touch on the root, so none pass to views behind it.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });
        // Views are bound before events are set, so dealEvent can use the fields that bindView
        // fills.
        bindView();
        dealEvent();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    protected abstract int getLayout();

    protected abstract int getPopupTopView();

    protected abstract void bindView();

    protected abstract void dealEvent();

    protected View getViewById(int id) {
        return mPopView.findViewById(id);
    }
}
