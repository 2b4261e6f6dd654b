package com.pelvarel.main.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.commonbase.APP;

public class CommonUtils {

    /**
     * True when the device has a connected network of any kind.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) APP.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return APP.getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
