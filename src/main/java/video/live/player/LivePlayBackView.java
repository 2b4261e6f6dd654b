/*
 * Works as a control component of the player's controller. Once attach stores the controller, a
 * tap anywhere on the view toggles play. onPlayStateChanged shows the iv_thumb cover while the
 * player is idle or preparing and hides it once the state is playing.
 */
package video.live.player;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.pelvarel.main.R;

/**
 * 直播回放的播放器界面组件：布局里放封面 iv_thumb，开始播放前显示封面，点一下切换播放/暂停
 */
public class LivePlayBackView extends FrameLayout implements IControlComponent {

    private View mThumb;
    private BaseVideoController mController;

    public LivePlayBackView(Context context) {
        this(context, null);
    }

    public LivePlayBackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before attach runs are ignored.
                if (mController != null) {
                    mController.togglePlay();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Found only when the view is inflated from XML with an iv_thumb child. Created in code,
        // the view keeps mThumb null and ignores state changes.
        mThumb = findViewById(R.id.iv_thumb);
    }

    @Override
    public void attach(BaseVideoController controller) {
        mController = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (mThumb == null) {
            return;
        }
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING) {
            mThumb.setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PLAYING) {
            // Other states, such as paused or completed, leave the cover as it was.
            mThumb.setVisibility(GONE);
        }
    }
}
