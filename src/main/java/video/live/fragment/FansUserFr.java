/*
 * Shows a paged list of fan or followed users for one user and lets the viewer follow or unfollow
 * each row. The fragment arguments pick the list kind and the host id. Lazy loading starts a
 * pull-to-refresh, and both the refresh and load-more listeners go through getData, sharing the
 * page counter indexNum and the hasdata flag. Each page reply either replaces the adapter data
 * (page 1) or appends to it. A tap on a row's follow button goes to attention, which posts the
 * change and then updates the row's mutual value and the host activity's follow count.
 */
package video.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import video.live.activity.FansAttentionActivity;
import video.live.adapter.FansAdapter;
import video.live.bean.req.AttentionReqDto;
import video.live.bean.req.UserFansReqDto;
import video.live.bean.res.UserFansResult;
import video.live.http.UserHttpUtils;
import video.live.popupWindow.CustomDialog;

public class FansUserFr extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private View emptyView;
    private FansAdapter mAdapter;
    private Context mContext;
    private TextView mTextEmpty;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based number of the last requested page. Load-more raises it before the request, and a
     * failed request lowers it again.
     */
    private int indexNum;
    private String userId;
    private String emptyText;
    private int type;
    /**
     * True while the last page came back full, so load-more may ask for another page.
     */
    private boolean hasdata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_fans_attention, container,false);
        mContext = getContext();
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.empty);
        mTextEmpty = view.findViewById(R.id.tv_msg2);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        init();
        addListener();
        return view;
    }

    /**
     * Arguments are read first because type picks both the empty-state text and the list asked
     * from the server. With no arguments, type stays 0 and userId stays null.
     */
    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            userId = bundle.getString("uid");
        }
        emptyText = type == 0 ? wordStr.merchandise_window_15 : wordStr.merchandise_window_16;
        mTextEmpty.setText(emptyText);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FansAdapter(mContext);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int poistion) {
                // The clicked row's entry is looked up by position in the adapter's current data.
                UserFansResult.FansBean fansBean = (UserFansResult.FansBean) adapter.getData().get(poistion);
                switch (view.getId()) {
                    case R.id.tv_attention:
                        // A mutual of 1 or 3 asks for confirmation first, and the unfollow runs
                        // from the dialog's cancel-button callback, not from the confirm button.
                        // Any other value follows at once.
                        if (fansBean.mutual == 1 || fansBean.mutual == 3) {
                            CustomDialog.getInstance().create(getContext())
                                    .setTitleText(wordStr.personal_home_1)
                                    .setConfirmText(wordStr.personal_home_2)
                                    .setCancelText(wordStr.personal_home_3)
                                    .setDialogCancelListener(new CustomDialog.DialogCancelListener() {
                                        @Override
                                        public void onCancelBtnClick() {
                                            attention(false, poistion);
                                        }
                                    }).show();
                        } else {
                            attention(true, poistion);
                        }
                        break;
                }
            }
        });

    }

    /**
     * Does nothing when the position is no longer inside the adapter data. The entry is captured
     * now so that the reply changes the same object even if the list is replaced meanwhile.
     */
    private void attention(boolean isFollow, final int position) {
        if (mAdapter.getData().size() <= position) return;
        AttentionReqDto dto = new AttentionReqDto();
        final UserFansResult.FansBean target = (UserFansResult.FansBean) mAdapter.getData().get(position);
        dto.by_id = target.by_id;
        // Request type 1 asks to follow and type 2 asks to unfollow.
        dto.type = isFollow ? 1 : 2;
        UserHttpUtils.atention(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo result, Object tag) {
                if (result.isSucceed()) {
                    // The requested user's entry is changed even if a refresh has replaced the list,
                    // and its row is redrawn only while it is still listed. A follow moves mutual
                    // 0→3 or 2→3 and an unfollow moves 1→2 or 3→0. Each change also updates the
                    // host activity's follow count.
                    UserFansResult.FansBean fansBean = target;
                    switch (fansBean.mutual){
                        case 0:
                            ((FansAttentionActivity)getActivity()).onFollowIncrease(true);
                            fansBean.mutual = 3;
                            break;
                        case 1:
                            ((FansAttentionActivity)getActivity()).onFollowIncrease(false);
                            fansBean.mutual = 2;
                            break;
                        case 2:
                            ((FansAttentionActivity)getActivity()).onFollowIncrease(true);
                            fansBean.mutual = 3;
                            break;
                        case 3:
                            ((FansAttentionActivity)getActivity()).onFollowIncrease(false);
                            fansBean.mutual = 0;
                            break;
                    }
                    int index = mAdapter.getData().indexOf(fansBean);
                    if (index >= 0) mAdapter.notifyItemChanged(index, R.id.tv_attention);
                }

            }
        }, 3);

    }


    private void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Without more data, no request is sent and the load-more spinner is closed after
                // a 2000 ms delay.
                if (hasdata) {
                    indexNum++;
                    getData();
                } else {
                    showToast(wordStr.data_no_more);
                    refreshlayout.finishLoadMore(2000);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and assumes more data exists until the reply says
                // otherwise.
                indexNum = 1;
                hasdata = true;
                getData();
            }
        });
    }

    @Override
    protected void lazyload() {
        indexNum = 1;
        hasdata = true;
        // autoRefresh fires onRefresh, which makes the first getData call, so the resets here are
        // repeated there.
        refreshLayout.autoRefresh();
    }

    private void getData() {
        UserFansReqDto dto = new UserFansReqDto();
        dto.host_id = userId;
        dto.type = type;
        dto.page = indexNum;
        UserHttpUtils.getFansAttentionList(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object tag) {
                // Both loading indicators are stopped on every reply, success or not, since either
                // one may have started the request.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                if (info.isSucceed()) {
                    List<UserFansResult.FansBean> list = ((UserFansResult) info).data.list;
                    // Page 1 replaces the adapter data and shows or hides the empty view. Later
                    // pages append and leave the empty view as it is.
                    if (indexNum == 1) {
                        if (list == null || list.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    // Only a page of exactly 10 lets load-more continue. For example, 10 entries
                    // keep fetching, while 7 or none stop it.
                    hasdata = list != null && list.size() == 10;
                } else {
                    if (!TextUtils.isEmpty(info.getMsg()))
                        ToastUtil.showCenterTips(mContext, "" + info.getMsg());
                    // A failed later page steps indexNum back, so the next load-more asks for the
                    // same page again. Page 1 is never lowered.
                    if (indexNum > 1) indexNum--;
                }
            }
        }, 1001);
    }
}
