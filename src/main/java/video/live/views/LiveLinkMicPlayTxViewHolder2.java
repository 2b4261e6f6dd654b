/*
 * Adds nothing to LiveLinkMicPlayTxViewHolder: it has the same layout, player and calls under its
 * own class name.
 */
package video.live.views;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 主播与主播连麦时右半边的窗口：播放对方主播的流（窗口大小由放入的右侧容器决定）
 */
public class LiveLinkMicPlayTxViewHolder2 extends LiveLinkMicPlayTxViewHolder {

    public LiveLinkMicPlayTxViewHolder2(Context context, ViewGroup parentView, PayErrorListener listener) {
        super(context, parentView, listener);
    }
}
