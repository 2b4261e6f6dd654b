/*
 * A bottom-anchored popup for choosing goods, with a search row and one list per source. The
 * constructor applies the window attributes first, then inflates the layout and exposes its views
 * as public fields, which the caller fills with adapters and listeners. show anchors the popup at
 * the bottom and dims the host activity's window to half opacity. The popup is registered as its
 * own dismiss listener, so onDismiss restores full opacity however it closes.
 */
package video.live.popupWindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.SearchActivity;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.GoodsBean;

/**
 * 商品添加选品
 */
public class SelectGoodsBottomPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    public ImageView iv_left_close;
    public RecyclerView recyclerView_my; //我的选品
    public RecyclerView recyclerView_tb; //淘宝
    public RecyclerView recyclerView_jd; //京东
    public RecyclerView recyclerView_pdd; //拼多多
    public RecyclerView recyclerView_vip; //唯品会


    public TextView tv_amount; //更改件数
    public RoundTextView tvConfirm; //确认更改

    /*检索*/
    public MagicIndicator tabBar;
    public SmartRefreshLayout refreshLayout;

    private Activity activity;
    private List<GoodsBean> mlist = new ArrayList<>();

    public SelectGoodsBottomPopWindow(Activity activity) {
        super();
        this.activity = activity;
        setPopuAttr();
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so its root layout params are ignored and the
        // popup's own width and height settings govern its size.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_select_goods_, null);
        iv_left_close = view.findViewById(R.id.iv_left_close);

        /*搜索*/
        view.findViewById(R.id.rll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens a separate activity and leaves this popup shown; it does not
                // dismiss it first.
                Intent intent = new Intent(activity, SearchActivity.class);
                activity.startActivity(intent);
            }
        });

        /*检索tabBar*/
        tabBar = view.findViewById(R.id.tabBar);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        /*列表*/
        recyclerView_my = view.findViewById(R.id.recyclerView_my);
        recyclerView_tb = view.findViewById(R.id.recyclerView_tb);
        recyclerView_jd = view.findViewById(R.id.recyclerView_jd);
        recyclerView_pdd = view.findViewById(R.id.recyclerView_pdd);
        recyclerView_vip = view.findViewById(R.id.recyclerView_vip);


        tv_amount = view.findViewById(R.id.tv_amount);

        tvConfirm = view.findViewById(R.id.tvConfirm);


        setContentView(view);
        // Routing every dismissal (outside touch, back key or an explicit dismiss call) through
        // onDismiss keeps the activity from staying dimmed after the popup closes.
        setOnDismissListener(this);

    }

    private void setPopuAttr() {
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets outside touches and the back key close a focusable
        // popup on older Android versions.
        setBackgroundDrawable(new PaintDrawable());
        // Full width and content height, combined with Gravity.BOTTOM in show, make it a sheet
        // across the bottom of the screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.bottom_anim);
    }

    @Override
    public void onDismiss() {
        // Sets alpha back to 1.0, undoing the 0.5 applied in show.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
    }


    public void show(View parent){
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // This dims the whole activity window, not just the area behind the popup, until onDismiss
        // runs.
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
    }

}
