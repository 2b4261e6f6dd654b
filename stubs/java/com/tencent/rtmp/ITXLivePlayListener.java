package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for Tencent LiteAV's live-player listener (the SDK's native code can't load on the JVM):
 * only the members this app uses. Events come on the main thread; the bundle carries "EVT_MSG".
 */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
