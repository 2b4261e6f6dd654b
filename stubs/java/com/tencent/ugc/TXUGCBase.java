package com.tencent.ugc;

import android.content.Context;

/**
 * Stand-in for Tencent LiteAV's short-video (UGC) entry point, whose native code can't load on the
 * JVM: a plain stand-in, only the members this app calls. It keeps the licence it is given.
 */
public class TXUGCBase {
    private static final TXUGCBase INSTANCE = new TXUGCBase();
    private String mLicenceUrl;
    private String mLicenceKey;

    public static TXUGCBase getInstance() {
        return INSTANCE;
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
