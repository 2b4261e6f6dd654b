/*
 * Lists saved search terms, each row with a delete control. Deleting removes the same index from
 * the "HISTORICAL_RECORDS" list in ACache, writes that list back, then removes the index from the
 * adapter data and refreshes. The two lists must therefore keep entries in the same order.
 */
package com.pelvarel.main.adapter;

import android.content.Context;
import android.view.View;

import com.pelvarel.main.R;
import com.pelvarel.main.bean.SearchHistoryBean;
import com.pelvarel.main.common.ACache;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryAdapter extends CommonAdapter<SearchHistoryBean> {

    private int position;
    private ACache aCache;
    public SearchHistoryAdapter(Context context, int layoutId, List<SearchHistoryBean> datas) {
        super(context, layoutId, datas);
        // Cache handle obtained once for the adapter's context.
        aCache = ACache.get(context);
    }

    @Override
    protected void convert(ViewHolder holder, SearchHistoryBean bean, final int position) {
        holder.setText(R.id.search_content, bean.getContent());
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<SearchHistoryBean> historyBeanList = (List<SearchHistoryBean>) aCache.getAsObject("HISTORICAL_RECORDS");
                // If the cache holds no list or an empty one, nothing is removed and the row stays
                // on screen.
                if(historyBeanList != null && historyBeanList.size() > 0){
                    historyBeanList.remove(position);
                    aCache.put("HISTORICAL_RECORDS",(Serializable) historyBeanList);
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
