/*
 * Shows a user's shop goods in a two-column grid. When the user is not a merchant, has no shop, or
 * has no goods, it shows an empty-state panel instead. Arguments supply the user id and three
 * counters, and initView compares the id with the logged-in uid to choose between an open-shop
 * button and a plain notice. Only a merchant with a shop and a non-negative goods count starts
 * loading. After that, refresh and load-more move page and call getData. The response reaches
 * onRequested, and dealData merges it and allows load-more only after a full page of ten.
 */
package video.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpResult;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ScreenUtils;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.MallGoodsDetailsActivity;
import com.pelvarel.main.base.BaseLazyFragment;
import com.pelvarel.main.bean.UserInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import video.live.activity.OpenShopActivity2;
import video.live.bean.req.MyShopGoodsReqDto;
import video.live.bean.res.SelfGoodsResult;
import video.live.bean.res.ShowWindowResult;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;
import video.live.utils.GridSpacingItemDecoration2;

public class ShopGoodsFragment extends BaseLazyFragment implements CallBack {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    private String userId;
    /**
     * One-based page number; onRequested moves it back when a load-more fails.
     */
    private int page = 1;
    public Adapter adapter;
    TextView tv_empty_title;
    TextView btn_shop;

    private int shop_num;   //用户商品数量
    private int merchant;   //是否是商户
    private int shop;       //店铺是否存在
    /**
     * Stays false unless both ids are non-empty and equal, so an unknown login counts as viewing
     * someone else's shop.
     */
    private boolean isSelf; //是否为自己

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_goods, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The arguments bundle must be set before the view is created; without it this line
        // throws.
        userId = getArguments().getString("userId");

        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
        if (userInfoBean != null
                && userInfoBean.user_msg != null
                && !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(userInfoBean.user_msg.uid)) {
            isSelf = userId.equals(userInfoBean.user_msg.uid);
        }
        // Bundle.getInt returns 0 for a missing key, so a missing "merchant" means not a merchant
        // and a missing "shop" means no shop.
        shop_num = getArguments().getInt("shop_num");
        merchant = getArguments().getInt("merchant");
        shop = getArguments().getInt("shop");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        tv_empty_title = view.findViewById(R.id.tv_empty_title);
        btn_shop = view.findViewById(R.id.btn_shop);

        adapter = new Adapter(getContext());


