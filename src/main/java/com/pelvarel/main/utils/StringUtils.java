package com.pelvarel.main.utils;

import android.widget.EditText;

public class StringUtils {

    /** A price or amount as text to a number; empty or bad text gives 0. */
    public static double doStringToDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The field's text without surrounding spaces. */
    public static String doViewToString(EditText editText) {
        return editText.getText().toString().trim();
    }
}
