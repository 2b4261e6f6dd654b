/*
 * Reports the active connection's type from ConnectivityManager, or -1 when the service is
 * missing, there is no active network or it is not connected; for example, a connected Wi-Fi
 * network gives 1.
 */
package com.example.commonbase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current connection type: -1 none, otherwise the ConnectivityManager type
 * (TYPE_MOBILE 0, TYPE_WIFI 1, ...).
 */
public class NetworkUtil {

    private static final int NETWORK_NONE = -1;

    public static int getNetWorkStates(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType();
    }
}
