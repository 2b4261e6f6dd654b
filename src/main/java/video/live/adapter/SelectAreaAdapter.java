/*
 * Lists area names and shows the selected marker only on the row whose adapter position matches
 * the stored index.
 */
package video.live.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;

import video.live.bean.res.AreaBean;

/**
 * 选择地区的列表
 */
public class SelectAreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

    /**
     * With -1 every marker stays hidden.
     */
    private int indext = -1;

    public SelectAreaAdapter(){
        super(R.layout.item_area);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean item) {
        helper.setText(R.id.country,item.area_name);
        helper.getView(R.id.selected).setVisibility(View.INVISIBLE);
        if(indext == helper.getAdapterPosition())
            helper.getView(R.id.selected).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.selected).setVisibility(View.INVISIBLE);
    }

    public void setIndext(int indext) {
        // Only stores the index and refreshes nothing, so rows show the change the next time they
        // are bound.
        this.indext = indext;
    }
}
