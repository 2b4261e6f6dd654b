/*
 * Lets the user reorder and remove the goods already selected, before committing them. It copies
 * LiveGoodsManager's selected goods into a local list shown by LiveGoodsEditAdapter, and the row
 * buttons edit that list in place. The adapter's data goes back to the manager through
 * changgeSelectGoods only when the confirm button is tapped. Closing with the left button
 * dismisses without writing anything back.
 */
package video.live.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.pelvarel.main.R;
import com.pelvarel.main.utils.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import video.live.adapter.LiveGoodsEditAdapter;
import video.live.bean.res.LiveGoodsBean;
import video.live.manager.LiveGoodsManager;

/**
 * 直播编辑商品Fragment
 */

public class LiveGoodsEditSelectedFragment extends AbsDialogFragment implements View.OnClickListener {

    private MyRecyclerView recyclerView;
    private LiveGoodsEditAdapter adapter;
    private TextView tv_amount;
    private TextView tvConfirm;
    private List<LiveGoodsBean> selectGoodBean;
    public WordStr wordStr;

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_goods_edit_select;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    public void loadData() {

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.iv_left_close).setOnClickListener(this);
        wordStr = APP.getInstance().getWordStr();
        recyclerView = (MyRecyclerView) findViewById(R.id.recyclerView);
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.live_str_72);
        ((TextView) findViewById(R.id.tv_yxuan)).setText(wordStr.live_str_74);
        ((TextView) findViewById(R.id.tv_jian)).setText(wordStr.live_str_75);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setText(wordStr.live_str_85);
        tvConfirm.setOnClickListener(this);

        // A new list filled from the manager, so moving and deleting rows here change this list's
        // order and size without changing the manager's own list until confirm.
        selectGoodBean = new ArrayList<>();
        selectGoodBean.addAll(LiveGoodsManager.getInstance().getSelectGoods());
        setSelectGoodsSize(selectGoodBean.size());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LiveGoodsEditAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setNewData(selectGoodBean);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The top button moves the tapped row to index 0 and shifts the rows above it down
                // by one: in [A, B, C, D], tapping D gives [D, A, B, C]. Position 0 and positions
                // past the end are ignored.
                if (view.getId() == R.id.iv_top) {
                    if (position != 0 && selectGoodBean.size() > position) {
                        LiveGoodsBean goodsBean = selectGoodBean.get(position);
                        selectGoodBean.remove(position);
                        selectGoodBean.add(0, goodsBean);
                        adapter.notifyDataSetChanged();
                    }
                } else if (view.getId() == R.id.iv_delete) {
                    // Deleting goes through the adapter, and the count label is then refreshed
                    // from the adapter's remaining data.
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                    setSelectGoodsSize(adapter.getData().size());
                }
            }
        });


    }

    /**
     * Writes the count as plain digits. It runs once at setup and after each delete, since moving
     * a row never changes the size.
     */
    private void setSelectGoodsSize(int size) {
        tv_amount.setText("" + size);
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left_close) {
            dismiss();
        } else if (v.getId() == R.id.tvConfirm) {
            // Commits the edited order and removals to the manager, then closes.
            LiveGoodsManager.getInstance().changgeSelectGoods(adapter.getData());
            dismiss();
        }
    }
}
