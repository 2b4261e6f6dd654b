/*
 * Binds PayBean rows to item_pay. Each row shows the method's localized name and a checked or
 * unchecked icon, chosen by whether the row's adapter position equals the selected index.
 */
package video.live.pay;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.pelvarel.main.R;

/**
 * Payment method list with one selectable row. Nothing is selected at first (index -1).
 */
public class PayAdapter extends BaseQuickAdapter<PayBean, BaseViewHolder> {

    private WordStr wordStr = APP.getInstance().getWordStr();
    private int selcectIndex = -1;

    public PayAdapter(Context context) {
        super(R.layout.item_pay);
    }

    public int getSelcectIndex() {
        return selcectIndex;
    }

    public void setSelcectIndex(int selcectIndex) {
        this.selcectIndex = selcectIndex;
        // Redraws every row so the previous selection loses its check mark and the new one gains
        // it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBean item) {
        helper.setText(R.id.name, getPayName(item));
        helper.setImageResource(R.id.check, helper.getAdapterPosition() == selcectIndex
                ? R.mipmap.icon_select_goods_true : R.mipmap.icon_select_goods_false);
    }

    /**
     * An unknown method shows its tag.
     */
    private String getPayName(PayBean item) {
        // Switches on the id that PayBean.setPayTag derives. For example, "paypal" gets id 6 and
        // shows pay_str5. An unrecognised tag such as "card" gets id 0 and falls to the default,
        // which shows "card" itself.
        switch (item.getPayId()) {
            case 1:
                return wordStr.pay_str1;
            case 2:
                return wordStr.pay_str2;
            case 3:
                return wordStr.live_str_42;
            case 4:
                return wordStr.pay_str3;
            case 5:
                return wordStr.pay_str4;
            case 6:
                return wordStr.pay_str5;
            default:
                return item.getPayTag();
        }
    }
}
