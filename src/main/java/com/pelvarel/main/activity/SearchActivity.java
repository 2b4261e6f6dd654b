/*
 * Runs a search screen with a keyword box, a tag cloud of saved searches and a tag cloud of
 * popular terms loaded from the server. Typing hides that area and shows a list of live
 * suggestions fetched from an external suggestion endpoint. Every path that starts a search (the
 * editor action, a suggestion tap, a history tag or a popular tag) builds the same bundle of
 * "content", "type" 0 and "from", then opens SearchResultActivity. History lives in historyBeans,
 * which is shared by the tag adapter and the ACache entry "HISTORICAL_RECORDS": each addition
 * writes the whole list back, onResume reloads it, and the delete icon clears both. initData and
 * initListener depend on the views that initUI looks up.
 */
package com.pelvarel.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.HotSearchBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.SearchHistoryBean;
import com.pelvarel.main.common.ACache;
import com.pelvarel.main.common.LogUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.utils.StringUtils;
import com.pelvarel.main.widget.AutoClearEditText;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {


    ImageView tv_left;
    AutoClearEditText tvTitle;


    TagFlowLayout fy_history;
    TagFlowLayout fy_hot;
    TextView tv_senior;
    ListView searchLvTips;
    /**
     * Backing list for historyAdapter. It is cleared and refilled in place rather than replaced,
     * so the adapter built in initData keeps seeing it, and each change is followed by
     * notifyDataChanged.
     */
    List<SearchHistoryBean> historyBeans = new ArrayList<>();
    private ACache aCache;
    private HistoryAdapter historyAdapter;
    /**
     * Origin marker forwarded as "from" to SearchResultActivity. Once initUI has run it is never
     * empty, so the isEmpty guards before forwarding always find a value.
     */
    private String from;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_search);
        from=getIntent().getStringExtra("from");
        // A missing or empty extra falls back to "s".
        if (TextUtils.isEmpty(from)){
            from="s";
        }
        tvTitle = findViewById(R.id.tv_title);
        tv_left = findViewById(R.id.tv_left);
        tv_left.setImageResource(R.mipmap.icon_left_arrows_gray);
        setStatusBar(getResources().getColor(R.color.white));
        tvTitle.setHint(wordStr.goods_str30);
        tvTitle.hindIcon();
        TextView tvHot = findViewById(R.id.tv_hot);
        tvHot.setText(wordStr.goods_str61);
        TextView history = findViewById(R.id.tv_history);
        history.setText(wordStr.goods_str62);
        tv_senior = findViewById(R.id.tv_senior);
        tv_senior.setText(wordStr.goods_str63);
        // scroll_view is swapped with searchLvTips in afterTextChanged, depending on whether the
        // box is empty.
        scroll_view = findViewById(R.id.scroll_view);
        fy_history = findViewById(R.id.fy_history);
        fy_hot = findViewById(R.id.fy_hot);
        searchLvTips = findViewById(R.id.search_lv_tips);
        // The delete icon is handled by this activity's own onClick.
        findViewById(R.id.delete_icon).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setTextColor(getResources().getColor(R.color.col_333));
        tv_left.setVisibility(View.VISIBLE);
        // aCache has to be set here, before onResume dereferences it.
        aCache = ACache.get(getComeActivity());
        historyAdapter = new HistoryAdapter(historyBeans);
        fy_history.setAdapter(historyAdapter);
        // Tapping a history tag searches the saved text directly and does not touch the history
        // list.
        fy_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Bundle bundle = new Bundle();
                bundle.putString("content", historyBeans.get(position).getContent());
                bundle.putInt("type", 0);
                if(!TextUtils.isEmpty(from)){
                    bundle.putString("from",from);
                }
                openActivity(SearchResultActivity.class, bundle);
                return true;
            }
        });
        // The popular tags appear only after this request succeeds, through setHotSearch.
        getHotSearch();
    }

    @Override
    protected void initListener() {

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
        tv_senior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(HighSearchActivity.class);
            }
        });
        tvTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty box shows a toast instead of searching. Otherwise the keyboard is
                // hidden, the text is recorded in history and the result screen opens.
                if (!TextUtils.isEmpty(StringUtils.doViewToString(tvTitle))) {
                    InputMethodManager imm = (InputMethodManager) tvTitle.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getComeActivity().getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    SearchHistoryBean historyBean=new SearchHistoryBean();
                    historyBean.setContent(StringUtils.doViewToString(tvTitle));
                    // Duplicates are skipped through SearchHistoryBean's equals, so repeats are
                    // filtered only if that class compares content.
                    if (!historyBeans.contains(historyBean)){
                        historyBeans.add(historyBean);
                        // The whole list is rewritten under one key; historyBeans is an ArrayList,
                        // which satisfies the Serializable cast.
                        aCache.put("HISTORICAL_RECORDS",(Serializable) historyBeans);
                        historyAdapter.notifyDataChanged();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("content", StringUtils.doViewToString(tvTitle));
                    bundle.putInt("type", 0);
                    if(!TextUtils.isEmpty(from)){
                        bundle.putString("from",from);
                    }
                    openActivity(SearchResultActivity.class, bundle);
                } else {
                    showToast(wordStr.video_upload_57);
                }

                // Returning false lets the default handling of the editor action continue after
                // the search is opened.
                return false;
            }
        });

        tvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box brings back history and popular tags. Any other text shows the
                // suggestion list and sends one suggestion request per change.
                if (s.toString().equals("")) {
                    searchLvTips.setVisibility(View.GONE);
                    scroll_view.setVisibility(View.VISIBLE);
                } else {
                    searchLvTips.setVisibility(View.VISIBLE);
                    scroll_view.setVisibility(View.GONE);
                    getTip();
                }
            }
        });
        // searchTips is the adapter's own list; getTip clears and refills it in place and then
        // notifies the adapter.
        searchAdapter = new ArrayAdapter(this,
                R.layout.item_serch_shop, searchTips);
        searchLvTips.setAdapter(searchAdapter);
        searchLvTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This records the text currently in the box, while the search below uses the
                // tapped suggestion.
                SearchHistoryBean historyBean=new SearchHistoryBean();
                historyBean.setContent(StringUtils.doViewToString(tvTitle));
                if (!historyBeans.contains(historyBean)){
                    historyBeans.add(historyBean);
                    aCache.put("HISTORICAL_RECORDS",(Serializable) historyBeans);
                    historyAdapter.notifyDataChanged();
                }
                Bundle bundle = new Bundle();
                if(!TextUtils.isEmpty(from)){

                }
                bundle.putString("content", searchTips.get(position));
                bundle.putInt("type", 0);
                if(!TextUtils.isEmpty(from)){
                    bundle.putString("from",from);
                }

                openActivity(SearchResultActivity.class, bundle);
            }
        });
    }


    private ArrayAdapter searchAdapter;
    private List<String> searchTips = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // An absent or empty cache entry leaves the in-memory list as it is, so entries already
        // shown stay.
        List<SearchHistoryBean> historyBeanList= (List<SearchHistoryBean>) aCache.getAsObject("HISTORICAL_RECORDS");
        if (historyBeanList!=null&&historyBeanList.size()>0) {
            historyBeans.clear();
            historyBeans.addAll(historyBeanList);
            historyAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.delete_icon){
            // After the remove, the reread normally finds nothing, so the list ends up empty and
            // the tags disappear.
            aCache.remove("HISTORICAL_RECORDS");
            historyBeans.clear();
            List<SearchHistoryBean> historyBeanList= (List<SearchHistoryBean>) aCache.getAsObject("HISTORICAL_RECORDS");
            if (historyBeanList!=null&&historyBeanList.size()>0) {
                historyBeans.addAll(historyBeanList);
            }
            historyAdapter.notifyDataChanged();
        }
    }


    /**
     * Renders each saved entry as a TextView inflated from tv1 that shows its content.
     */
    public class HistoryAdapter extends TagAdapter<SearchHistoryBean> {

        public HistoryAdapter(List<SearchHistoryBean> beans) {
            super(beans);
        }

        @Override
        public View getView(FlowLayout parent, int position, SearchHistoryBean searchBean) {
            TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv1, fy_hot, false);
            tv.setText(searchBean.getContent());
            return tv;
        }
    }

    private void getTip() {
        RequestParams params = new RequestParams();
        String keyword = null;
        // The query is captured here so that replies arriving after further typing can be
        // recognised and dropped.
        final String query = tvTitle.getText().toString();
        try {
            // If encoding throws, keyword stays null and string concatenation puts the text "null"
            // into the query.
            keyword = URLEncoder.encode(tvTitle.getText().toString(), "UTF-8");
        } catch (Exception e) {
        }

        // The endpoint replies with JSON wrapped in a call to the fixed callback name sent here,
        // which onSuccess strips.
        HttpUtils.post("https://suggest.taobao.com/sug?" +
                "&code=utf-8&q=" + keyword +
                "&callback=jQuery22408778692875219454_1542943610945&_=1542943610950&qq-pf-to=pcqq.group", params,

                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtils.d("dsfasd", responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // A reply for text that no longer matches the box is ignored. For example,
                        // after typing "ab" then "abc", a late reply for "ab" is discarded.
                        if (!query.equals(tvTitle.getText().toString())) {
                            return;
                        }
                        // Removes the callback prefix and then the last character, the closing
                        // parenthesis, so a body of the form prefix({...}) becomes {...}.
                        responseString = responseString.replace("jQuery22408778692875219454_1542943610945(", "");
                        responseString = responseString.substring(0, responseString.length() - 1);
                        try {
                            JSONObject objectResult = new JSONObject(responseString);
                            JSONArray jsonArray = objectResult.getJSONArray("result");
                            searchTips.clear();
                            // Each element of "result" is an array whose first item is the
                            // suggestion text.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray arrayResult = jsonArray.getJSONArray(i);
                                searchTips.add(arrayResult.getString(0));
                            }
                            searchAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that cannot be parsed hides the suggestion list rather than
                            // showing stale tips.
                            searchLvTips.setVisibility(View.GONE);
                        }
                    }
                });
    }

    ScrollView scroll_view;

    /**
     * 获取热门搜索
     */
    private void getHotSearch() {
        RequestParams params = new RequestParams();
        // Asks the server for 10 popular terms.
        params.put("num",10);
        // The loading dialog is tied to the request lifetime: it opens in onStart and closes in
        // onFinish, whether the request succeeds or fails.
        HttpUtils.post(Constants.GET_HOT_SEARCH, params, new onOKJsonHttpResponseHandler<HotSearchBean>(new TypeToken<Response<HotSearchBean>>() {
        }) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int code, Response<HotSearchBean> response) {
                // The server's own success flag decides the outcome; otherwise its message is
                // shown as a toast.
                if (response.isSuccess()) {
                    List<HotSearchBean.HotSearchChildBean> goodsCategoryBeans = response.getData().getList();
                    setHotSearch(goodsCategoryBeans);
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    private void setHotSearch(List<HotSearchBean.HotSearchChildBean> list) {
        // A fresh adapter is built for each call, and each term's id is stored as the view tag.
        TagAdapter tagAdapter = new TagAdapter<HotSearchBean.HotSearchChildBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearchBean.HotSearchChildBean newsTagsBean) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv1, fy_hot, false);
                tv.setText(newsTagsBean.getSearch());
                tv.setTag(newsTagsBean.getId());
                return tv;
            }
        };
        fy_hot.setAdapter(tagAdapter);
        // Unlike history tags, tapping a popular term both adds it to the saved history and
        // searches it.
        fy_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Bundle bundle = new Bundle();
                bundle.putString("content", list.get(position).getSearch());
                bundle.putInt("type", 0);
                if(!TextUtils.isEmpty(from)){
                    bundle.putString("from",from);
                }
                SearchHistoryBean historyBean=new SearchHistoryBean();
                historyBean.setContent(list.get(position).getSearch());
                if (!historyBeans.contains(historyBean)){
                    historyBeans.add(historyBean);
                    aCache.put("HISTORICAL_RECORDS",(Serializable) historyBeans);
                    historyAdapter.notifyDataChanged();
                }
                openActivity(SearchResultActivity.class, bundle);
                return true;
            }
        });
    }
}
