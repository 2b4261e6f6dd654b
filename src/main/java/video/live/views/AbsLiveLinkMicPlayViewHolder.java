/*
 * Base for the small window that plays the other side's stream during a link-mic session.
 * Subclasses supply the layout, the player, and the play, pause, resume and release calls.
 */
package video.live.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.commonbase.views.AbsViewHolder;
import com.pelvarel.main.R;

/**
 * 连麦拉流窗口（播放连麦对方的画面），与推流的 AbsLiveLinkMicPushViewHolder 对应
 */
public abstract class AbsLiveLinkMicPlayViewHolder extends AbsViewHolder {

    /**
     * 对方的流播放失败（断开）时回调
     */
    public interface PayErrorListener {
        void onPayError();
    }

    protected View mBtnClose;
    /**
     * Subclasses call this when the remote stream fails. It may be null.
     */
    protected PayErrorListener mPayErrorListener;

    public AbsLiveLinkMicPlayViewHolder(Context context, ViewGroup parentView, PayErrorListener listener) {
        super(context, parentView, listener);
    }

    @Override
    protected void processArguments(Object... args) {
        // The first argument must be the PayErrorListener given to the constructor.
        mPayErrorListener = (PayErrorListener) args[0];
    }

    @Override
    public void init() {
        // 子类布局里必须有 btn_close_link_mic
        mBtnClose = findViewById(R.id.btn_close_link_mic);
    }

    public abstract void play(String url);

    /**
     * Subclasses decide how the close button reacts to a null listener.
     */
    public abstract void setOnCloseListener(View.OnClickListener listener);

    @Override
    public abstract void release();

    public abstract void pause();

    public abstract void resume();
}
