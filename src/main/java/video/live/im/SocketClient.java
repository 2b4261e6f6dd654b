/*
 * Wraps the live-room SDK's shared room object for one live-room screen. The constructor takes the
 * shared instance and registers a LiveIMListener built around the caller's SocketMessageListener,
 * so SDK events and custom messages reach that listener. When a pusher view is given, it also
 * starts the local camera preview. `enterRoom` reports the join result to the same listener.
 * `release` leaves the room, stops media and unregisters the listener before reporting through
 * LiveRommExitListener. `addGoods` broadcasts goods as an `add_goods` custom message, which
 * LiveIMListener decodes on receiving clients.
 */
package video.live.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.commonbase.utils.GsonUtil;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import video.live.bean.res.LiveGoodsBean;

// 直播Imclient
 public  class SocketClient {
    public static final String TAG = "直播 IMClien";

    private MLVBLiveRoom mLiveRoom;
    private Context mContext;
    private SocketMessageListener messageListener;// 数据回调的接口
    private LiveIMListener mLiveIMListener;

    public SocketClient(Context context, TXCloudVideoView pusherView, SocketMessageListener listener) {
        this.mContext = context;
        // Must be created before `init`, which registers it with the SDK.
        this.mLiveIMListener = new LiveIMListener(listener);
        this.messageListener = listener;
        init(pusherView);
    }

    private void init(TXCloudVideoView pusherView) {
        // This is the SDK's shared room object, the same one ImManager logs into and destroys on
        // logout.
        mLiveRoom = MLVBLiveRoom.sharedInstance(mContext);

        // With a pusher view, the local camera preview starts, audio is unmuted, and the paused
        // image is set for when the camera is muted. With a null view, nothing is captured
        // locally.
        if (pusherView != null) {
            mLiveRoom.startLocalPreview(true, pusherView);
            mLiveRoom.muteLocalAudio(false);
            Bitmap pauseImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pause_publish);
            mLiveRoom.setCameraMuteImage(pauseImg);
        }

        // Registered last; `release` clears it again so no further room events reach
        // LiveIMListener.
        mLiveRoom.setListener(mLiveIMListener);
    }

    /*
     * 进入房间
     *
     * */
    public void enterRoom(String roomID, TXCloudVideoView pusherView) {

        L.e(TAG + "enterRoom-->pusherView==null" + (pusherView == null));
        // The join result goes to `messageListener`; the `pusherView` given here is passed
        // straight to the SDK.
        mLiveRoom.enterRoom(roomID, pusherView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onSuccess() {
                if (messageListener != null) {
                    messageListener.onEnterRoomSuccess();
                }
            }

            @Override
            public void onError(int errCode, String errInfo) {
                if (messageListener != null) {
                    messageListener.onEnterRoomError(errCode, errInfo);
                }
            }
        });

    }

    /*
     * 退出直播间的方法，一定要和enterRoom配对好
     *
     * */
    public void release(LiveRommExitListener listener) {
        // Cleanup (background music, preview, screen capture, BGM notifier, listener) runs before
        // the caller is notified on both paths. The caller's listener is invoked without a null
        // check, so it must be non-null.
        mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                L.e("退出房间失败-->" + errCode + ";errInfo->" + errInfo);
                if (mLiveRoom != null) {
                    mLiveRoom.stopBGM();
                    mLiveRoom.stopLocalPreview();
                    mLiveRoom.stopScreenCapture();
                    mLiveRoom.setBGMNofify(null);
                    mLiveRoom.setListener(null);
                }
                listener.exitRoomError();
            }

            @Override
            public void onSuccess() {
                if (mLiveRoom != null) {
                    mLiveRoom.stopBGM();
                    mLiveRoom.stopLocalPreview();
                    mLiveRoom.stopScreenCapture();
                    mLiveRoom.setBGMNofify(null);
                    mLiveRoom.setListener(null);
                    // After the first exit succeeds, a second `exitRoom` is issued, and its result
                    // decides whether the caller hears success or error.
                    mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                        @Override
                        public void onSuccess() {
                            L.e(TAG + "退出房间成功------>");
                            listener.exitRoomSuccess();
                        }

                        @Override
                        public void onError(int errCode, String errInfo) {
                            L.e(TAG + "退出房间失败------>" + "errCode：" + errCode + ";errInfo" + errInfo);
                            listener.exitRoomError();
                        }
                    });

                }
            }
        });

    }


    public void addGoods(List<LiveGoodsBean> goods) {
        // A null or empty list sends nothing.
        if (goods == null || goods.size() <= 0) return;
        DecimalFormat format = new DecimalFormat("0.00");
        GoodsChatBean chatBean = new GoodsChatBean();
        List<GoodsChatBean.Goods> goodsArr = new ArrayList<>();
        for (
                LiveGoodsBean item : goods) {
            // Each LiveGoodsBean is copied field by field into the chat form that receivers decode
            // into GoodsBean.
            GoodsChatBean.Goods good = new GoodsChatBean.Goods();
            good.setGoods_id(item.goodsId());
            good.setGoods_name(item.goodsName());
            good.setImg(item.goodImage());
            good.setPrice(item.currentPrice());
            good.setOld_price(item.oldPrice());
            good.setSales_volume(item.goodsSalesVolume());
            good.setFrom(item.goodsFrom());
            good.setCommission(item.goodsBonus());
            good.setCoupon_amount(item.goodsCoupon());
            goodsArr.add(good);
        }
        chatBean.setGoods(goodsArr);

        // The `add_goods` literal must equal `Constants.GOODS_ADD` for LiveIMListener to route it.
        // Success is silent; failure only shows a toast and is not retried.
        mLiveRoom.sendRoomCustomMsg("add_goods", GsonUtil.GsonString(chatBean).toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errCode, String errInfo) {
                ToastUtil.showShortCenter("添加商品失败,请重试");
            }
        });

    }
}
