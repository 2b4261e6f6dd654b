/*
 * Drives the overlay for a PK between two linked anchors: sliding score labels, a score-split
 * progress bar, a countdown label, a start-banner animation, a result frame with small per-side
 * badges, a wait progress, a quit button, and the other anchor's info with a follow button. init
 * finds the views and builds the slide-in animator, which runs from startAnim; onEnterRoomPkStart
 * instead snaps the views straight to their final place. onProgressChanged and onLivePkReSult
 * update scores during the match, end plays the result, onLivePkEnd parks everything back in its
 * start state, and release cancels running animators. showLinkMicAnchorInfo loads the other anchor
 * and, through setAnchorAttention, stores the id that onClick needs before a follow request can be
 * sent.
 */
package video.live.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.custom.PkProgressBar;
import com.example.commonbase.custom.ProgressTextView;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ScreenDimenUtil;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.example.commonbase.views.AbsViewHolder;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import video.live.bean.req.AttentionReqDto;
import video.live.bean.res.AnchorRoomBean;
import video.live.http.UserHttpUtils;
import video.live.utils.SoundUitls;
import video.live.utils.StringUtil;

/**
 * 主播连麦PK视图
 */

public class LiveLinkMicPkViewHolder extends AbsViewHolder implements View.OnClickListener {

    public static final String TAG = "LiveLinkMicPkViewHolder";

    /**
     * Half the screen width in pixels, computed once in init; the score labels are parked this far
     * off-screen and slid back by the same amount.
     */
    private int mHalfScreenWidth;
    private PkProgressBar mPkProgressBar;
    private ValueAnimator mAnimator1;
    private ValueAnimator mAnimator2;
    private TextView mLeft;
    private TextView mRight;
    private TextView mTime;
    private ImageView result1;
    private ImageView result2;
    private ImageView mResultImageView;
    private int mOffsetX;
    private int mOffsetY;
    private ValueAnimator mEndAnimator1;
    private ImageView mFrameImageView;//pk边框视图
    private ProgressTextView mPkWaitProgress;
    private boolean mIsAnchor;//是否是主播
    private TextView mAnchorPeopleRoomHeat;
    private TextView mBtnQuitLinkmic;//断开连麦按钮
    private ImageView mPkStartImageView;

    private TextView mBtnAttention;

    public LiveLinkMicPkViewHolder(Context context, ViewGroup parentView, boolean isAnchor) {
        super(context, parentView);
        mIsAnchor = isAnchor;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_link_mic_pk;
    }

