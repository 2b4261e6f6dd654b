package video.live.player;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Controller of the full-screen short-video players: it only carries its control components
 * (TikTokView, LivePlayBackView, DueeeKePrepareView), which draw the play states themselves.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
    }
}
