/*
 * Binds balance history entries to AbsListView rows: each row shows the action text, a signed
 * amount with its unit, the formatted payment time and the total balance. When real_money is
 * present, the amount line also carries it in parentheses with a profit_31 label.
 */
package com.pelvarel.main.adapter;

import android.content.Context;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.BalanceRecordListBean;
import com.pelvarel.main.utils.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class BalanceRecordAdapter extends CommonAdapter<BalanceRecordListBean.BalanceRecordListChildBean> {
    private WordStr wordStr;

    public BalanceRecordAdapter(Context context, int layoutId, List<BalanceRecordListBean.BalanceRecordListChildBean> balanceRecordListBeans) {
        super(context, layoutId, balanceRecordListBeans);
        wordStr = APP.getInstance().getWordStr();
    }

    @Override
    protected void convert(ViewHolder holder, BalanceRecordListBean.BalanceRecordListChildBean balanceRecordListChildBean, int position) {
        holder.setText(R.id.tv_one, balanceRecordListChildBean.getAction_zh());
        // The "recharge" case and the default build identical text, so every action is formatted
        // the same way; a null action throws NullPointerException from the string switch.
        switch (balanceRecordListChildBean.getAction()) {
        case "recharge":
            // Both null and empty real_money omit the parentheses. E.g. symbol "+", money "10",
            // real_money "9.5" gives "+10" + home_follow_4 + "(" + profit_31 + "9.5)" +
            // home_follow_4.
            if(balanceRecordListChildBean.real_money !=null && !"".equals(balanceRecordListChildBean.real_money)){
                holder.setText(R.id.tv_two, balanceRecordListChildBean.getAction_symbol() + balanceRecordListChildBean.getMoney() + wordStr.home_follow_4+"(" + wordStr.profit_31 + balanceRecordListChildBean.real_money + ")"+wordStr.home_follow_4);
            }else{
                holder.setText(R.id.tv_two, balanceRecordListChildBean.getAction_symbol() + balanceRecordListChildBean.getMoney() + wordStr.home_follow_4);
            }
            break;
        default:
            if(balanceRecordListChildBean.real_money !=null && !"".equals(balanceRecordListChildBean.real_money)){
                holder.setText(R.id.tv_two, balanceRecordListChildBean.getAction_symbol() + balanceRecordListChildBean.getMoney() + wordStr.home_follow_4+"(" + wordStr.profit_31 + balanceRecordListChildBean.real_money + ")"+wordStr.home_follow_4);
            }else{
                holder.setText(R.id.tv_two, balanceRecordListChildBean.getAction_symbol() + balanceRecordListChildBean.getMoney() + wordStr.home_follow_4);
            }
            break;
    }
        holder.setText(R.id.tv_three, DateUtils.format_yyyy_MMstr(balanceRecordListChildBean.getPay_time()));
        // A full-width colon separates the label from all_money.
        holder.setText(R.id.tv_four, wordStr.profit_32 + "：" + balanceRecordListChildBean.getAll_money());
    }
}
