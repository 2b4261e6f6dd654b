/*
 * makeTextAnim builds a Toast from the view_top_tip2 layout, with a fixed title, the given message
 * and a body nearly as wide as the display, placed at the top. It then uses reflection on the
 * Toast's internal mTN and mParams fields to set the window animation. If any reflective step
 * throws, the toast is returned without that animation. The result is a plain Toast, not a
 * TopToast, and is not shown.
 */
package com.example.commonbase.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.commonbase.R;
import com.example.commonbase.utils.L;

import java.lang.reflect.Field;

/**
 * 顶部的Toast，目前不去拓展，直接格式化使用
 */

public class TopToast extends Toast {
    public TopToast(Context context) {
        super(context);
    }

    public static Toast makeTextAnim(Context context, CharSequence message,
                                     int duration, int animations) {

        @SuppressLint("InflateParams") View topView = LayoutInflater.from(context).inflate(R.layout.view_top_tip2, null);
        TextView contentView = (TextView) topView.findViewById(R.id.tv_assist_toast_content);
        TextView titleView = (TextView) topView.findViewById(R.id.tv_assist_toast_title);
        titleView.setText("提示");
        contentView.setText(message);
        // The display width is in pixels, and the body is made 20 pixels narrower: a width of 1080
        // gives 1060.
        int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width - 20, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout mLayoutBody = (LinearLayout) topView.findViewById(R.id.LLBody);
        // Clicks on the body only write a debug log.
        mLayoutBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d("点击事件");
            }
        });
        mLayoutBody.setLayoutParams(linearParams);
        Toast result = new Toast(context);
        result.setView(topView);
        result.setDuration(duration);
        // Top gravity with an x offset of 0 and a y offset of 13 pixels.
        result.setGravity(Gravity.TOP, 0, 13);
        result.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        /**
         * 通过反射设置Toast窗口的动画；如果不需要动画显示的话，直接注释掉这个try--catch
         */
        try {
            Object mTN;
            // Reads Toast's private mTN field, then mParams inside it. A missing field throws, and
            // the exception is caught below.
            mTN = getField(result, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    // animations is a style resource holding the window's enter and exit
                    // animations. It is used when the toast window is added.
                    params.windowAnimations = animations;
                }
            }
        } catch (Exception e) {
            // Failures only print a stack trace, and the toast is still returned.
            e.printStackTrace();
        }

        return result;
    }

    private static Object getField(Object object, String name)
            throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at the object's runtime class, not its superclasses.
        Field field = object.getClass().getDeclaredField(name);
        Object out = null;
        if (field != null) {
            // setAccessible allows the private field to be read.
            field.setAccessible(true);
            out = field.get(object);
        }
        return out;
    }
}
