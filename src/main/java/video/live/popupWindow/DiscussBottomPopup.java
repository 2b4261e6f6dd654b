/*
 * Loads a video's first page of comments into a bottom popup that dims the host window, lets the
 * user like or unlike any listed comment, and posts new comments from the text field. The
 * constructor sets the window attributes, reads the word strings and starts the list request. It
 * then inflates the views and builds the adapter that the request callback fills. Each server call
 * changes local data only after a successful reply and shows the server's message otherwise. show
 * dims the activity window to half alpha and onDismiss restores it, so the two stay paired.
 */
package video.live.popupWindow;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.view.EmptyView;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.VideoBean;
import video.live.bean.VideoCommentBean;
import video.live.bean.VideoCommentSecondBean;
import video.live.bean.req.AddCommentReqDto;
import video.live.bean.req.CommentLikeReqDto;
import video.live.bean.req.VideoCommentListReqDto;
import video.live.bean.res.AddVideoCommentResult;
import video.live.bean.res.VideoCommentListResult;
import video.live.comment.util.TimeUtils;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;

/**
 * Bottom sheet of a video's comments, each with its replies, that dims the host activity while
 * shown and restores it on dismiss. A comment's like icon likes or unlikes it; the input posts a
 * new comment, which goes on top and counts on the video.
 */
