/*
 * Shows toasts through one shared Toast built from the application context, so a new message
 * replaces the text and duration of the current one instead of stacking another toast. The first
 * call creates it with Toast.makeText, later calls set the text and duration and show it again,
 * and hideToast cancels it. showCenterTips is separate: it builds a new centred toast from the
 * view_toast layout each time, and that toast is not shared or cancelled by hideToast.
 */
package com.example.commonbase.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.commonbase.APP;
import com.example.commonbase.R;

public class ToastUtil {

    private static Toast toast;

    public static void showShortBottom(CharSequence text){
        try {
            if (toast == null) {
                // Later calls reuse this Toast and set both its text and its duration.
                toast = Toast.makeText(APP.getApplication(), text, Toast.LENGTH_SHORT);//保证同一时候只有一个toast出现，
                //否则在多次点击的情况下会有多个toast 
            } else {
                toast.setText(text);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }catch (Exception e){
        }
    }

    public static void showShort(int id){
        if (toast == null) {
            // id is a string resource ID, and makeText and setText(int) look up its text.
            toast = Toast.makeText(APP.getApplication(), id, Toast.LENGTH_SHORT);//保证同一时候只有一个toast出现，
            //否则在多次点击的情况下会有多个toast
        } else {
            toast.setText(id);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showShortCenter(String text) {
            // Always uses the application context, whatever screen is showing.
            showCenterTips(APP.getApplication(), text);
    }

    public static void showLong(CharSequence text){
        if (toast == null) {
            toast = Toast.makeText(APP.getApplication(), text, Toast.LENGTH_LONG);//保证同一时候只有一个toast出现，
            //否则在多次点击的情况下会有多个toast 
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void show(CharSequence text, int duration){
        if (toast == null) {
            // duration is passed through as given, normally Toast.LENGTH_SHORT or
            // Toast.LENGTH_LONG.
            toast = Toast.makeText(APP.getApplication(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void show(int id, int duration){
        if (toast == null) {
            toast = Toast.makeText(APP.getApplication(), id, duration);
        } else {
            toast.setText(id);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void hideToast(){
        if (toast != null){
            // Cancels only the shared toast, so toasts from showCenterTips keep showing.
            toast.cancel();
        }
    }

    public static void showCenterTips(Context context, String tip) {
        // This local variable hides the shared field, so the shared toast is left unchanged.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Inflated with a null parent because the toast, not a layout, holds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView tvSubtitle = view.findViewById(R.id.tvSubtitle);
        tvSubtitle.setText(tip);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
