/*
 * Shows a bottom-anchored dialog listing the gifts recorded for one live room. On activity
 * creation it reads the app-wide WordStr text, sets up a RecyclerView with the inner GiftAdapter,
 * takes the room id from the arguments and requests the record list once. A successful response
 * replaces the adapter's data. Each row shows the sender's avatar and nickname, the gift name
 * after a text prefix, a relative time, the gift cover, and a count only when more than one gift
 * was sent.
 */
package video.live.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.req.GetGiftRecordListReqDto;
import video.live.bean.res.GiftRecordResult;
import video.live.comment.util.TimeUtils;
import video.live.http.UserHttpUtils;

public class LiveAnchorGiftRecordFragment extends AbsDialogFragment {

    /**
     * Read from the "room_id" argument; stays null when the fragment has no arguments, and is sent
     * as-is in the request.
     */
    private String roomId;
    /**
     * Assigned in onActivityCreated before the adapter exists, so convert can read its prefix text
     * whenever a row is bound.
     */
    private WordStr wordStr;
    /**
     * Passed as the last argument of the list request in loadData.
     */
    public static final int GET_GIFT_RECORD_LIST = 10;
    /**
     * Inner, non-static class so that convert can reach the enclosing fragment's wordStr.
     */
    class GiftAdapter extends BaseQuickAdapter<GiftRecordResult.GiftResultBean, BaseViewHolder> {

        public GiftAdapter(int layoutResId, List<GiftRecordResult.GiftResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftRecordResult.GiftResultBean item) {
            L.e("礼物-->没进来？？");
            Glide.with(mContext).load(item.avatar).into((CircleImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.name,item.nickname);
            helper.setText(R.id.git_name,wordStr.reward_str2+item.gift_name);
            helper.setText(R.id.time, TimeUtils.getRecentTimeSpanByNow(item.add_time));
            // gift_num arrives as a string; for example "3" shows "x3", while "1" or an empty
            // value hides the count.
            if (!TextUtils.isEmpty(item.gift_num) && Integer.parseInt(item.gift_num) > 1){
                helper.getView(R.id.git_num).setVisibility(View.VISIBLE);
                helper.setText(R.id.git_num,"x"+item.gift_num);
            }else {
                // INVISIBLE rather than GONE keeps the count's space, so rows keep the same layout
                // with or without it.
                helper.getView(R.id.git_num).setVisibility(View.INVISIBLE);
            }
            Glide.with(mContext).load(item.gift_cover).into((ImageView) helper.getView(R.id.gift_cover));
        }
    }

    private GiftAdapter mAdapter;
    private RecyclerView mRecyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_anchor_gift_record;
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
    protected void setWindowAttributes(Window dialogWindow) {
        // Full width, content height and gravity BOTTOM make the dialog a sheet that slides up
        // from the bottom edge.
        dialogWindow.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fetched first because both the title below and every row binding read it.
        wordStr = APP.getInstance().getWordStr();

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView tv_dsjl = (TextView) findViewById(R.id.tv_dsjl);
        tv_dsjl.setText(wordStr.reward_str1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GiftAdapter(R.layout.item_live_gift_record,new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        // Without arguments roomId keeps its null value.
        Bundle bundle = getArguments();
        if (bundle != null){
            roomId = bundle.getString("room_id");
        }
        // The only request this dialog makes; there is no paging or refresh.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadData(){
        GetGiftRecordListReqDto dto = new GetGiftRecordListReqDto();
        dto.room_id = roomId;
        UserHttpUtils.getGiftRecordList(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object args) {
                // On failure nothing happens, so the list stays empty.
                if (resultInfo.isSucceed()){
                    // The cast relies on a successful answer to this request being a
                    // GiftRecordResult.
                    GiftRecordResult result = (GiftRecordResult) resultInfo;

                    if (mAdapter != null){
                        // setNewData replaces the whole list with the response, rather than
                        // appending to it.
                        mAdapter.setNewData(result.data.list);
                    }

                }
            }
        },GET_GIFT_RECORD_LIST);
    }
}
