/*
 * A user search screen. The query typed into the edit field drives paged server searches through a
 * pull-to-refresh layout, and each result page is appended to a list adapter. The keyboard action
 * and the search button do not request anything themselves: they call autoRefresh, and onRefresh
 * resets page to 1, captures the query into searchTex and calls getSearch. Load-more advances page
 * and reuses searchTex. Taps on a row or its follow button require login, then either send a
 * follow request or open the user's live room or personal homepage.
 */
package video.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.adapter.UserSearchAdpter;
import video.live.bean.VideoBean;
import video.live.bean.req.SearchUserReqDto;
import video.live.bean.res.UserSearchResult;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;

public class UserSearchActivity extends BaseAct implements View.OnClickListener {

    private ImmersionBar mImmersionBar;

    public TextView btn_back, btn_search;
    public EditText et_search;
    public View ll_has, ll_null;
    public TextView tv_error;
    /**
     * Request tag passed with every search call made by getSearch.
     */
    private static final int SERARCH_HTTP_TAG = 1002;

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private UserSearchAdpter adpter;

    /**
     * Query snapshot taken at each refresh; load-more reuses it, so paging stays on the same query
     * even if the field is edited later. When it is empty, load-more ends at once without a
     * request.
     */
    private String searchTex;
    /**
     * Sent as the request limit, and also used to decide whether another page may exist.
     */
    private static int PAGE_SIZE = 20;
    /**
     * One-based page number: reset to 1 by refresh, raised before each load-more request, and
     * lowered again when a later page fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);

        et_search = findViewById(R.id.et_search);
        btn_search = findViewById(R.id.btn_search);
        ll_null = findViewById(R.id.ll_null);
        ll_has = findViewById(R.id.ll_has);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        btn_back = findViewById(R.id.btn_back);
        tv_error = findViewById(R.id.tv_error);

        btn_search.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 1f).init();
        btn_search.setText(wordStr.home_live_search_3);
        btn_back.setText(wordStr.home_live_search_5);
        tv_error.setText(wordStr.home_live_search_4);

        // initView needs the views found above, because it attaches the adapter and listeners to
        // them.
        initView();

        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only non-empty input starts a search; otherwise a toast is shown and nothing is
                // requested.
                if (!TextUtils.isEmpty(StringUtils.doViewToString(et_search))) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (refreshLayout != null) {
                        // Ends any refresh or load-more that is still running, so that autoRefresh
                        // starts a fresh refresh that goes through onRefresh.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        refreshLayout.autoRefresh();
                    }
                } else {
                    showToast(UserSearchActivity.this.wordStr.video_upload_57);
                }
                // Returning false does not consume the action, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adpter = new UserSearchAdpter(this);
        adpter.bindToRecyclerView(recyclerView);

        // The search button starts disabled; the watcher below enables it once the field holds
        // text.
        btn_search.setClickable(false);
        // Hint is two word strings joined around the platform constant; the same text is shown as
        // a tip when a refresh finds the field empty.
        et_search.setHint(wordStr.home_live_search_1 + Constants.PLATFORM + "/" +wordStr.home_live_search_2);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clickability and text colour follow whether the field is empty: grey and
                // disabled when it is, light and enabled when it holds text.
                if (TextUtils.isEmpty(s)) {
                    btn_search.setClickable(false);
                    btn_search.setTextColor(getResources().getColor(R.color.col_999));
                } else {
                    btn_search.setClickable(true);
                    btn_search.setTextColor(getResources().getColor(R.color.whiteCFCFCF));
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh restarts from page 1 and clears the snapshot first, so an empty
                // field also leaves load-more inert.
                resetPage();
                searchTex = "";
                if (TextUtils.isEmpty(et_search.getText())) {
                    ToastUtil.showCenterTips(UserSearchActivity.this, UserSearchActivity.this.wordStr.home_live_search_1 + Constants.PLATFORM + "/" + UserSearchActivity.this.wordStr.home_live_search_2);
                    refreshLayout.finishRefresh();
                    return;
                } else {
                    searchTex = et_search.getText().toString();
                    getSearch();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before getSearch reads it; onRequested steps it back if
                // that page fails.
                page++;
                if (!TextUtils.isEmpty(searchTex)) {
                    getSearch();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        adpter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button is handled here. A logged-out user goes to the login
                // screen; a user who is not yet followed (concern_iden not 1) gets a follow
                // request; an already followed user is opened like a row tap.
                if (view.getId() == R.id.tv_attention) {
                    if (!UserManager.getInstance().isLogin()) {
                        openActivity(WelActivity.class);
                    } else {
                        VideoBean bean = ((VideoBean)adapter.getData().get(position));
                        if (bean.concern_iden != 1) {//未关注
                            attention(bean.user_id, position);
                        } else {//已经关注
                            toUserHome(bean);
                        }
                    }
                }
            }
        });
        adpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toUserHome((VideoBean)adapter.getData().get(position));
            }
        });
    }

    /**
     * Login is checked again because this is also reached from a plain row tap, which has no check
     * of its own.
     */
    public void toUserHome(VideoBean bean) {
        if (!UserManager.getInstance().isLogin()) {
            openActivity(WelActivity.class);
        } else {
            // The live room opens only when live_iden is 1 and a room id is present; any other
            // case opens the personal homepage with user_id as an extra.
            if (bean.live.live_iden==1&& !TextUtils.isEmpty(bean.live.room_id)) {//直播间
                LivePullAct.jumpLiveRoom(this, bean.live.room_id);
            } else {//直接进入个人主页
                Intent intent = new Intent(this, PersonalHomepageAct.class);
                intent.putExtra("user_id",bean.user_id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_search) {
            // An empty field re-disables the button and stops here; otherwise autoRefresh routes
            // the search through onRefresh.
            if (TextUtils.isEmpty(et_search.getText())) {
                btn_search.setClickable(false);
                btn_search.setTextColor(getResources().getColor(R.color.col_999));
                return;
            }
            refreshLayout.autoRefresh();
        }
    }

    private void resetPage() {
        page = 1;
    }

    /**
     * Builds the request from the shared searchTex and page, with limit and page sent as strings.
     */
    private void getSearch() {
        SearchUserReqDto reqDto = new SearchUserReqDto();
        reqDto.kw = searchTex;
        reqDto.limit = PAGE_SIZE+"";
        reqDto.page = page+"";
        UserHttpUtils.getSearchUserList(reqDto,
                new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object info) {
                // Both finish calls are made because the callback cannot tell whether a refresh or
                // a load-more started it.
                refreshLayout.finishRefresh();//刷新完成
                refreshLayout.finishLoadMore();//加载更多完成
                // On page 1 the list is cleared before anything is added, so a refresh drops old
                // results even when the request fails.
                if (page == 1) {
                    adpter.setNewData(new ArrayList<>());
                }
                if (resultInfo.isSucceed()) {
                    UserSearchResult result = (UserSearchResult) resultInfo;
                    if (result.data.list != null) {
                        adpter.addData(result.data.list);
                    }
                } else if (page > 1) {
                    page--;
                }
                // Switches between the results container and the empty-state view based on the
                // adapter's current item count.
                if (adpter.getData() == null || adpter.getData().size() <= 0) {
                    ll_has.setVisibility(View.GONE);
                    ll_null.setVisibility(View.VISIBLE);
                } else {
                    ll_has.setVisibility(View.VISIBLE);
                    ll_null.setVisibility(View.GONE);
                }
                // Load-more stays on only while the item count is a multiple of 20. For example,
                // 40 items (40 % 20 = 0) keep it on, while 35 items turn it off; with 0 items it
                // also stays on.
                refreshLayout.setEnableLoadMore(adpter.getData() == null || adpter.getData().size() % PAGE_SIZE != 0 ? false : true);
            }
        }, SERARCH_HTTP_TAG);
    }

    /**
     * 关注
     */
    private void attention(String user_id, final int postion) {

        // Token comes from shared preferences, with "0" sent when none is stored.
        String  stringData = SPUtils.getStringData(this, "token", "0");
        RequestParams params = new RequestParams();
        params.put("token", stringData);
        params.put("by_id",user_id); // 用户ID
        params.put("type",  1); // 1:关注 2：取关
        HttpUtils.post(Constants.ATTENTION_ANCHOR, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            // Failures are ignored, so the row keeps its unfollowed state.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                L.d("onSuccess()--" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // Code 0 marks the row as followed and redraws only that row, using the
                    // tv_attention id as payload; the size check keeps the stored position inside
                    // the current list.
                    if (code == 0) {
                        if (adpter.getData().size()>postion) {
                            ((VideoBean)adpter.getData().get(postion)).concern_iden = 1;
                            adpter.notifyItemChanged(postion, R.id.tv_attention);
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
