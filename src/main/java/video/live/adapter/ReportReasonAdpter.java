/*
 * Lists report reasons with a single-choice marker: the row whose adapter position equals the
 * stored index shows the selected icon, and every other row shows the unselected one.
 */
package video.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;

import video.live.bean.res.ReportReasonResult;

public class ReportReasonAdpter extends BaseQuickAdapter<ReportReasonResult.ReasonBean, BaseViewHolder> {
    /**
     * -1 means nothing is chosen, since no row has a negative position.
     */
    private int indext = -1;

    public ReportReasonAdpter(Context context) {
        super(R.layout.item_reason);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportReasonResult.ReasonBean item) {
        ImageView select = helper.getView(R.id.select);
        if (helper.getAdapterPosition() == indext)
            select.setImageResource(R.mipmap.ic_report_select);
        else
            select.setImageResource(R.mipmap.ic_report_unselect);
        helper.setText(R.id.txt_name, item.name);
    }

    public void setIndext(int indext) {
        this.indext = indext;
        // Rebinding every row clears the icon on the row that was chosen before.
        notifyDataSetChanged();
    }

    public int getIndext() {
        return indext;
    }
}