    @Override
    public void init() {
        // For example, a 1080 px wide screen gives 540.
        mHalfScreenWidth = ScreenDimenUtil.getInstance().getScreenWdith() / 2;
        mBtnQuitLinkmic = findViewById(R.id.btn_quit_linkmic);
        mFrameImageView = findViewById(R.id.frame_img);
        mPkProgressBar = findViewById(R.id.progressbar);
        result1 = findViewById(R.id.result1);
        result2 = findViewById(R.id.result2);
        mPkStartImageView = findViewById(R.id.pk_start);
        mLeft = findViewById(R.id.left);
        mRight = findViewById(R.id.right);
        mLeft.setText("  0");
        mRight.setText("0  ");
        // Each label starts fully off its own side of the screen, so mAnimator1 has somewhere to
        // slide it in from.
        mLeft.setTranslationX(-mHalfScreenWidth);
        mRight.setTranslationX(mHalfScreenWidth);
        // The animated value v runs from 0 to the half width and is mapped to left = v - half and
        // right = half - v; with half = 540, v = 0 puts them at -540 and 540, and v = 540 puts
        // both at 0.
        mAnimator1 = ValueAnimator.ofFloat(0, mHalfScreenWidth);
        mAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mLeft.setTranslationX(value - mHalfScreenWidth);
                mRight.setTranslationX(mHalfScreenWidth - value);
            }
        });
        // On finish, shows the progress bar and clears the label backgrounds, which is the same
        // final state onEnterRoomPkStart sets without animating.
        mAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPkProgressBar != null && mPkProgressBar.getVisibility() != View.VISIBLE) {
                    mPkProgressBar.setVisibility(View.VISIBLE);
                }
                if (mLeft != null) {
                    mLeft.setBackground(null);
                }
                if (mRight != null) {
                    mRight.setBackground(null);
                }
            }
        });
        mAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator1.setDuration(400);
        // Runs from 0 to 18 over 800 ms at a constant rate; it is started and cancelled together
        // with mAnimator1.
        mAnimator2 = ValueAnimator.ofFloat(0, 18f);
        mAnimator2.setDuration(800);
        mAnimator2.setInterpolator(new LinearInterpolator());
        mTime = findViewById(R.id.time);
        mResultImageView = findViewById(R.id.result);
        mOffsetX = DpUtil.dp2px(75) / 2;
        mOffsetY = DpUtil.dp2px(50) / 2;
        mPkWaitProgress = findViewById(R.id.pk_wait_progress);
        mAnchorPeopleRoomHeat = findViewById(R.id.tv_people_roomHeat);
        mBtnAttention = findViewById(R.id.iv_attention);
        // Non-anchor holders hide the follow button here, and setAnchorAttention keeps it hidden
        // for them as well.
        if(!mIsAnchor){
            mBtnAttention.setVisibility(View.GONE);
        }
        mBtnAttention.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_attention:
                L.e(TAG+" 关注 对方主播 start-->"+otherRoomAnchorId);
                // Needs otherRoomAnchorId from setAnchorAttention. The button is made unclickable
                // while the request runs so repeated taps send nothing more; it is hidden on
                // success and made clickable again on failure.
                if(!TextUtils.isEmpty(otherRoomAnchorId)){
                    mBtnAttention.setClickable(false);
                    AttentionReqDto attentionReqDto=new AttentionReqDto();
                    attentionReqDto.by_id=otherRoomAnchorId;
                    attentionReqDto.type=1;
                    UserHttpUtils.atention(attentionReqDto, new CallBack() {
                        @Override
                        public void onRequested(ResultInfo resultInfo, Object o) {
                            if(resultInfo.isSucceed()){//成功
                                mBtnAttention.setVisibility(View.GONE);
                                ToastUtil.showCenterTips(mContext, WordUtil.getString(R.string.goods_user_info47));//关注成功
                            }else{
                                mBtnAttention.setClickable(true);
                            }
                        }
                    },1003);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 启动PK动画
     */
    public void startAnim() {
        if (mAnimator1 != null) {
            mAnimator1.start();
        }
        if (mAnimator2 != null) {
            mAnimator2.start();
        }
    }

    /**
     * 显示PK倒计时
     */
    public void showTime() {
        if (mTime != null && mTime.getVisibility() != View.VISIBLE) {
            mTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏PK倒计时
     */
    public void hideTime() {
        if (mTime != null && mTime.getVisibility() == View.VISIBLE) {
            mTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Plays the PK sound, then runs the banner in three stages. It slides right by half the screen
     * plus 77 dp in 300 ms, waits 1000 ms at an offset of half the screen minus 77 dp, then
     * shrinks to 0.2 in 500 ms. After that it is hidden and, 150 ms later, moved to -154 dp so the
     * next run starts from the left. For example, at 540 px half width and 77 dp = 231 px, the
     * slide covers 771 px and the resting offset is 309 px.
     */
    public void startPkAnim() {
        SoundUitls soundUitls = new SoundUitls();
        soundUitls.playPKSound(mContext);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 0.2f, 1f, 0.2f,
                Animation.RELATIVE_TO_SELF, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPkStartImageView.setVisibility(View.INVISIBLE);
                // The handler uses the looper of the thread delivering the animation callback, so
                // the delayed reset runs on that same thread.
                Handler handler = new Handler(Looper.myLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mPkStartImageView.setTranslationX(DpUtil.dp2px(154) * -1);
                    }
                };
                handler.postDelayed(runnable, 150);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mPkStartImageView.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, ScreenDimenUtil.getInstance().getScreenWdith() / 2 + DpUtil.dp2px(77), 0, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view animation does not keep its end position, so translationX is set here
                // to hold the banner in place during the pause before shrinking.
                mPkStartImageView.setTranslationX(ScreenDimenUtil.getInstance().getScreenWdith() / 2 - DpUtil.dp2px(77));
                Handler handler = new Handler(Looper.myLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        mPkStartImageView.startAnimation(scaleAnimation);
                    }
                };
                handler.postDelayed(runnable, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mPkStartImageView.startAnimation(translateAnimation);
    }

    /**
     * 设置PK倒计时
     */
    public void setTime(String time, boolean b) {
        if (mTime != null) {
            if (b) {
                mTime.setBackgroundResource(R.mipmap.ic_punishment_time);
            } else {
                mTime.setBackgroundResource(R.mipmap.ic_pk_time);
            }
            mTime.setText(time);
        }
    }

    /**
     * 进入房间时 pk开始
     */
    public void onEnterRoomPkStart() {
        if (mPkProgressBar != null && mPkProgressBar.getVisibility() != View.VISIBLE) {
            mPkProgressBar.setVisibility(View.VISIBLE);
        }
        if (mLeft != null) {
            mLeft.setBackground(null);
            mLeft.setTranslationX(0);
        }
        if (mRight != null) {
            mRight.setBackground(null);
            mRight.setTranslationX(0);
        }
    }

    /**
     * 实时分数结果
     */
    public void onLivePkReSult(long a, long b) {
        result1.setVisibility(View.VISIBLE);
        result2.setVisibility(View.VISIBLE);
        if (a > b) {
            result1.setImageResource(R.mipmap.ic_pk_result_small1);
            result2.setImageResource(R.mipmap.ic_pk_result_small2);
        } else {
            result1.setImageResource(R.mipmap.ic_pk_result_small2);
            result2.setImageResource(R.mipmap.ic_pk_result_small1);
        }
    }

    /**
     * 进度回调
     */
    public void onProgressChanged(long a, long b) {
        mLeft.setText("  " + a);
        mRight.setText(b + "  ");
        if (a == b) {
            mPkProgressBar.setProgress(0.5f);
        } else {
            mPkProgressBar.setProgress((a * 1.0f) / (a + b));
        }
    }

    /**
     * pk结束
     */
    public void onLivePkEnd() {
        mLeft.setText("  0");
        mRight.setText("0  ");
        mPkProgressBar.setProgress(0.5f);
        mLeft.setTranslationX(-mHalfScreenWidth);
        mRight.setTranslationX(mHalfScreenWidth);
        result1.setVisibility(View.INVISIBLE);
        result2.setVisibility(View.INVISIBLE);
        mFrameImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * PK 结果 0 1 -1  分别表示 平 胜 负
     */
    public void end(final int result) {
        if (mResultImageView == null) {
            return;
        }
        if (result == 1) {
            mFrameImageView.setImageResource(R.mipmap.ic_pk_result1);
        } else if (result == 0) {
            mFrameImageView.setImageResource(R.mipmap.ic_pk_result3);
        } else {
            mFrameImageView.setImageResource(R.mipmap.ic_pk_result2);
        }
        mFrameImageView.setVisibility(View.VISIBLE);
        mEndAnimator1 = ValueAnimator.ofFloat(0.2f, 1.0f);
        mEndAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mFrameImageView.setScaleX(value);
                mFrameImageView.setScaleY(value);
                mFrameImageView.setAlpha(value);
            }
        });
        mEndAnimator1.setDuration(1500);
        mEndAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mResultImageView != null && mFrameImageView.getVisibility() == View.VISIBLE) {
                    mFrameImageView.setVisibility(View.INVISIBLE);
                }
                if (result == 1) {
                    result1.setImageResource(R.mipmap.ic_pk_result_small1);
                    result2.setImageResource(R.mipmap.ic_pk_result_small2);
                    result1.setVisibility(View.VISIBLE);
                    result2.setVisibility(View.VISIBLE);
                } else if (result == -1) {
                    result1.setImageResource(R.mipmap.ic_pk_result_small2);
                    result2.setImageResource(R.mipmap.ic_pk_result_small1);
                    result1.setVisibility(View.VISIBLE);
                    result2.setVisibility(View.VISIBLE);
                }
            }
        });
        mEndAnimator1.start();
    }

    @Override
    public void release() {
        if (mAnimator1 != null) {
            mAnimator1.cancel();
        }
        if (mAnimator2 != null) {
            mAnimator2.cancel();
        }
        if (mEndAnimator1 != null) {
            mEndAnimator1.cancel();
        }
        if (mFrameImageView != null) {
            mFrameImageView.clearAnimation();
        }
    }

    /**
     * PK 等待进度条
     */
    public void setPkWaitProgress(int progress) {
        if (mPkWaitProgress != null && mPkWaitProgress.getVisibility() == View.VISIBLE) {
            mPkWaitProgress.setProgress(progress);
        }
    }

    /**
     * 设置 断开连麦 按钮可见性
     */
    public void setQuitLinkMicbtnVisible(boolean visible) {
        if (mBtnQuitLinkmic != null) {
            if (visible) {
                if (mBtnQuitLinkmic.getVisibility() != View.VISIBLE) {
                    mBtnQuitLinkmic.setVisibility(View.VISIBLE);
                }
            } else {
                if (mBtnQuitLinkmic.getVisibility() == View.VISIBLE) {
                    mBtnQuitLinkmic.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * 设置 断开连麦 按钮 点击事件
     */
    public void setQuitLinkmicClickListener(View.OnClickListener clickListener) {
        // A null listener is ignored, so this method cannot clear a listener that was already set.
        if (clickListener != null && mBtnQuitLinkmic != null) {
            mBtnQuitLinkmic.setOnClickListener(clickListener);
        }
    }
    /**
     * 显示连麦 主播的信息
     */
    public void showLinkMicAnchorInfo(String uid){
        // The token is read from shared preferences under the key "token" and sent with the anchor
        // lookup for uid.
        String token=SPUtils.getStringData(mContext,"token","");
        UserHttpUtils.getLiveRoomAnchorInfo(token, uid, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object o) {
                if (resultInfo.isSucceed()) {
                    // On success, the result is cast to AnchorRoomBean, so the callback must
                    // deliver that type for this request.
                    AnchorRoomBean anchorRoomBean = (AnchorRoomBean) resultInfo;
                    if (anchorRoomBean.data.user != null) {
                        AnchorRoomBean.AnchorUser anchorUser = anchorRoomBean.data.user;
                        // The info views are looked up on every response instead of being cached
                        // in fields.
                        findViewById(R.id.rll_userinfo).setVisibility(View.VISIBLE);
                        CircleImageView albumImageView = findViewById(R.id.iv_head);
                        Glide.with(mContext).load(anchorUser.avatar).into(albumImageView);
                        TextView tvName = findViewById(R.id.tv_name);
                        tvName.setText(anchorUser.nickname);
                        // Fills the viewer count and heat, then records uid as the follow target
                        // and sets the follow button from its follow state.
                        setAnchorLiveDegreeHeat(anchorUser.people,anchorUser.room_heat);//主播的人数和热度
                        setAnchorAttention(anchorUser.concern_iden,uid);
                    }
                }
            }
        }, 1002);
    }
    /**
     * 设置 主播连麦时主播的 直播热度（观看数等）
     */
    public void setAnchorLiveDegreeHeat(int people,int roomHeat){
        if(mAnchorPeopleRoomHeat!=null){
            // For example, people = 12 shows "12在看 | 热度" followed by roomHeat as formatted by
            // StringUtil.toWan.
            mAnchorPeopleRoomHeat.setText(people+"在看 | 热度"+StringUtil.toWan(roomHeat));
        }
    }
    //对方主播id
    private String otherRoomAnchorId;
    /**
     * 设置 主播连麦时主播的 关注按钮
     * data.concern_iden==0   没关注
     */
    public void setAnchorAttention(int concernIden,String anchorId){
        // The id is stored before the button check, so it is recorded even when the button view is
        // missing.
        otherRoomAnchorId=anchorId;
        if(mBtnAttention!=null){
            // A value of 0 shows the button only for anchors and leaves it GONE for others; any
            // other value hides it.
            if(concernIden==0){
                if(mBtnAttention.getVisibility()!=View.VISIBLE){
                    mBtnAttention.setVisibility(mIsAnchor?View.VISIBLE:View.GONE);
                }
            }else{
                if(mBtnAttention.getVisibility()==View.VISIBLE){
                    mBtnAttention.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 设置pk等待进度条可见性
     */
    public void setPkWaitProgressVisible(boolean b) {
        // Works like setQuitLinkMicbtnVisible: showing sets VISIBLE and hiding uses INVISIBLE, so
        // the view keeps its layout space. setPkWaitProgress only applies values while the view is
        // visible.
        if (mPkWaitProgress != null) {
            if (b) {
                if (mPkWaitProgress.getVisibility() != View.VISIBLE) {
                    mPkWaitProgress.setVisibility(View.VISIBLE);
                }
            } else {
                if (mPkWaitProgress.getVisibility() == View.VISIBLE) {
                    mPkWaitProgress.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
