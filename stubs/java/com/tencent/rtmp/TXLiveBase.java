package com.tencent.rtmp;

import android.content.Context;

/**
 * Stand-in for Tencent LiteAV's SDK entry point, whose native code can't load on the JVM: a plain
 * stand-in, only the members this app calls. It keeps the console flag and the licence it is given.
 */
public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static boolean sConsoleEnabled;
    private String mLicenceUrl;
    private String mLicenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setConsoleEnabled(boolean enabled) {
        sConsoleEnabled = enabled;
    }

    public void setLicence(Context context, String url, String key) {
        mLicenceUrl = url;
        mLicenceKey = key;
    }

    /** The licence set last, as "url key", or "" when none was set. */
    public String getLicenceInfo(Context context) {
        return mLicenceUrl == null ? "" : mLicenceUrl + " " + mLicenceKey;
    }
}
