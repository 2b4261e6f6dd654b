/*
 * EditText whose clear icon lives in the right compound drawable slot: it is put there only while
 * the field has focus and text, and removed otherwise. A text watcher and onFocusChanged decide
 * when it shows, and onTouchEvent treats a release over the icon's strip as a tap that empties the
 * field. The other three compound drawables are kept throughout.
 */
package com.pelvarel.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its right end while it has focus and text; a tap on the icon
 * empties it. The icon is the layout's drawableRight, or the system clear icon.
 */
public class AutoClearEditText extends AppCompatEditText {
    /**
     * Kept here so it can be taken out of and put back into the right slot.
     */
    private Drawable clearIcon;

    public AutoClearEditText(Context context) {
        super(context);
        init();
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout's drawableRight, read before hindIcon removes it from the view.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Compound drawables set through setCompoundDrawables need bounds, so they are set to the
        // intrinsic size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // The icon starts hidden, even if the field already has text.
        hindIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-decides visibility; emptying the field hides the icon.
                setIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // This can run during the super constructor, before init has set the icon.
        if (clearIcon != null) {
            setIconVisible(focused && length() > 0);
        }
    }

    /** Hides the clear icon until the text changes again. */
    public void hindIcon() {
        // Visibility is only decided again on the next edit or focus change.
        setIconVisible(false);
    }

    private void setIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only when the icon is shown and the release falls in its strip at the right edge:
        // width 600, right padding 20 and icon 48 make any x above 532 a hit.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Emptying the text fires onTextChanged, which then hides the icon.
            setText("");
            return true;
        }
        // All other touches keep the normal EditText behaviour, such as placing the cursor.
        return super.onTouchEvent(event);
    }
}
