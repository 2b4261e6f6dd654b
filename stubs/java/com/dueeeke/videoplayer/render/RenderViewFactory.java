// Stand-in for DKPlayer 3.x (com.dueeeke.videoplayer), which no registry here serves: only the
// members this app calls.
package com.dueeeke.videoplayer.render;

import android.content.Context;

/** Makes the render view of each playback (VideoView.setRenderViewFactory). */
public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
