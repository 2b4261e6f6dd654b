/*
 * Bottom-sheet gift picker for a live room viewer. A LiveGiftGiftViewHolder inside the container
 * shows the gifts and reports the chosen gift, the count and the balance text back through the
 * ActionListener callbacks. A send goes to UserHttpUtils.sendGift with the room id read from the
 * "room_id" argument. After a successful send of a gift whose gift_luxury is "N", a repeat-send
 * button replaces the holder's send group, and a Handler counts down five seconds before hiding
 * it. A failed send hides that button and then either opens a recharge prompt or shows the server
 * message as a toast.
 */
package video.live.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import video.live.activity.LivePullAct;
import video.live.bean.GiftSendBean_2;
import video.live.bean.res.GiftBean;
import video.live.bean.res.SendGiftBeanResult;
import video.live.http.UserHttpUtils;
import video.live.popupWindow.CustomDialog;
import video.live.views.AbsLiveGiftViewHolder;
import video.live.views.LiveGiftGiftViewHolder;

/**
 * 用于直播间的礼物列表显示
 *
 */

public class LiveGiftDialogFragment extends AbsDialogFragment implements View.OnClickListener, AbsLiveGiftViewHolder.ActionListener {

    /**
     * Message code for the once-per-second countdown tick; hideLianBtn and showLianBtn remove only
     * messages with this code.
     */
    private static final int WHAT_LIAN = 100;
    private View mBtnSendLian;
    private TextView mConinText;//余额旁边钻石显示
    private TextView mConinNumText;//余额数量
    private LiveGiftGiftViewHolder mLiveGiftGiftViewHolder;
    private TextView mLianText;
    private String roomId;
    private GiftBean mGiftBean;
    /**
     * Gift quantity sent with each request; it stays "1" until the view holder reports another
     * value through onCountChanged.
     */
    private String mCount = "1";
    /**
     * True while the repeat-send button is showing, so another success restarts the countdown
     * without swapping the views again.
     */
    private boolean mShowLianBtn;
    /**
     * Seconds left before the repeat-send button hides itself; showLianBtn sets it to 5 and each
     * tick lowers it by one.
     */
    private int mLianCountDownCount;
    private Handler mHandler;
    public static final int SEND_GIFT_TAG = 10;
    private WordStr wordStr;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_gift;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wordStr = APP.getInstance().getWordStr();
        mBtnSendLian = mRootView.findViewById(R.id.btn_send_lian);
        mConinText = (TextView) mRootView.findViewById(R.id.conin);
        mConinNumText = (TextView) mRootView.findViewById(R.id.conin_num);
        ((TextView) mRootView.findViewById(R.id.recharge)).setText(wordStr.live_wallet_5);
        mRootView.findViewById(R.id.recharge).setOnClickListener(this);
        mBtnSendLian.setOnClickListener(this);
        mLianText = (TextView) mRootView.findViewById(R.id.lian_text);
        // Each tick lowers the count and re-posts itself after 1000 ms until the count reaches
        // zero. Starting at 5, the label reads 4s, 3s, 2s and 1s, and the fifth tick, about five
        // seconds after the send, hides the button. The null checks end the chain once onDestroy
        // has cleared the handler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mLianCountDownCount--;
                if (mLianCountDownCount == 0) {
                    hideLianBtn();
                } else {
                    if (mLianText != null) {
                        mLianText.setText(mLianCountDownCount + "s");
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(WHAT_LIAN, 1000);
                        }
                    }
                }
            }

        };
        // Without a "room_id" argument, roomId stays null and sendGift never sends.
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getString("room_id");
        }
        loadData();
    }

    private void loadData() {
        // The holder is attached to the container and given this fragment as its listener before
        // loadData, so any callbacks fired while loading reach this fragment.
        mLiveGiftGiftViewHolder = new LiveGiftGiftViewHolder(mContext, (ViewGroup) mRootView.findViewById(R.id.container));
        mLiveGiftGiftViewHolder.setActionListener(this);
        mLiveGiftGiftViewHolder.addToParent();
        mLiveGiftGiftViewHolder.loadData();
    }

    @Override
    public void onDestroy() {
        // Removing pending ticks and nulling the handler keeps a queued countdown from touching
        // views after the fragment is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.btn_send_lian) {
            sendGift();

        } else if (i1 == R.id.btn_close) {
            dismiss();
        } else if (i1 == R.id.recharge) {//充值
            forwardMyCoin();
        }
    }

    /**
     * Requires the host activity to be LivePullAct; the dialog is dismissed before the activity
     * opens its recharge window.
     */
    private void forwardMyCoin() {
        dismiss();
        ((LivePullAct) mContext).openChargeWindow();

    }

    @Override
    public void onGiftChanged(GiftBean giftBean) {//礼物改变
        // Switching gifts cancels any running countdown and restores the normal send group,
        // because the repeat button always resends whatever mGiftBean currently holds.
        mGiftBean = giftBean;
        hideLianBtn();
    }

    @Override
    public void onBanlanceName(String name) {
        mConinText.setText(name + "：");
    }

    @Override
    public void onBanlanceNum(String name) {
        mConinNumText.setText(name);
    }

    /**
     * 发送礼物
     */
    public void sendGift() {
        L.e("点击赠送礼物--->" + (mGiftBean != null) + "==>" + "roomId:" + roomId);
        // Sends only when a gift is selected and a room id exists; otherwise only the log line
        // runs. The request carries the current gift id, mCount and roomId under SEND_GIFT_TAG.
        if (mGiftBean != null && !TextUtils.isEmpty(roomId)) {
            if (mGiftBean.gift_luxury.equals("Y")) {//豪华礼物，就重置下
                mLiveGiftGiftViewHolder.onResetSelect();
            }
            GiftSendBean_2 giftSendBean2 = new GiftSendBean_2();
            giftSendBean2.setGift_id(mGiftBean.gift_id);
            giftSendBean2.setGift_num(mCount);
            giftSendBean2.setRoom_id(roomId);
            UserHttpUtils.sendGift(giftSendBean2, new SendGiftCallback(mGiftBean), SEND_GIFT_TAG);
        }
    }

    private void hideLianBtn() {
        // Clears the flag and any pending ticks before swapping the button back for the holder's
        // send group, so the next showLianBtn starts from the hidden state.
        mShowLianBtn = false;
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_LIAN);
        }
        if (mBtnSendLian != null && mBtnSendLian.getVisibility() == View.VISIBLE) {
            mBtnSendLian.setVisibility(View.INVISIBLE);
        }
        if (mLiveGiftGiftViewHolder != null) {
            mLiveGiftGiftViewHolder.setVisibleSendGroup(true);
        }
    }

    private void showLianBtn() {
        // Every successful normal send restarts the countdown at 5. Earlier ticks are removed
        // first so that only one chain runs, and the view swap below happens only on the first
        // show, while mShowLianBtn is still false.
        if (mLianText != null) {
            mLianText.setText("5s");
        }
        mLianCountDownCount = 5;
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_LIAN);
            mHandler.sendEmptyMessageDelayed(WHAT_LIAN, 1000);
        }
        if (mShowLianBtn) {
            return;
        }
        mShowLianBtn = true;
        if (mLiveGiftGiftViewHolder != null) {
            mLiveGiftGiftViewHolder.setVisibleSendGroup(false);
        }
        if (mBtnSendLian != null && mBtnSendLian.getVisibility() != View.VISIBLE) {
            mBtnSendLian.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCountChanged(String count) {
        mCount = count;
    }

    @Override
    public void onSendClick() {
        sendGift();
    }

    /**
     * Keeps the gift that was actually sent, so the luxury check on the reply uses it even if the
     * user picked another gift while the request was pending.
     */
    private class SendGiftCallback implements CallBack {
        private GiftBean mGiftBean;

        public SendGiftCallback(GiftBean giftBean) {
            mGiftBean = giftBean;
        }

        @Override
        public void onRequested(ResultInfo resultInfo, Object tag) {
            // Only replies tagged SEND_GIFT_TAG are handled, and the tag must be an Integer for
            // the cast to succeed.
            switch ((int) tag) {
                case SEND_GIFT_TAG:
                    if (resultInfo.isSucceed()) {
                        // On success the reply is cast to SendGiftBeanResult and its ll_balance
                        // refreshes the balance text. Only gifts with gift_luxury "N" then get the
                        // repeat-send button, so each send of any other gift needs a fresh tap.
                        SendGiftBeanResult result = (SendGiftBeanResult) resultInfo;
                        onBanlanceNum("" + result.data.ll_balance);
                        if (mGiftBean.gift_luxury.equals("N") ) {//普通礼物
                            showLianBtn();
                        }
                    } else {
                        // Any failure ends the repeat-send state. A message equal to
                        // wordStr.live_wallet_11, or a code that parses to 116, opens a
                        // CustomDialog whose confirm button runs forwardMyCoin. Any other failure
                        // shows the message as a toast, where the "" + turns a null message into
                        // "null".
                        hideLianBtn();
                        if((!TextUtils.isEmpty(resultInfo.getMsg())
                                 && resultInfo.getMsg().equals(wordStr.live_wallet_11))||(!TextUtils.isEmpty(resultInfo.getCode())&&Integer.parseInt(resultInfo.getCode())==116)){//余额不足
                            CustomDialog.getInstance().create(mContext).setTitleText(wordStr.live_str_4+ Constants.LUJIAO+wordStr.live_str_5)
                                    .setConfirmText(wordStr.live_wallet_5)
                                    .setDialogConfirmListener(() -> forwardMyCoin()).show();
                        }else{
                            ToastUtil.showShortCenter(resultInfo.getMsg() + "");
                        }
                    }
                    break;
            }
        }
    }

}
