/*
 * Builds a modal dialog from the loading layout, with a spinning image and a text hint. Callers
 * create it through createDialog or the constructor, then change the hint with setMessage.
 */
package com.pelvarel.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.R;

/**
 * Spinning loading dialog with a message, on the common loading layout; back does not close it.
 */
public class LoadingDialog extends Dialog {
    private final TextView hint;

    public LoadingDialog(Context context) {
        super(context, R.style.defaultDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_loading, null);
        hint = view.findViewById(R.id.loading_hint);
        ImageView image = view.findViewById(R.id.loading_img);
        // The animation is set once here, and nothing in this class stops or restarts it.
        image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        // The owner must call dismiss, or the dialog stays on screen.
        setCancelable(false);
        setContentView(view);
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(String message) {
        hint.setText(message);
    }
}
