/*
 * Bottom-sheet menu of live-room actions shown over a live activity: camera switch, torch,
 * accompaniment, share, link-mic toggle and red packet. The caller sets anchor mode and link-mic
 * state before showing it, and onActivityCreated reads both to decide whether the top row is
 * visible and which link-mic icon and label to show. onClick dispatches on the view id and casts
 * the hosting context by role: to the pusher activity for anchor actions, to the pull activity for
 * a viewer's link-mic, and to the base live activity for red packets. For the anchor, the link-mic
 * toggle sends a room custom message and changes the shared flag and views only after the send
 * succeeds.
 */
package video.live.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.activity.LiveActivity;
import video.live.activity.LivePullAct;
import video.live.activity.LivePusherAct;

public class LiveMoreFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Chooses between anchor and viewer behaviour. It is read in onActivityCreated and in every
     * click, so setAnchor has to run before the dialog is shown.
     */
    private boolean mIsAnchor;
    /**
     * Whether link-mic is currently open. It changes through setLinkMicStatus or after a
     * successful anchor toggle.
     */
    private boolean mLinkMicStatus;
    /**
     * These stay null until onActivityCreated binds them, which is why both update paths check
     * them for null.
     */
    private ImageView iv_link_mic;
    private TextView tv_link_mic;
    private WordStr wordStr;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_anchor_more;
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
        // The window slides up from the bottom, spans the full width and is only as tall as its
        // content.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The word table has to be loaded before any label is set. onClick and the send callback
        // also read it.
        wordStr = APP.getInstance().getWordStr();
        // Anchor-only controls are hidden for viewers.
        mRootView.findViewById(R.id.ll_top1).setVisibility(mIsAnchor ? View.VISIBLE : View.GONE);
        mRootView.findViewById(R.id.btn_camera).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_red_paper).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_flash_lamp).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_live_accompaniment).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_share).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_link_mic).setOnClickListener(this);
        iv_link_mic = (ImageView) mRootView.findViewById(R.id.iv_link_mic);
        tv_link_mic = (TextView) mRootView.findViewById(R.id.tv_link_mic);
        iv_link_mic.setImageResource(mLinkMicStatus ? R.mipmap.ic_linmic_true : R.mipmap.ic_linmic_false);
        tv_link_mic.setText(mLinkMicStatus ? wordStr.live_more_str3 : wordStr.live_more_str4);

        // The red packet entry is visible for both roles; its handler only needs the host to be a
        // LiveActivity.
        mRootView.findViewById(R.id.btn_red_paper).setVisibility(View.VISIBLE);
        ((TextView) mRootView.findViewById(R.id.tv_zhjt)).setText(wordStr.live_more_str1);
        ((TextView) mRootView.findViewById(R.id.tv_sgd)).setText(wordStr.video_upload_9);
        ((TextView) mRootView.findViewById(R.id.tv_banzou)).setText(wordStr.live_more_str2);
        ((TextView) mRootView.findViewById(R.id.tv_shrare)).setText(wordStr.home_follow_8);
        ((TextView) mRootView.findViewById(R.id.tv_hongbao)).setText(wordStr.live_more_str5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.btn_flash_lamp) {
            if (mIsAnchor) {
                // With the front camera active the torch is refused with a toast; otherwise the
                // pusher enables it. For viewers nothing happens and the sheet stays open.
                if (((LivePusherAct) mContext).ismCameraFront()) {
                    ToastUtil.showShortCenter(wordStr.live_str_64);
                    return;
                } else {
                    ((LivePusherAct) mContext).enableTorch();
                }
            }
        } else if (i1 == R.id.btn_camera) {
            if (mIsAnchor) {
                ((LivePusherAct) mContext).switchCamera();
            }
        } else if (i1 == R.id.btn_live_accompaniment) {
            // Accompaniment shows a toast and nothing else.
            if (mIsAnchor) {
                ToastUtil.showShortCenter(wordStr.live_more_str6);
            }
        } else if (i1 == R.id.btn_share) {
            if (mIsAnchor) {
                ((LivePusherAct) mContext).showShareFragment();
            }

        } else if (i1 == R.id.btn_link_mic) {
            if (mIsAnchor) {
                switchLinkMicStatus();
            } else {
                // A viewer only gets a toast while the anchor has linking closed; when it is open,
                // the request goes to the pull activity and the sheet closes.
                if (!mLinkMicStatus) {
                    ToastUtil.showShortCenter(wordStr.live_more_str7);
                } else {
                    ((LivePullAct) mContext).onLinkMicBtnClick();
                    dismiss();
                }
            }
        } else if (i1 == R.id.btn_red_paper) {
            ((LiveActivity) mContext).openRedPackSendWindow();
            dismiss();
        }
    }

    private void switchLinkMicStatus() {
        try {
            JSONObject obj = new JSONObject();
            // Requests the opposite of the current state: "1" when closed, "0" when open.
            obj.put("is_open", mLinkMicStatus ? "0" : "1");// 0 关闭 1打开
            MLVBLiveRoom.sharedInstance(mContext).sendRoomCustomMsg("linkmic_open", obj.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                @Override
                public void onSuccess() {
                    // The flag flips only on a confirmed send. onError leaves the flag and views
                    // unchanged, so a failed send keeps the old state on screen and in the pusher.
                    mLinkMicStatus = !mLinkMicStatus;
                    if (iv_link_mic != null) {
                        iv_link_mic.setImageResource(mLinkMicStatus ? R.mipmap.ic_linmic_true : R.mipmap.ic_linmic_false);
                    }
                    if (tv_link_mic != null) {
                        tv_link_mic.setText(mLinkMicStatus ? wordStr.live_more_str3 : wordStr.live_more_str4);
                    }
                    ((LivePusherAct) mContext).linkMicChangge(mLinkMicStatus);
                }

                @Override
                public void onError(int errCode, String errInfo) {

                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Must be called before the dialog is shown, because the value is read only at view setup and
     * click time.
     */
    public void setAnchor(boolean anchor) {
        mIsAnchor = anchor;
    }

    /**
     * Safe to call before or after the views exist; once they exist, the icon and label are
     * refreshed at once.
     */
    public void setLinkMicStatus(boolean status) {
        mLinkMicStatus = status;
        if (iv_link_mic != null) {
            iv_link_mic.setImageResource(mLinkMicStatus ? R.mipmap.ic_linmic_true : R.mipmap.ic_linmic_false);
        }
        if (tv_link_mic != null) {
            tv_link_mic.setText(mLinkMicStatus ? wordStr.live_more_str3 : wordStr.live_more_str4);
        }
    }

}
