/*
 * Lets the user pick a live category from a list fetched from the server and hands the choice back
 * to the screen that started this one. initUI sets up the list and its click handler, and initData
 * fills it from the category request. A tap returns the item's id and name as the result and then
 * closes the screen.
 */
package video.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;

import video.live.adapter.ChannelAdapter;
import video.live.bean.res.LiveClassBean;
import video.live.http.UserHttpUtils;

public class LiveChannelActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView mRecyclerview;
    private ChannelAdapter adapter;
    public TextView mTitleName;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_live_channel);
        setStatusBar(getResources().getColor(R.color.white));
        mTitleName = findViewById(R.id.tv_title);
        TextView titleName2=findViewById(R.id.tv_live_class_tip);
        mTitleName.setText(wordStr.live_str_87);
        titleName2.setText(wordStr.live_str_86);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new ChannelAdapter(this);
        // Binds the adapter to the RecyclerView here; the layout manager is set on the next line.
        adapter.bindToRecyclerView(mRecyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's data by position, so it is the one currently
                // shown.
                LiveClassBean.LiveClassItem item = (LiveClassBean.LiveClassItem) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("classID", item.cat_id);
                intent.putExtra("className", item.cat_name);
                // The caller receives "classID" and "className" with RESULT_OK in its result
                // callback; the back button finishes without a result.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Empty because initUI sets every listener.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        UserHttpUtils.getLiveClassList(new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object bean) {
                // On failure the list stays empty and no message is shown.
                if (resultInfo.isSucceed()) {
                    // The result object is itself the parsed bean, so it is cast directly, and its
                    // data.list replaces the adapter data.
                    LiveClassBean classBean = (LiveClassBean) resultInfo;
                    adapter.setNewData(classBean.data.list);
                }
            }
        }, 1001);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        }
    }
}