public class DiscussBottomPopup extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private ImageView ivCancel;
    private Activity activity;
    /**
     * The video whose comments are shown; send increments its comment_num in place, so any holder
     * of the same object sees the new count.
     */
    private VideoBean bean;
    private OnCommentListener listener;
    private WordStr wordStr;
    private EditText etComment;
    private DiscussAdapter adapter;

    /**
     * The order matters: initData sets wordStr, which initView reads for the hint and the send
     * label, and the list callback fills the adapter that initView creates.
     */
    public DiscussBottomPopup(Activity activity, VideoBean bean, OnCommentListener listener) {
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
        setPopuAttr();
        initData();
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_discuss, null);
        ivCancel = contentView.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(this);
        etComment = contentView.findViewById(R.id.et_comment);
        etComment.setHint(wordStr.live_str_25);
        TextView tvSend = contentView.findViewById(R.id.tv_send);
        tvSend.setText(wordStr.video_upload_45);
        tvSend.setOnClickListener(this);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DiscussAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                like((VideoCommentBean) adapter.getData().get(position));
            }
        });
        setContentView(contentView);
        setOnDismissListener(this);

    }


    private void initData() {
        wordStr = APP.getInstance().getWordStr();
        // Asks for page 1 with up to 10 comments; only this first page is ever requested here.
        VideoCommentListReqDto dto = new VideoCommentListReqDto();
        dto.short_id = bean.short_id;
        dto.page = 1;
        dto.limit = 10;
        dto.level = -1;
        UserHttpUtils.videoCommentList(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object tag) {
                if (!info.isSucceed()) {
                    ToastUtil.showShortCenter(info.getMsg());
                    return;
                }
                // The empty view is set only on success, so an empty reply shows it, while a
                // failed one leaves a blank list after the toast.
                adapter.setEmptyView(new EmptyView(activity));
                adapter.setNewData(((VideoCommentListResult) info).data.list);
            }
        }, 0);
    }

    /**
     * Likes the comment, or takes the like back when it has one; the count changes once the
     * server agrees.
     */
    private void like(final VideoCommentBean comment) {
        CommentLikeReqDto dto = new CommentLikeReqDto();
        dto.comment_id = comment.comment_id;
        // The current praise_iden is sent as the type; the code below treats 0 as not yet liked.
        dto.type = comment.praise_iden;
        UserHttpUtils.CommentLike(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object tag) {
                if (!info.isSucceed()) {
                    ToastUtil.showShortCenter(info.getMsg());
                    return;
                }
                // Example: praise_num 5 with praise_iden 0 becomes 6 and 1; the next tap sends
                // type 1 and turns them back to 5 and 0.
                comment.praise_num += comment.praise_iden == 0 ? 1 : -1;
                // Flips 0 to 1 and 1 to 0.
                comment.praise_iden = 1 - comment.praise_iden;
                adapter.notifyDataSetChanged();
            }
        }, 0);
    }

    private void send() {
        // The trimmed text is captured before the request, so the inserted comment shows exactly
        // what was sent; empty or whitespace-only input sends nothing.
        final String text = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AddCommentReqDto dto = new AddCommentReqDto();
        dto.short_id = bean.short_id;
        dto.parent_id = "0";
        dto.text = text;
        UserHttpUtils.addVideoComment(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object tag) {
                if (!info.isSucceed()) {
                    ToastUtil.showShortCenter(info.getMsg());
                    return;
                }
                // Builds the row locally from the reply's new comment id, the signed-in user's
                // name, the text and the current Unix time in seconds, instead of reloading the
                // list.
                VideoCommentBean comment = new VideoCommentBean();
                comment.comment_id = ((AddVideoCommentResult) info).data.new_comment_id;
                comment.user_nickname = UserManager.getInstance().getUserBean().getName();
                comment.text = text;
                comment.add_time = (int) (System.currentTimeMillis() / 1000);
                // Index 0 puts the new comment at the top of the list.
                adapter.getData().add(0, comment);
                adapter.notifyDataSetChanged();
                // The field is cleared only after success, so the text stays for a retry when
                // posting fails.
                etComment.setText("");
                bean.comment_num++;
                if (listener != null) {
                    listener.onCommentAdded();
                }
            }
        }, 0);
    }

    /**
     * Binds one comment per row; reply rows are built in code because their number differs from
     * comment to comment.
     */
    class DiscussAdapter extends BaseQuickAdapter<VideoCommentBean, BaseViewHolder> {

        DiscussAdapter() {
            super(R.layout.item_discuss, new ArrayList<VideoCommentBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoCommentBean item) {
            helper.setText(R.id.tv_name, item.user_nickname);
            helper.setText(R.id.tv_content, item.text);
            helper.setText(R.id.tv_time, TimeUtils.getRecentTimeSpanByNow(item.add_time));
            // praise_iden 0 picks the not-liked icon; any other value picks the liked one.
            helper.setImageResource(R.id.iv_like, item.praise_iden == 0 ? R.mipmap.icon_give_a_like_ : R.mipmap.icon_give_a_like);
            helper.setText(R.id.tv_like, String.valueOf(item.praise_num));
            // Routes taps on the like icon to the item-child listener set in initView, which calls
            // like.
            helper.addOnClickListener(R.id.iv_like);
            LinearLayout llReply = helper.getView(R.id.ll_reply);
            // Rows are recycled, so replies from the previously bound comment are removed before
            // this one's are added.
            llReply.removeAllViews();
            if (item.child != null) {
                for (VideoCommentSecondBean reply : item.child) {
                    TextView tvReply = new TextView(mContext);
                    // Each reply reads as the replier, a connecting word from the word strings,
                    // the replied-to name, a colon and the text.
                    tvReply.setText(reply.user_nickname + " " + wordStr.home_recommend_10 + " " + reply.reply_nickname + ": " + reply.text);
                    llReply.addView(tvReply);
                }
            }
        }
    }

    /**
     * Told after a new comment has been posted and counted on the video.
     */
    public interface OnCommentListener {
        void onCommentAdded();
    }

    /**
     * Returns the index of the first string equal to titems, or 0 when none matches, which reads
     * the same as a match at position 0; titems must be non-null.
     */
    private int getPosiotion(List<String> questionList, String titems) {
        for (int i = 0; i < questionList.size(); i++) {
            if (titems.equals(questionList.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void setPopuAttr() {
        // Focusable so the comment field can take keyboard input; the background drawable together
        // with outside touch lets a tap outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new PaintDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.bottom_anim);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:
                dismiss();
                break;
            case R.id.tv_send:
                send();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        //生成PopupWindow出现在当前Acitivity哪个View下面
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //设置背景透明程度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }


}
