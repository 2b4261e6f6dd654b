/*
 * Reuses DailyExplosionsFragment's refresh and paging for board "2", with SuCaiAdapter supplied
 * through createAdapter. From onCreate to onDestroy it listens on EventBus. For a "share" event it
 * copies the post's text to the clipboard, shows a toast, and posts the post's id to
 * UPDATE_SHARE_NUM. On success it raises the post's share count locally and redraws that one row.
 */
package com.pelvarel.main.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.SuCaiAdapter;
import com.pelvarel.main.bean.MessageEvent;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.SuCaiBean;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cz.msebera.android.httpclient.Header;

/**
 * 宣传素材: lists board "2" posts eight per page with SuCaiAdapter. A tap on a post's share count
 * (MessageEvent "share" with its position) copies the post's text and counts the share on the
 * server when it takes it; a refusal shows the server's message.
 */
public class PublicityMaterialFragment extends DailyExplosionsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SuCaiAdapter(getActivity(), R.layout.item_commuitity_post, list);
    }

    @Override
    protected String boardId() {
        return "2";
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Ignores other messages and any position past the end of the loaded list.
        if (!"share".equals(event.message) || event.position >= list.size()) {
            return;
        }
        final SuCaiBean bean = list.get(event.position);
        // The position is captured here, so the callback redraws the row that was tapped even if
        // the list changes later.
        final int position = event.position;
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before the server answers, so the text is copied even if the
        // count update fails.
        clip.setPrimaryClip(ClipData.newPlainText(null, bean.getMob_text()));
        showToast(wordStr.home_me_3);
        RequestParams params = new RequestParams();
        params.put("id", bean.getId());
        HttpUtils.post(Constants.UPDATE_SHARE_NUM, params, new onOKJsonHttpResponseHandler<Object>(new TypeToken<Response<Object>>() {
        }) {
            // Intentionally empty: a network failure is ignored, since the text was already
            // copied.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Response<Object> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                try {
                    // The share count is kept as a string. "12" becomes "13"; a value that doesn't
                    // parse, such as "", becomes "1".
                    int num = Integer.parseInt(bean.getShare_num());
                    bean.setShare_num((num + 1) + "");
                } catch (Exception e) {
                    bean.setShare_num(1 + "");
                }
                // Only the tapped row is redrawn.
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
