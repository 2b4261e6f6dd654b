package video.live.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.pelvarel.main.R;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.TokenBean;
import video.live.bean.res.GiftBean;
import video.live.bean.res.LiveGiftBean;
import video.live.http.UserHttpUtils;

/**
 * A gift-tab page that loads the gift catalogue once and hands it to the inherited showGiftList.
 * It also reports the currency name and balance from the same response through the inherited
 * action listener. The loading indicator is shown before the request and hidden when the callback
 * runs.
 */
public class LiveGiftGiftViewHolder extends AbsLiveGiftViewHolder {

    private List<GiftBean> giftList = null;

    public LiveGiftGiftViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_live_gift_gift;
    }


    @Override
    public void init() {
        super.init();
    }

    @Override
    public void loadData() {
        // Guards against refetching, so later calls return immediately once the first load has
        // begun.
        if (!isFirstLoadData()) return;
        // Only a placeholder until the response arrives; a successful reply replaces it with the
        // server's list.
        giftList = new ArrayList<>();
        mLoading.setVisibility(View.VISIBLE);
        UserHttpUtils.getGiftList(new TokenBean(), new CallBack() {
            @Override
            public void onRequested(ResultInfo response, Object tag) {
                if (response.isSucceed()) {
                    // The request below is tagged 1, so only replies to this call are handled.
                    if ((int) tag == 1) {
                        LiveGiftBean liveGiftBean = (LiveGiftBean) response;
                        if (liveGiftBean != null) {
                            mActionListener.onBanlanceName(liveGiftBean.data.other.ll_cn);
                            mActionListener.onBanlanceNum("" + liveGiftBean.data.other.ll_balance);
                            giftList = ((LiveGiftBean) response).data.list;
                            // Every gift starts unselected, whatever flag the server sent.
                            for (GiftBean giftBean : giftList) {
                                giftBean.checked = false;
                            }
                            showGiftList(giftList, liveGiftBean.data.other.ll_cn);
                        }
                    }
                }
                // Runs for failed responses as well, so the spinner never stays up after a reply.
                if (mLoading != null) {
                    mLoading.setVisibility(View.INVISIBLE);
                }
            }
        }, 1);
    }


}
