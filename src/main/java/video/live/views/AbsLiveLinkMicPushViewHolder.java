/*
 * Base for link-mic push view holders: it finds the shared close button once the layout is
 * inflated, and leaves the rest to subclasses. Subclasses handle close wiring, pause, resume and
 * release, and expose the video view that the push stream renders into.
 */
package video.live.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.commonbase.views.AbsViewHolder;
import com.pelvarel.main.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class AbsLiveLinkMicPushViewHolder extends AbsViewHolder {

    protected View mBtnClose;

    public AbsLiveLinkMicPushViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public AbsLiveLinkMicPushViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    public void init() {
        // Subclass layouts must contain this id; otherwise mBtnClose is left null and
        // setOnCloseListener implementations have nothing to attach to.
        mBtnClose = findViewById(R.id.btn_close_link_mic);
    }

    public abstract void setOnCloseListener(View.OnClickListener listener);

    @Override
    public abstract void release();

    public abstract void pause();

    public abstract void resume();

    public abstract TXCloudVideoView getVideoView();
}
