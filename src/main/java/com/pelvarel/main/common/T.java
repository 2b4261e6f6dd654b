package com.pelvarel.main.common;

import android.content.Context;
import android.widget.Toast;

import com.example.commonbase.utils.ToastUtil;

/**
 * Short toast through ToastUtil's shared toast, so a new message replaces the one showing.
 */
public class T {

    public static void showShort(Context context, String message) {
        ToastUtil.show(message, Toast.LENGTH_SHORT);
    }
}
