// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer), which no registry here serves: only the
// members this app calls.
package com.dueeeke.videoplayer.controller;

import android.view.View;

/** A part of a controller's UI, told of every play state change (VideoView.STATE_*). */
public interface IControlComponent {
    /** Called once when added to a controller; the controller reaches the VideoView. */
    void attach(BaseVideoController controller);

    View getView();

    void onPlayStateChanged(int playState);
}
