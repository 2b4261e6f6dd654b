/*
 * Hosts a pushing anchor's local camera preview together with the containers for link-mic and PK
 * views. init caches the preview and the right and PK containers, while getSmallContainer looks
 * its container up on each call. changeToLeft shrinks the preview to half its width for a split
 * layout and changeToBig restores full size. changgeSmallVideo moves the small link-mic window,
 * depending on whether a product is being explained. onLinkMicTxMixStreamEvent builds a mix-stream
 * request as JSON from the SDK app id and the room's current stream id.
 */
package video.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.views.AbsViewHolder;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoomImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import video.live.listener.ILiveLinkMicViewHolder;

/**
 * 本地视频
 */
public class LivePushTxViewHolder2 extends AbsViewHolder implements ILiveLinkMicViewHolder {

    private TXCloudVideoView mVideoView;
    private ViewGroup mRightContainer;
    private ViewGroup mPkContainer;
    /**
     * Set by changeToLeft and cleared by changeToBig; while it is set, changgeSmallVideo leaves
     * the small window where it is.
     */
    private boolean mChangeToLeft;
    /**
     * Read only by changgeSmallVideo, so setting it moves nothing until that method is called.
     */
    private boolean isShowExplainGood;

    public LivePushTxViewHolder2(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_push_tx2;
    }

    @Override
    public void init() {
        mVideoView = (TXCloudVideoView) findViewById(R.id.camera_preview);
        mRightContainer = (ViewGroup) findViewById(R.id.right_container);
        mPkContainer = (ViewGroup) findViewById(R.id.pk_container);
    }

    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public ViewGroup getSmallContainer() {
        // Unlike the other containers this one is not cached, so each call runs a fresh
        // findViewById.
        return (ViewGroup) findViewById(R.id.small_container);
    }

    @Override
    public ViewGroup getRightContainer() {
        return mRightContainer;
    }

    @Override
    public ViewGroup getPkContainer() {
        return mPkContainer;
    }

    @Override
    public void changeToLeft() {
        mChangeToLeft = true;
        if (mVideoView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
            // Half of the measured width: a 1080 px preview becomes 540 px wide, 300 dp tall and
            // 148 dp from the top. Before layout getWidth is 0, which gives a width of 0.
            params.width = mVideoView.getWidth() / 2;
            params.height = DpUtil.dp2px(300);
            params.topMargin = DpUtil.dp2px(148);
            mVideoView.setLayoutParams(params);
        }
    }

    @Override
    public void changeToBig() {
        if (mVideoView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            mVideoView.setLayoutParams(params);
        }
        mChangeToLeft = false;
    }

    /**
     * 视频连麦小窗口改变
     */
    public void changgeSmallVideo() {
        // Skipped in the split layout, so the small window does not move while the preview is
        // halved.
        if (mChangeToLeft) {
            return;
        }
        ViewGroup smallContainer = getSmallContainer();
        if (smallContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smallContainer.getLayoutParams();
            // The bottom margin is 200 dp while a product is explained and 120 dp otherwise; the
            // cast requires the container to sit in a RelativeLayout.
            layoutParams.bottomMargin = DpUtil.dp2px(isShowExplainGood ? 200 : 120);
            smallContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否显示讲解商品
     *
     * @param explainGood
     */
    public void setShowExplainGood(boolean explainGood) {
        isShowExplainGood = explainGood;
    }

    public void onLinkMicTxMixStreamEvent(int isStartMixStream, String mMixStreamId) {
        String appId = Constants.TX_SDK_APP_ID + "";
        // The shared room is cast to MLVBLiveRoomImpl to read its current stream id, so it must be
        // that implementation.
        String mCurrentChatStreamId = ((MLVBLiveRoomImpl) MLVBLiveRoom.sharedInstance(mContext)).getLiveStream();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (TextUtils.isEmpty(mCurrentChatStreamId)) {
            return;
        }
        String json = null;
        // Only a flag of 1 builds parameters; any other value leaves json null and returns. The
        // room's current stream is passed as the main and output stream, and mMixStreamId becomes
        // the second input.
        if (isStartMixStream == 1) {
            json = createMixParams2(appId, mCurrentChatStreamId, mMixStreamId);
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
    }


    /**
     * 创建混流参数
     */
    private String createMixParams2(String appId, String mixStreamId, String connectStreamId) {
        // Seconds since the epoch, used for both timestamp and eventId.
        long timeStamp = System.currentTimeMillis() / 1000;
        JSONObject obj = new JSONObject();
        obj.put("timestamp", timeStamp);
        obj.put("eventId", timeStamp);
        //接口数据
        JSONObject interfaceJsonObj = new JSONObject();
        //接口名
        interfaceJsonObj.put("interfaceName", "Mix_StreamV2");
        //接口名下参数键值对
        JSONObject paraJsonObj = new JSONObject();
        paraJsonObj.put("app_id", appId);
        paraJsonObj.put("interface", "mix_streamv2.start_mix_stream_advanced");//该参数固定填值
        paraJsonObj.put("mix_stream_session_id", mixStreamId);//混流会话id
        paraJsonObj.put("output_stream_id", mixStreamId);//混流后输出流id
        //input_stream_list下键值对
        JSONArray input_stream_list = new JSONArray();
        // With a second stream, the canvas is layer 1, the main stream layer 2 at x 0 and the
        // other stream layer 3 at x 0.5. Each is half the width and height at y 0.25, so 0.25 +
        // 0.5 leaves 0.25 below and both sit centered vertically.
        if (!TextUtils.isEmpty(connectStreamId)) {
            //画布底层，两路流左右各占一半
            JSONObject input_stream3 = new JSONObject();
            input_stream3.put("input_stream_id", "canvas1");
            JSONObject layout3 = new JSONObject();
            layout3.put("image_layer", 1);
            layout3.put("input_type", 3);
            input_stream3.put("layout_params", layout3);
            input_stream_list.add(input_stream3);

            JSONObject input_stream1 = new JSONObject();
            input_stream1.put("input_stream_id", mixStreamId);
            JSONObject layout1 = new JSONObject();
            layout1.put("image_layer", 2);
            layout1.put("image_width", 0.5);
            layout1.put("image_height", 0.5);
            layout1.put("location_x", 0);
            layout1.put("location_y", 0.25);
            input_stream1.put("layout_params", layout1);
            input_stream_list.add(input_stream1);

            JSONObject input_stream2 = new JSONObject();
            input_stream2.put("input_stream_id", connectStreamId);
            JSONObject layout2 = new JSONObject();
            layout2.put("image_layer", 3);
            layout2.put("image_width", 0.5);
            layout2.put("image_height", 0.5);
            layout2.put("location_x", 0.5);
            layout2.put("location_y", 0.25);
            input_stream2.put("layout_params", layout2);
            input_stream_list.add(input_stream2);
        } else {
            // Without a second stream, the main stream is the only input, on layer 1 with no size
            // or position given.
            JSONObject input_stream1 = new JSONObject();
            input_stream1.put("input_stream_id", mixStreamId);
            JSONObject layout1 = new JSONObject();
            layout1.put("image_layer", 1);
            input_stream1.put("layout_params", layout1);
            input_stream_list.add(input_stream1);
        }
        paraJsonObj.put("input_stream_list", input_stream_list);

        interfaceJsonObj.put("para", paraJsonObj);
        obj.put("interface", interfaceJsonObj);
        // The whole request is returned as one JSON string, with the parameters nested under
        // interface and para.
        return obj.toString();
    }
}
