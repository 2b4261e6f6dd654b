/*
 * Shows the camera preview for a link-mic push. After the base class inflates the layout, init
 * finds the TXCloudVideoView and clips it to rounded corners, and getVideoView hands that view out
 * for rendering. release stops the local preview on the shared MLVBLiveRoom and then asks it to
 * quit the join-anchor session. pause and resume do nothing here.
 */
package video.live.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.example.commonbase.utils.DpUtil;
import com.pelvarel.main.R;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.rtmp.ui.TXCloudVideoView;

import video.live.view.TextureVideoViewOutlineProvider;

public class LiveLinkMicPushTxViewHolder extends AbsLiveLinkMicPushViewHolder {

    public static final String TAG = "LiveLinkMicPushTxViewHolder";
    private TXCloudVideoView mCameraPreview;

    public LiveLinkMicPushTxViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_link_mic_push_tx;
    }

    @Override
    public void init() {
        super.init();
        // getVideoView returns null until init has assigned this field.
        mCameraPreview = (TXCloudVideoView) findViewById(R.id.camera_preview);
        //圆角裁剪预览画面
        mCameraPreview.setOutlineProvider(new TextureVideoViewOutlineProvider(DpUtil.dp2px(4)));
        // Without setClipToOutline the rounded outline would only shape shadows; with it, the
        // video surface itself is cropped to the 4 dp corners.
        mCameraPreview.setClipToOutline(true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public TXCloudVideoView getVideoView() {
        return mCameraPreview;
    }


    @Override
    public void release() {
        // Both calls go through the same shared room instance. The quit callback ignores both
        // success and error, so a failed quit leaves no trace here.
        MLVBLiveRoom.sharedInstance(mContext).stopLocalPreview();
        MLVBLiveRoom.sharedInstance(mContext).quitJoinAnchor(new IMLVBLiveRoomListener.QuitAnchorCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void setOnCloseListener(View.OnClickListener onCloseListener) {
        // A null listener leaves the close button as it was; only a non-null one makes it visible
        // and wires the click.
        if (onCloseListener != null) {
            mBtnClose.setVisibility(View.VISIBLE);
            mBtnClose.setOnClickListener(onCloseListener);
        }
    }


    /**
     * openRawResource fills the TypedValue with the resource's own density. Using that density as
     * the target density means the decoded bitmap is not rescaled to the screen density.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }
}
