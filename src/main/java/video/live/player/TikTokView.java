/*
 * Inflates layout_tiktok_controller into itself and acts as a control component. Once attach hands
 * it the controller, a tap toggles play, and each play state change shows img_play only for the
 * paused state.
 */
package video.live.player;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.pelvarel.main.R;

/**
 * Overlay of a short video page: a tap pauses or resumes the video; the play icon shows while it
 * is paused. Its seek bar is hidden by the pages that page through videos.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private ImageView mPlayBtn;
    private SeekBar mSeekBar;
    private BaseVideoController mController;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the layout's views become children of this FrameLayout, so the
        // two findViewById calls below search those children.
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_controller, this, true);
        mPlayBtn = findViewById(R.id.img_play);
        mSeekBar = findViewById(R.id.seekBar);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mController is null until attach runs, so early taps do nothing.
                if (mController != null) {
                    mController.togglePlay();
                }
            }
        });
    }

    /**
     * Only hides the bar; nothing in this view shows it again.
     */
    public void hideSeekBar() {
        mSeekBar.setVisibility(GONE);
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
        // Any state other than paused, including playing, error or completed, hides the icon.
        mPlayBtn.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }
}
