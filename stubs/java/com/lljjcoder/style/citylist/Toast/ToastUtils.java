// Stand-in for citypickerview's toast helper (com.lljjcoder.style.citylist.Toast), which no
// registry here serves: only the members this app calls.
package com.lljjcoder.style.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** A short toast; a new message replaces the one still showing. */
    public static void showShortToast(Context context, String message) {
        if (current != null) {
            current.cancel();
        }
        Context app = context.getApplicationContext();
        current = Toast.makeText(app != null ? app : context, message, Toast.LENGTH_SHORT);
        current.show();
    }

    private static Toast current;
}
