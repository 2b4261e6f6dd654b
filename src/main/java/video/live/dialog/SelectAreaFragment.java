/*
 * Bottom-sheet dialog that lets the user drill down a region hierarchy one level at a time. Each
 * tapped AreaBean is appended to selectList, the joined names are shown and lastId moves to that
 * item, then after 500 ms getData loads its children. When a level comes back empty, the walk ends
 * and AreaListener receives lastId and the joined name string. The revoke button pops the last
 * level and reloads the level above. isClick blocks new taps while a request is outstanding, and
 * lastId "0" requests the top level.
 */
package video.live.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.List;

import video.live.adapter.SelectAreaAdapter;
import video.live.bean.res.AreaBean;
import video.live.http.UserHttpUtils;

public class SelectAreaFragment extends AbsDialogFragment implements View.OnClickListener {

    public static final String TAG = "SelectAreaFragment";
    private RecyclerView recyclerView;
    private SelectAreaAdapter areaAdapter;
    /**
     * Runs the delayed reload after a tap; dismiss clears it so a queued getData cannot run after
     * the dialog closes.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private TextView revoke;
    private TextView tv_address;
    private WordStr wordStr;

    @Override
    protected int getLayoutId() {
        return R.layout.select_area_layout;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wordStr = APP.getInstance().getWordStr();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(wordStr.order_details_str6);
        revoke = (TextView) findViewById(R.id.revoke);
        tv_address = (TextView) findViewById(R.id.tv_address);
        revoke.setText(wordStr.order_details_str7);
        // Revoke stays hidden until at least one level has been chosen.
        revoke.setVisibility(View.INVISIBLE);
        revoke.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // All selection state is reset whenever the views are built, so each showing starts again
        // from the top level.
        lastId = "0";
        if (selectList != null) {
            selectList.clear();
            selectList = null;
        }
        selectList = new ArrayList<>();
        isClick = true;
        areaAdapter = new SelectAreaAdapter();
        areaAdapter.bindToRecyclerView(recyclerView);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that are out of range and taps made while the previous pick's
                // request is still pending.
                if (areaAdapter.getData() == null || areaAdapter.getData().size() <= position || !isClick)
                    return;
                // Blocks further taps until getData's response sets isClick back to true, whatever
                // the outcome.
                isClick = false;
                areaAdapter.setIndext(position);
                areaAdapter.notifyItemChanged(position);
                AreaBean areaBean = areaAdapter.getData().get(position);
                selectList.add(areaBean);
                setAreaStr();
                lastId = areaBean.id;
                // The 500 ms delay lets the highlighted row show before the list is replaced with
                // the next level.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 500);
            }
        });
        getData();
    }

    /**
     * Rebuilds the address text from selectList and keeps lastId and the revoke button in step
     * with it. For example, picks "A" then "B" give the text "A B " and lastId B.id; an empty list
     * clears the text, hides revoke and sets lastId back to "0".
     */
    private void setAreaStr() {
        if (tv_address != null) {
            tv_address.setText("");
            if (selectList != null && selectList.size() > 0) {
                String areaStr = "";
                for (AreaBean bean : selectList) {
                    areaStr += bean.area_name + " ";
                }
                areaStr.trim();
                if (!TextUtils.isEmpty(areaStr)) {
                    tv_address.setText(areaStr);
                }
                revoke.setVisibility(View.VISIBLE);
                // This is what moves lastId back up a level after revoke removes the last entry.
                lastId = selectList.get(selectList.size() - 1).id;
            } else {
                revoke.setVisibility(View.INVISIBLE);
                lastId = "0";
            }
        }
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }


    /**
     * Id whose children the next getData call asks for; "0" means the top level.
     */
    private String lastId;
    private List<AreaBean> selectList;
    private boolean isClick = true;

    /**
     * 调接口获取地址数据
     */
    private void getData() {
        UserHttpUtils.getAreaList("" + lastId, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object objs) {
                // Any response, success or failure, re-enables taps.
                isClick = true;
                if (info.isSucceed()) {
                    AreaBean result = (AreaBean) info;
                    if (result.data != null && result.data.size() > 0) {
                        L.e("AreaBean-->" + result.data.size());
                        if (areaAdapter == null) {
                            areaAdapter = new SelectAreaAdapter();
                        }
                        // Index -1 clears the highlight so the new level starts with nothing
                        // marked.
                        areaAdapter.setIndext(-1);
                        areaAdapter.setNewData(result.data);
                    } else {
                        L.e("AreaBean-->null");
                        // An empty level means the last pick was a leaf. The result is reported
                        // only when a listener is set and both the address text and lastId are
                        // non-empty, and the dialog closes only in that case. Otherwise the
                        // previous list stays on screen.
                        if (listener != null && !TextUtils.isEmpty(tv_address.getText()) && !TextUtils.isEmpty(lastId)) {
                            listener.onSelect(lastId, tv_address.getText().toString().trim());
                            dismiss();
                        }
                    }
                } else {
                    // A failed request closes the dialog without reporting anything.
                    dismiss();
                }
            }
        }, 1001);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.revoke) {
            // For example, with [A, B] chosen, revoke leaves [A], sets lastId to A.id and reloads
            // A's children; with nothing chosen, revoke does nothing.
            if (selectList != null && selectList.size() > 0) {
                selectList.remove(selectList.size() - 1);
                setAreaStr();
                getData();
            }
        }
    }


    public void setListener(AreaListener listener) {
        this.listener = listener;
    }

    private AreaListener listener;

    public interface AreaListener {
        void onSelect(String area_id, String name);
    }
}
