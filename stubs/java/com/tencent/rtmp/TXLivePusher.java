package com.tencent.rtmp;

/**
 * Stand-in for Tencent LiteAV's live pusher, whose native code can't load on the JVM. The app never
 * pushes through it directly (it pushes through the live room); only the background-music listener
 * type named by MLVBLiveRoom.setBGMNofify is kept.
 */
public class TXLivePusher {
    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }
}
