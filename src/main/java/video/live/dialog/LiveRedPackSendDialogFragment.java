/*
 * Shows a centred dialog where a live-room user builds and sends a red pack, choosing between two
 * pack types (1 and 2), an amount and count, a blessing title, and immediate or delayed sending.
 * onActivityCreated binds views, fills the amount and count fields with defaults and adds text
 * watchers that keep both send-button labels in step with the selected type's total. onClick
 * switches type, toggles the follow and share constraint flags, or calls sendRedPack. sendRedPack
 * checks the fields, builds the request through getSendType and hands the server result back to
 * the hosting LiveActivity. setRoomId, and setAnchor when needed, must be called before the dialog
 * is shown.
 */
package video.live.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.commonbase.custom.DrawableRadioButton;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import video.live.activity.LiveActivity;
import video.live.bean.req.LiveCreateRedPackReqDto;
import video.live.http.UserHttpUtils;
import video.live.utils.StringUtil;

/**
 * 发红包
 */

public class LiveRedPackSendDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Room the pack is sent to; if it is empty when onActivityCreated runs, no views are bound and
     * no listeners are set.
     */
    private String mRoomId;
    private EditText mEditTitle;
    private TextView mBtnSend;
    private TextView mBtnSendDelay;
    private String mSendRedPackString1 = "立即发放";
    private String mSendRedPackString2 = "延时3分钟发放";
    /**
     * Selected pack type, 1 or 2; it picks which amount and count fields sendRedPack reads and is
     * sent as the request type.
     */
    private int mRedPackType;
    private boolean isAnchor;
    private View mGroupConstraint;
    private View mGroupPsq;
    private View mGroupPj;
    private TextView mBtnPsq;
    private TextView mBtnPj;
    private EditText mEditCoinPsq;
    private EditText mEditCountPsq;
    private EditText mEditCoinPj;
    private EditText mEditCountPj;
    /**
     * Defaults shown in the fields, also the numbers the button labels use before any edit; each
     * watcher overwrites its own value.
     */
    private long mCoinPsq = 100;
    private long mCountPsq = 10;
    private long mCoinPj = 10;
    private long mCountPj = 10;
    private DrawableRadioButton mBtnFollow;
    private DrawableRadioButton mBtnShare;
    private TextView mCoinName1;
    private TextView mCoinName2;
    private String mCoinName;
    /**
     * Follow and share flags only change the request when isAnchor is true (see getSendType).
     */
    private boolean followConstraint;
    private boolean shareConstraint;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_red_pack_send;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    /**
     * Fixes the dialog to 300dp wide, content height, centred on screen.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(300);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    /**
     * Decides whether the follow/share constraint group is shown and whether the constraint flags
     * reach the request.
     */
    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a room id nothing is bound or wired.
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }

        mCoinName1 = mRootView.findViewById(R.id.coin_name_1);
        mCoinName2 = mRootView.findViewById(R.id.coin_name_2);
        mGroupConstraint = mRootView.findViewById(R.id.constraint);
        mCoinName = Constants.LUJIAO;
        mCoinName1.setText(mCoinName);
        mCoinName2.setText(mCoinName);
        mGroupPsq = mRootView.findViewById(R.id.group_psq);
        mGroupPj = mRootView.findViewById(R.id.group_pj);
        mEditCoinPsq = mRootView.findViewById(R.id.edit_coin_psq);
        mEditCountPsq = mRootView.findViewById(R.id.edit_count_psq);
        mEditCoinPj = mRootView.findViewById(R.id.edit_coin_pj);
        mEditCountPj = mRootView.findViewById(R.id.edit_count_pj);
        // The fields are filled before their watchers are added, so these setText calls trigger no
        // watcher while mBtnSend and mBtnSendDelay are still unbound.
        mEditCoinPsq.setText(String.valueOf(mCoinPsq));
        mEditCountPsq.setText(String.valueOf(mCountPsq));
        mEditCoinPj.setText(String.valueOf(mCoinPj));
        mEditCountPj.setText(String.valueOf(mCountPj));
        mBtnPsq = mRootView.findViewById(R.id.btn_psq);
        mBtnPj = mRootView.findViewById(R.id.btn_pj);
        mBtnFollow = mRootView.findViewById(R.id.btn_follow);
        mBtnShare = mRootView.findViewById(R.id.btn_share);
        mBtnFollow.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        // GONE takes the constraint group out of the layout for viewers.
        mGroupConstraint.setVisibility(isAnchor ? View.VISIBLE : View.GONE);

        mEditCoinPsq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // For type 1 the amount field itself is the total, so the label shows mCoinPsq alone;
            // an empty field counts as 0.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String coin = s.toString();
                if (TextUtils.isEmpty(coin)) {
                    mCoinPsq = 0;
                } else {
                    mCoinPsq = Long.parseLong(coin);
                }
                mBtnSend.setText(mSendRedPackString1 + StringUtil.toWan3(mCoinPsq) + mCoinName);
                mBtnSendDelay.setText(mSendRedPackString2 + StringUtil.toWan3(mCoinPsq) + mCoinName);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEditCoinPj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // For type 2 the label shows amount times count; with defaults 10 and 10 it reads the
            // prefix plus the toWan3 form of 100.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String coin = s.toString();
                if (TextUtils.isEmpty(coin)) {
                    mCoinPj = 0;
                } else {
                    mCoinPj = Long.parseLong(coin);
                }
                mBtnSend.setText(mSendRedPackString1 + StringUtil.toWan3(mCoinPj * mCountPj) + mCoinName);
                mBtnSendDelay.setText(mSendRedPackString2 + StringUtil.toWan3(mCoinPj * mCountPj) + mCoinName);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEditCountPj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Same total as the type 2 amount watcher, recomputed when the count changes; an empty
            // count makes the total 0.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String coin = s.toString();
                if (TextUtils.isEmpty(coin)) {
                    mCountPj = 0;
                } else {
                    mCountPj = Long.parseLong(coin);
                }
                mBtnSend.setText(mSendRedPackString1 + StringUtil.toWan3(mCoinPj * mCountPj) + mCoinName);
                mBtnSendDelay.setText(mSendRedPackString2 + StringUtil.toWan3(mCoinPj * mCountPj) + mCoinName);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mRootView.findViewById(R.id.btn_psq).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_pj).setOnClickListener(this);
        mBtnSend = mRootView.findViewById(R.id.btn_send);
        mBtnSendDelay = mRootView.findViewById(R.id.btn_send_delay);
        mBtnSend.setOnClickListener(this);
        mBtnSendDelay.setOnClickListener(this);
        // Initial labels match type 1, the type set a few lines below.
        mBtnSend.setText(mSendRedPackString1 + StringUtil.toWan3(mCoinPsq) + mCoinName);
        mBtnSendDelay.setText(mSendRedPackString2 + StringUtil.toWan3(mCoinPsq) + mCoinName);
        mEditTitle = mRootView.findViewById(R.id.edit_title);
        mRedPackType = 1;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The selected type button is drawn at full opacity and the other at 0.4; the other group
        // is made INVISIBLE, not GONE, so it still takes its layout space.
        if (i == R.id.btn_psq) {
            mBtnPsq.setAlpha(1);
            mBtnPj.setAlpha(0.4f);
            mRedPackType = 1;
            if (mGroupPsq != null && mGroupPsq.getVisibility() != View.VISIBLE) {
                mGroupPsq.setVisibility(View.VISIBLE);
            }
            if (mGroupPj != null && mGroupPj.getVisibility() == View.VISIBLE) {
                mGroupPj.setVisibility(View.INVISIBLE);
            }
            // Labels are rebuilt from the cached values, because the watchers only update them
            // while their own field is edited.
            mBtnSend.setText(mSendRedPackString1 + StringUtil.toWan3(mCoinPsq) + mCoinName);
            mBtnSendDelay.setText(mSendRedPackString2 + StringUtil.toWan3(mCoinPsq) + mCoinName);
        } else if (i == R.id.btn_pj) {
            mBtnPsq.setAlpha(0.4f);
            mBtnPj.setAlpha(1);
            mRedPackType = 2;
            if (mGroupPj != null && mGroupPj.getVisibility() != View.VISIBLE) {
                mGroupPj.setVisibility(View.VISIBLE);
            }
            if (mGroupPsq != null && mGroupPsq.getVisibility() == View.VISIBLE) {
                mGroupPsq.setVisibility(View.INVISIBLE);
            }
            mBtnSend.setText(mSendRedPackString1 + StringUtil.toWan3(mCoinPj * mCountPj) + mCoinName);
            mBtnSendDelay.setText(mSendRedPackString2 + StringUtil.toWan3(mCoinPj * mCountPj) + mCoinName);
        } else if (i == R.id.btn_send) {
            sendRedPack(true);
        } else if (i == R.id.btn_send_delay) {
            sendRedPack(false);
        } else if (i == R.id.btn_follow) {
            // Each tap inverts the flag and mirrors it onto the radio button's checked state.
            followConstraint = !followConstraint;
            mBtnFollow.setChecked(followConstraint);

        } else if (i == R.id.btn_share) {
            shareConstraint = !shareConstraint;
            mBtnShare.setChecked(shareConstraint);
        }
    }

    /**
     * isNow is true for the immediate button and false for the delayed one. The amount and count
     * are read fresh from the current type's fields instead of from the cached longs.
     */
    private void sendRedPack(boolean isNow) {
        String coin;
        String count;
        if (mRedPackType == 1) {
            coin = mEditCoinPsq.getText().toString().trim();
            count = mEditCountPsq.getText().toString().trim();
        } else {
            coin = mEditCoinPj.getText().toString().trim();
            count = mEditCountPj.getText().toString().trim();
        }
        // An empty amount or count stops the send with a tip and no request.
        if (TextUtils.isEmpty(coin)) {
            ToastUtil.showCenterTips(mContext, "请输入金额");
            return;
        }
        if (TextUtils.isEmpty(count)) {
            ToastUtil.showCenterTips(mContext, "请输入数量");
            return;
        }
        String title = mEditTitle.getText().toString().trim();
        // An empty title falls back to the field's hint text, so a blessing is always sent.
        if (TextUtils.isEmpty(title)) {
            title = mEditTitle.getHint().toString().trim();
        }
        int coinL;
        try {
            // An amount that does not parse as an int gets the same tip as an empty one.
            coinL = Integer.parseInt(coin);
        } catch (NumberFormatException e) {
            ToastUtil.showCenterTips(mContext, "请输入金额");
            return;
        }

        LiveCreateRedPackReqDto dto = new LiveCreateRedPackReqDto();
        dto.type = mRedPackType;
        dto.total_amount = coinL;
        dto.total = Integer.parseInt(count);
        dto.blessing = title;
        dto.room_id = mRoomId;
        // is_status carries both the timing and the anchor's constraints.
        dto.is_status = getSendType(isNow);
        UserHttpUtils.sendRedPack(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object data) {
                // mContext is cast to LiveActivity, so the dialog must be hosted by that activity
                // for both result branches.
                if (resultInfo.isSucceed()) {
                    ToastUtil.showCenterTips(mContext, "发送成功");
                    ((LiveActivity) mContext).sendRedPackMessage();
                    dismiss();
                } else {
                    // The response code is parsed as an integer; code 4 closes the dialog first
                    // and then asks the activity to show its insufficient-funds view.
                    if (Integer.parseInt(resultInfo.getCode()) == 4) {//4代表余额不足
                        dismiss();
                        ((LiveActivity) mContext).showInsufficientFunds();
                    } else {
                        // Any other failure shows the server message, and nothing happens when
                        // that message is empty.
                        if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                            ToastUtil.showCenterTips(mContext, resultInfo.getMsg());
                        }
                    }
                }
            }
        }, 1001);
    }

    /**
     * Maps timing and constraints to a status code. For an anchor, immediate gives 1, 3, 4 or 5
     * and delayed gives 2, 6, 7 or 8, for no constraint, follow only, share only and both.
     * Example: an anchor with only follow checked who taps the delayed button gets 6.
     */
    private int getSendType(boolean isNow) {
        int sendType = 2;
        if (isAnchor) {
            if (isNow) {
                if (!followConstraint && !shareConstraint) {
                    sendType = 1;
                } else if (followConstraint && !shareConstraint) {
                    sendType = 3;
                } else if (!followConstraint && shareConstraint) {
                    sendType = 4;
                } else if (followConstraint && shareConstraint) {
                    sendType = 5;
                } else {
                    sendType = -1;
                }
            } else {
                if (!followConstraint && !shareConstraint) {
                    sendType = 2;
                } else if (followConstraint && !shareConstraint) {
                    sendType = 6;
                } else if (!followConstraint && shareConstraint) {
                    sendType = 7;
                } else if (followConstraint && shareConstraint) {
                    sendType = 8;
                } else {
                    sendType = -1;
                }
            }
        } else {
            // Non-anchors always get 1 or 2, whatever the flags hold.
            sendType = isNow ? 1 : 2;
        }

        return sendType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
