/*
 * Shows a list of tool groups, each drawn as a non-scrolling four-column grid of icon-and-name
 * cells, with an optional title header taken from broad_name. Each bind of an outer row builds a
 * fresh inner CommonToolsAdpter2 for that group's column list. A tap on a cell passes the cell's
 * cat_tag to the ClickListener given to the constructor.
 */
package video.live.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;

import video.live.bean.res.CommonToolsResult;

public class CommonToolsAdpter extends BaseQuickAdapter<CommonToolsResult.CommonToolsBean,
        BaseViewHolder> {

    /**
     * May be null, in which case cell taps do nothing.
     */
    private ClickListener listener;

    public CommonToolsAdpter(Context context,ClickListener listener) {
        super(R.layout.item_common_tools);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonToolsResult.CommonToolsBean item) {

        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);

        initRecycler(item,mRecyclerView);

    }

    /**
     * Runs on every bind, so a recycled row gets a new layout manager, view pool and inner adapter
     * in place of the old ones.
     */
    private void initRecycler(CommonToolsResult.CommonToolsBean item,RecyclerView mRecyclerView) {
        // The grid never scrolls by itself; with nested scrolling also turned off, touch scrolling
        // is left to the outer list.
        GridLayoutManager mLayoutManager = new GridLayoutManager (mContext,4){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setHasFixedSize (true);
        mRecyclerView.setNestedScrollingEnabled (false);
        mRecyclerView.setItemViewCacheSize (200);
        mRecyclerView.setRecycledViewPool (recycledViewPool);
        mRecyclerView.setLayoutManager (mLayoutManager);

        CommonToolsAdpter2 commonToolsAdpter2 = new CommonToolsAdpter2(R.layout.item_common_tools1);

        // The header is added only when broad_name has text; with null or empty text the grid
        // starts directly with the cells.
        if (!TextUtils.isEmpty (item.broad_name)){
            View fansView = View.inflate (mContext,R.layout.layout_person_top,null);
            TextView title = fansView.findViewById (R.id.title);
            title.setText (item.broad_name);
            commonToolsAdpter2.setHeaderView (fansView);
        }

        // The adapter is attached to the grid first, then setNewData fills it with the group's
        // column items.
        commonToolsAdpter2.bindToRecyclerView (mRecyclerView);
        commonToolsAdpter2.setNewData (item.column);

        commonToolsAdpter2.setOnItemClickListener (new OnItemClickListener () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonToolsResult.CommonToolsItem commonToolsItem=(CommonToolsResult.CommonToolsItem)adapter.getData().get(position);
                // A null cell or a missing listener makes the tap a no-op.
                if (commonToolsItem!=null && listener != null){
                    listener.onClickItem (commonToolsItem.cat_tag);
                }
            }
        });
    }


    public interface ClickListener{
        void onClickItem(String tag);
    }



    /**
     * Inner grid adapter that loads cat_img into the icon view and writes cat_name beneath it.
     */
    public class CommonToolsAdpter2 extends BaseQuickAdapter<CommonToolsResult.CommonToolsItem, BaseViewHolder> {

        public CommonToolsAdpter2(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommonToolsResult.CommonToolsItem item) {

            Glide.with (mContext).load (item.cat_img).into ((ImageView) helper.getView(R.id.icon));
            helper.setText (R.id.tv_name,item.cat_name);
        }

    }

}
