/*
 * Plays back a recorded live video and offers its owner a "more" sheet for pinning, unpinning,
 * sharing and deleting it. main() reads a LivePlayBackBean from the launch intent and hands that
 * same bean to two view holders, one for the video and one for the room overlay; the dialogs later
 * read it and the pin handler updates it. Pin and delete both go through
 * UserHttpUtils.handleTopDel, and each success posts a VideoWorksUpdateEvent on EventBus. The
 * activity is also the ShareListener of the ShareFragment it opens, so it shows and hides the
 * loading dialog and toasts share results.
 */
package video.live.activity;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.activity.AbsActivity;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;

import org.greenrobot.eventbus.EventBus;

import video.live.bean.LivePlayBackBean;
import video.live.bean.req.VideoTopDelReqDto;
import video.live.dialog.ShareFragment;
import video.live.event.VideoWorksUpdateEvent;
import video.live.http.UserHttpUtils;
import video.live.listener.ShareListener;
import video.live.views.LivePlaybackDkViewHolder;
import video.live.views.VideoRoomViewHolder;

public class LivePlaybackActivity extends AbsActivity implements ShareListener {

    private LivePlaybackDkViewHolder mVideoHolder;
    /**
     * Set once in main(); the dialogs read short_id and self_top from it, and the pin handler
     * rewrites self_top in place.
     */
    private LivePlayBackBean mVideoBean ;
    private VideoRoomViewHolder mLiveRoomViewHolder;

    /**
     * Intent extra key; the launcher must put a LivePlayBackBean under it, because main() casts
     * the extra and the dialogs read the bean's fields directly.
     */
    public static final String VIDEO_PLAY_BACK_DATA = "videoPlayBackData";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_playback;
    }

    @Override
    protected void main() {
        mVideoBean = (LivePlayBackBean) getIntent().getSerializableExtra(VIDEO_PLAY_BACK_DATA);
        // Each holder is attached to its container, subscribed to the activity lifecycle and only
        // then given the bean; the video holder fills preview_container, and the room holder gets
        // both container_wrap and container.
        mVideoHolder = new LivePlaybackDkViewHolder(mContext, (ViewGroup) findViewById(R.id.preview_container));
        mVideoHolder.addToParent();
        mVideoHolder.subscribeActivityLifeCycle();
        mVideoHolder.loadVideoData(mVideoBean);

        mLiveRoomViewHolder = new VideoRoomViewHolder(mContext, (ViewGroup) findViewById(R.id.container_wrap), (ViewGroup) findViewById(R.id.container));
        mLiveRoomViewHolder.addToParent();
        mLiveRoomViewHolder.subscribeActivityLifeCycle();
        mLiveRoomViewHolder.loadRoomData(mVideoBean);


    }


    /**
     * more=true opens the pin/share/delete sheet; false goes straight to the share fragment.
     */
    public void showBottomLayout(boolean more) {
        if (more) {
            showMoreBottomDialog();
        } else {
            showShareBottomDialog();
        }
    }

    public void showShareBottomDialog() {
        ShareFragment fragment = new ShareFragment();
        fragment.setListener(LivePlaybackActivity.this);
        // The share fragment gets only the video's short_id and an empty second value; its
        // progress and results come back through this activity's ShareListener methods.
        fragment.setShareData(this, mVideoBean.short_id, "");
        fragment.show(getSupportFragmentManager(), "ShareFragment");
    }

    public void showMoreBottomDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_main_more);

        // isTop is computed once when the sheet is built and captured by the pin handler; a
        // successful toggle dismisses the sheet, so reopening recomputes it from the updated bean.
        // Example: self_top 1 shows the cancel-top icon and text and sends "cel_top"; any other
        // value shows the top icon and sends "top".
        boolean isTop = mVideoBean.self_top == 1;
        ImageView ivTop = bottomSheetDialog.findViewById(R.id.iv_top);
        ivTop.setImageResource(isTop ? R.mipmap.ic_video_cancel_top : R.mipmap.ic_video_top);
        TextView tvTop = bottomSheetDialog.findViewById(R.id.tv_top);
        tvTop.setText(WordUtil.getString(isTop ? R.string.account_video2 : R.string.account_video1));

        bottomSheetDialog.findViewById(R.id.ll_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                VideoTopDelReqDto topDelReqDto = new VideoTopDelReqDto();
                topDelReqDto.type = isTop ? "cel_top" : "top";
                topDelReqDto.short_id = mVideoBean.short_id;
                UserHttpUtils.handleTopDel(topDelReqDto, new CallBack() {
                    @Override
                    public void onRequested(ResultInfo result, Object url) {
                        if (result.isSucceed()) {
                            ToastUtil.showShortCenter(WordUtil.getString(isTop ? R.string.account_video3 : R.string.account_video4));
                            // Mirror the server change locally so the next sheet offers the
                            // opposite action without reloading the bean.
                            mVideoBean.self_top = isTop ? 0 : 1;
                            EventBus.getDefault().post(new VideoWorksUpdateEvent());
                            bottomSheetDialog.dismiss();
                        }
                    }
                }, 10);


            }
        });

        bottomSheetDialog.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareBottomDialog();
            }
        });

        bottomSheetDialog.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete sends type "del"; on success the activity also finishes, since the video
                // it was playing has been deleted.
                VideoTopDelReqDto topDelReqDto = new VideoTopDelReqDto();
                topDelReqDto.short_id = mVideoBean.short_id;
                topDelReqDto.type ="del";
                UserHttpUtils.handleTopDel(topDelReqDto, new CallBack() {
                    @Override
                    public void onRequested(ResultInfo result, Object url) {
                        if (result.isSucceed()) {
                            ToastUtil.showShortCenter(WordUtil.getString(R.string.goods_receive26));
                            EventBus.getDefault().post(new VideoWorksUpdateEvent());
                            bottomSheetDialog.dismiss();
                            LivePlaybackActivity.this.finish();
                        }
                    }
                }, 11);
            }
        });

        // A zero dimAmount leaves the video behind the sheet undimmed.
        if (bottomSheetDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = bottomSheetDialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.0f;
            bottomSheetDialog.getWindow().setAttributes(layoutParams);
        }
        // design_bottom_sheet is the design library's own sheet container; clearing its background
        // means only the dialog_main_more layout draws one.
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        bottomSheetDialog.show();
    }







    /**
     * Share-fragment callbacks drive the activity's loading dialog; an error dismisses it before
     * toasting msg.
     */
    @Override
    public void onLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void onLoadError(String msg) {
        dismissLoadingDialog();
        ToastUtil.showShortCenter(msg);
    }

    @Override
    public void onLoadDismiss() {
        dismissLoadingDialog();
    }

    @Override
    public void onShareSuccess() {
        ToastUtil.showShortCenter(WordUtil.getString(R.string.common_str39));
    }
}
