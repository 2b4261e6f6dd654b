/*
 * Shows Taobao search results for a category inside GoodsListFragment's paging. adapter() builds
 * the row adapter once over beans. load() sends the category name as keywords with the current
 * page and PER, which is 10, and passes the answer to showPage. showPage replaces beans on page 1,
 * appends later pages, and turns off load-more when fewer than 10 goods come back.
 */
package com.pelvarel.main.fragments;

import android.support.v7.widget.RecyclerView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

import video.live.adapter.TbGoodsSearchAdapter;
import video.live.bean.goods.taobao.TaoBaoGoods;
import video.live.bean.goods.taobao.TbGoodsListReqDto;
import video.live.bean.goods.taobao.TbGoodsResult;
import video.live.http.UserHttpUtils;

/**
 * One super category's Taobao goods: a Taobao search for the category's name (the "name"
 * argument); a tap opens the goods' detail.
 */
public class ChaojiFragment extends GoodsListFragment {
    private final List<TaoBaoGoods> beans = new ArrayList<>();
    private TbGoodsSearchAdapter adapter;

    @Override
    protected RecyclerView.Adapter adapter() {
        // The adapter is built once and then kept. GoodsListFragment sets it on the list in
        // onCreateView, and showPage notifies that same adapter. The click opener reads beans, the
        // list that showPage fills.
        if (adapter == null) {
            adapter = new TbGoodsSearchAdapter(getActivity(), R.layout.today_highlights_child_item, beans);
            adapter.setOnItemClickListener(GoodsListActivity.opener(getActivity(), beans));
        }
        return adapter;
    }

    @Override
    protected void load() {
        TbGoodsListReqDto dto = new TbGoodsListReqDto();
        dto.keyWords = getArguments().getString("name");
        dto.page = page;
        dto.limit = PER;
        UserHttpUtils.getTaoBaoSearchGoodsList(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object obj) {
                // On failure the list handed over is null, so showPage rolls the page back and
                // leaves beans alone. A successful result is read as a TbGoodsResult.
                showPage(info.isSucceed(), beans, info.isSucceed() ? ((TbGoodsResult) info).data.list : null, info.getMsg());
            }
        }, 1002);
    }
}