        btn_shop.setText(wordStr.merchandise_window_10);
        btn_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OpenShopActivity2.class);
                startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read back from the adapter's data by position, and only its goods_id
                // is passed to the detail screen.
                SelfGoodsResult.GoodsBean bean = (SelfGoodsResult.GoodsBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", bean.goods_id);
                openActivity(MallGoodsDetailsActivity.class, bundle);

            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Adds 10 dp of spacing, converted to pixels for this screen.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(ScreenUtils.dip2px(getContext(), 10)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });

        //判断是否是商家
        if (merchant > 0) {

            //判断店铺是否存在
            if (shop <= 0) {
                // Refresh is disabled and no request is ever sent on this path; the return skips
                // the goods branch below.
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setEnableRefresh(false);

                if (isSelf) {   //如果是自己，提示去开店
                    tv_empty_title.setText(wordStr.merchandise_window_8);
                    btn_shop.setVisibility(View.VISIBLE);
                } else {        //其他人没店铺
                    tv_empty_title.setText(wordStr.merchandise_window_9);
                    btn_shop.setVisibility(View.INVISIBLE);
                }
                return;
            }

            // Zero is included, so a shop with no goods still sends a request; the empty notice
            // then comes from dealData when page 1 returns an empty list.
            if (shop_num >= 0) {    //有店铺获取商品
                emptyView.setVisibility(View.GONE);
                // Triggers the refresh listener above, which sets page to 1 and calls getData.
                refreshLayout.autoRefresh();
            } else {        //没有商品
                emptyView.setVisibility(View.VISIBLE);
                tv_empty_title.setText(wordStr.merchandise_window_9);
                refreshLayout.setEnableRefresh(false);
                btn_shop.setVisibility(View.INVISIBLE);
            }

        } else {    //不是商家
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(false);
            tv_empty_title.setText(wordStr.merchandise_window_19);
            btn_shop.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void lazyload() {

    }

    private void getData() {
        MyShopGoodsReqDto reqDto = new MyShopGoodsReqDto();
        reqDto.uid = userId;
        reqDto.p = page;
        // The page size of 10 must match the 10 checked in dealData, or load-more would stop early
        // or keep going past the end.
        reqDto.per = 10;
        // This fragment is the callback, and 1 is passed as the action.
        UserHttpUtils.getShopGoodsList(reqDto, this, 1);
    }


    @Override
    public void onRequested(ResultInfo result, Object action) {
        // Both indicators are closed because one callback handles both refresh and load-more
        // responses.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result.isSucceed()) {
            dealData(((GoodsListResult) result).data);
        } else {
            // A failed page-2 load-more sets page back to 1, so the next attempt asks for page 2
            // again.
            if (page > 1) {
                page--;
            }
            // The toast appears only when the server sent a message.
            if (!TextUtils.isEmpty(result.getMsg())) {
                ToastUtil.showCenterTips(getContext(), result.getMsg());
            }
        }
    }

    private void dealData(GoodsListResult.ShopGoods data) {
        if (page == 1) {
            // A first page replaces the list. An empty or null list on page 1 brings back the
            // empty panel with the no-goods notice and hides the open-shop button.
            adapter.setNewData(data.list);
            emptyView.setVisibility(View.GONE);
            if (data.list == null || data.list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                tv_empty_title.setText(wordStr.merchandise_window_9);
                btn_shop.setVisibility(View.INVISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            // Later pages are appended, and the panel stays hidden because earlier pages already
            // filled the list.
            adapter.addData(data.list);
        }
        // For example, a page of 10 items leaves load-more on, while 7 items or a null list turns
        // it off.
        refreshLayout.setEnableLoadMore(data.list != null && data.list.size() == 10);
    }


    /**
     * Response shape for the goods list; only data.list is read in this file.
     */
    public class GoodsListResult extends HttpResult {
        public ShopGoods data;

        public class ShopGoods {
            public ShowWindowResult.UserBean user;
            public int cart_num;
            public List<SelfGoodsResult.GoodsBean> list;
        }
    }

    public class Adapter extends BaseQuickAdapter<SelfGoodsResult.GoodsBean, BaseViewHolder> {

        public Adapter(Context context) {
            super(R.layout.item_shop_goods);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelfGoodsResult.GoodsBean item) {
            // The placeholder image shows while loading and stays if the image fails to load.
            Glide.with(mContext)
                    .load(item.img)
                    .placeholder(R.mipmap.icon_placeholder)
                    .error(R.mipmap.icon_placeholder)
                    .into(((ImageView) helper.getView(R.id.iv)));
            helper.setText(R.id.tvGoodsName, item.goods_name);

            helper.getView(R.id.ll_quan).setVisibility(View.GONE);
            // The commission arrives as text. Empty or not above zero, as with "0.00", it clears
            // the text and hides the rebate view; "3.5" shows "3.5" followed by the suffix string.
            if (TextUtils.isEmpty(item.commission) || Double.parseDouble(item.commission) <= 0) {
                helper.setText(R.id.tv_goods_commission, "");
                helper.getView(R.id.rebate).setVisibility(View.INVISIBLE);
            } else {

                helper.getView(R.id.rebate).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_goods_commission, item.commission + wordStr.home_follow_4);
            }
            // A host commission of zero or less hides the label, and a positive value shows it
            // between the two word strings.
            if (item.commission_host <= 0) {
                helper.setText(R.id.tvdaihuoPrice, "");
                helper.getView(R.id.tvdaihuoPrice).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.tvdaihuoPrice).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvdaihuoPrice, wordStr.merchandise_window_11 + item.commission_host + wordStr.home_follow_4);

            }
            // The price is shown after the currency unit string, and the sales count after its
            // label and a space.
            helper.setText(R.id.tvPrice, wordStr.unit_amount + item.price);
            helper.setText(R.id.tvSoldAmount, wordStr.home_follow_6 + " " + item.sales_volume);
        }
    }
}
