// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer), which no registry here serves: only the
// members this app calls.
package com.dueeeke.videoplayer.render;

import android.media.MediaPlayer;
import android.view.View;

/** The view a VideoView's picture is drawn in. */
public interface IRenderView {
    View getView();

    /** Gives the player this view's surface (now or as soon as it exists). */
    void attachToPlayer(MediaPlayer player);

    void setVideoSize(int width, int height);

    void release();
}
