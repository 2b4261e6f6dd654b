/*
 * Shows a goods list in a bottom popup that dims the activity, with a header count and an add
 * button. The adapter shows the list object the caller passed, and item clicks go to the caller's
 * adapter listener. The add button closes the popup and then calls the AddGoodsListener, which
 * must be set through setAddGoodsListener before the button is tapped.
 */
package video.live.popupWindow;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.List;

import video.live.adapter.LiveGoodsLinkAdapter;
import video.live.bean.res.LiveGoodsBean;

public class GoodsBottomPopWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * Replaced by the caller's list in the constructor, so the adapter shows that same list
     * object.
     */
    private List<LiveGoodsBean> selectList = new ArrayList<>();
    private Activity activity;
    private RecyclerView recyclerView;
    private LiveGoodsLinkAdapter adapter;
    private LiveGoodsLinkAdapter.onClickItemLister lister;
    private TextView mGoodsNum;
    /**
     * The header count as given by the caller, not the list size; changeNum updates it.
     */
    private int goodsNum;

    public GoodsBottomPopWindow(Activity activity, List<LiveGoodsBean> selectList, int goodsNum, LiveGoodsLinkAdapter.onClickItemLister lister) {
        this.activity = activity;
        this.selectList = selectList;
        this.goodsNum = goodsNum;
        this.lister = lister;
        setPopuAttr();
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_live_select_goods_new, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);

        mGoodsNum = contentView.findViewById(R.id.tv_Goods_amount);
        // Shows the passed count, which may differ from selectList.size().
        mGoodsNum.setText("全部商品 " + goodsNum);

        adapter = new LiveGoodsLinkAdapter(R.layout.items_live_add_link_collection, selectList);
        adapter.setonclickItemLister(lister);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        contentView.findViewById(R.id.rtv_add_goods).setOnClickListener(this);

        setContentView(contentView);
        setOnDismissListener(this);
    }

    private void setPopuAttr() {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new PaintDrawable());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.bottom_anim);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rtv_add_goods:
                // Closes the popup before notifying the listener.
                dismiss();
                listener.onAddClick();
                //跳转添加商品
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Restores full opacity on any dismissal, undoing the dimming from show.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        //生成PopupWindow出现在当前Acitivity哪个View下面
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //设置背景透明程度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Updates the stored count and, once the views exist, the header label; the list itself is
     * left untouched.
     */
    public void changeNum(int correntGoodsNum) {
        this.goodsNum = correntGoodsNum;
        if (mGoodsNum != null) {
            mGoodsNum.setText("全部商品 " + correntGoodsNum);
        }
    }

    private AddGoodsListener listener;

    public interface AddGoodsListener {
        void onAddClick();
    }

    public void setAddGoodsListener(AddGoodsListener listener) {
        this.listener = listener;
    }
}
