/*
 * Shows a RecyclerView of short videos in the item_video_play layout and handles the follow, like,
 * avatar and comment taps on each row. bind sets the follow icon and the like state from the
 * VideoBean at its position and stores that position, which onClick uses to fetch the same bean. A
 * like tap updates the bean and the view at once and then sends a like or unlike request. A follow
 * tap sends a request and hides the icon only when the server answers code 0. Avatar and comment
 * taps are passed to an OnclickEvent listener that the caller sets.
 */
package video.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.commonbase.http.HttpErrorHand;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.WordUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.VideoBean;

public class MyVideoPlayAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Raw-typed backing list; each element must be a VideoBean, because bind and onClick cast to
     * it.
     */
    private List<Collection> items = new ArrayList<>();

    public MyVideoPlayAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_thumb;
        public VideoView videoView;
        private ImageView img_play;
        RelativeLayout rootView;
        ImageView iv_head;
        ImageView iv_attention;
        TextView tv_give_a_like;
        TextView tv_discuss;
        /**
         * Position last bound, which onClick reads to look up the bean.
         */
        int position;

        public ViewHolder(View view) {
            super(view);
            img_thumb = (ImageView) view.findViewById(R.id.img_thumb);
            videoView = (VideoView) view.findViewById(R.id.video_view);
            img_play = (ImageView) view.findViewById(R.id.img_play);
            rootView = (RelativeLayout) view.findViewById(R.id.root_view);
            iv_head = view.findViewById(R.id.iv_head);
            iv_attention = view.findViewById(R.id.iv_attention);
            tv_give_a_like = view.findViewById(R.id.tv_give_a_like);
            iv_head.setOnClickListener(this);
            tv_discuss = view.findViewById(R.id.tv_discuss);
            tv_discuss.setOnClickListener(this);
            tv_give_a_like.setOnClickListener(this);
            // All four tappable views share this holder as their listener, and onClick tells them
            // apart by view id.
            iv_attention.setOnClickListener(this);
        }


        /**
         * Sets only the follow icon and the like view; the thumbnail, video and play views are
         * left as they are.
         */
        public void bind(int position) {

            L.d("****************************************************" + position);
            this.position = position;
            VideoBean videoBean = (VideoBean) items.get(position);
            // The follow icon shows only when concern_iden is exactly 1; any other value hides it.
            iv_attention.setVisibility(videoBean.concern_iden == 1 ? View.VISIBLE : View.GONE);
            // A praise_iden of 0 shows icon_give_a_like_ and the goods_commission29 label in place
            // of a count; any other value shows icon_give_a_like and praise_num.
            if (videoBean.praise_iden == 0) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_give_a_like_);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_give_a_like.setCompoundDrawables(null, drawable, null, null);
                tv_give_a_like.setText(WordUtil.getString(R.string.goods_commission29));
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_give_a_like);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_give_a_like.setCompoundDrawables(null, drawable, null, null);
                tv_give_a_like.setText(videoBean.praise_num + "");
            }
        }

        @Override
        public void onClick(View v) {
            VideoBean videoBean = (VideoBean) items.get(position);
            L.d("item.praise_iden: " + videoBean.praise_iden);
            // A like tap flips the state before the request returns; for example, praise_num 9
            // with praise_iden 0 shows 10, sends type 1 and sets praise_iden to 1, and a second
            // tap returns to 9, shows the label and sends type 2.
            if (v.getId()==R.id.tv_give_a_like){
                if (videoBean.praise_iden == 0) {//praise_iden 是否赞(0:未赞，1：已赞)
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_give_a_like);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_give_a_like.setCompoundDrawables(null, drawable, null, null);
                    videoBean.praise_num++;
                    tv_give_a_like.setText(videoBean.praise_num + "");// 点赞数量
                    givealike(videoBean.short_id, 1);
                    videoBean.praise_iden = 1;
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_give_a_like_);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_give_a_like.setCompoundDrawables(null, drawable, null, null);
                    videoBean.praise_num--;
                    tv_give_a_like.setText(WordUtil.getString(R.string.goods_commission29));
                    givealike(videoBean.short_id, 2);
                    videoBean.praise_iden = 0;
                }
            }else if (v.getId()==R.id.iv_attention){
                // Passes this row's icon so that a successful response can hide it.
                attention(videoBean.user_id, iv_attention);
            }else {
                // Any other tapped view, here the avatar or the comment label, goes to the
                // listener with its view id; setOnclickEvent must have been called first, or this
                // throws NullPointerException.
                onclickEvent.onclickEventBack(v.getId(), videoBean);
            }

        }
    }
    /**
     * Callback for row taps that the adapter does not handle itself; flag is the id of the tapped
     * view.
     */
    public interface OnclickEvent {
        void onclickEventBack(int flag, VideoBean bean);
    }

    private OnclickEvent onclickEvent;

    public void setOnclickEvent(OnclickEvent onclickEvent) {
        this.onclickEvent = onclickEvent;
    }

    /**
     * Appends entries and ignores null; it does not notify the RecyclerView, so the caller must do
     * so.
     */
    public void addItems(Collection items) {

        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Sends a follow request with type 1 for the given user id; the token comes from SPUtils, with
     * 0 as the fallback when none is stored.
     */
    private void attention(String id, ImageView iv_attention) { //type=1 关注请求参数
        String token = SPUtils.getStringData(mContext, "token", "0");
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("by_id", id);
        params.put("type", 1);
        L.d("TEST", "--》Constants.ATTENTION_ANCHOR: " + Constants.ATTENTION_ANCHOR);
        L.d("TEST", "--》请求参数: " + params.toString());
        HttpUtils.post(Constants.ATTENTION_ANCHOR, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                L.d("onSuccess()--" + responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // Only code 0 hides the icon; any other code goes to HttpErrorHand with the
                    // server message, and a body that is not JSON shows the system_prompt39 toast.
                    if (code == 0) {
                        iv_attention.setVisibility(View.GONE);
                    } else {
                        HttpErrorHand.inspectRequest(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(mContext, WordUtil.getString(R.string.system_prompt39));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure is only logged, and the icon stays visible.
                L.d("onFailure()--" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 点赞
     *
     * @param id
     * @param type 点赞类型（1：点赞，2：取消点赞）
     */
    private void givealike(String id, int type) {
        // Sends a like (type 1) or an unlike (type 2) for the given short video id, with the
        // stored token or 0 when none is stored.
        String token = SPUtils.getStringData(mContext, "token", "0");
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("short_id", id);
        params.put("type", type);
        L.d("TEST", "--》Constants.GIVE_A_LIKE: " + Constants.GIVE_A_LIKE);
        L.d("TEST", "--》请求参数: " + params.toString());
        HttpUtils.post(Constants.GIVE_A_LIKE, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                L.d("onSuccess()--" + responseString);
                // Whatever code the reply carries, the like state already set in onClick stays as
                // it is; only a reply that is not JSON shows the system_prompt39 toast.
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(mContext, WordUtil.getString(R.string.system_prompt39));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are only logged, so the count and icon set before the request remain in
                // place.
                L.d("onFailure()--" + responseString);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
