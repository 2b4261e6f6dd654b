/*
 * Keeps the goods for one live stream in a single shared instance: a pending list of picked goods,
 * an active list of goods already in effect, and one list per goods source. Goods enter the
 * pending list through addGoods or changgeSelectGoods and move to the active list through
 * startLive or confirmGoodsSelect. Goods are matched by platformId() throughout. Most changes to
 * the pending list post EventBus events carrying the new counts. release empties every list in
 * place and resets the flags, and jumpShopIntent opens a detail screen chosen by a goods item's
 * source.
 */
package video.live.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.commonbase.utils.L;
import com.pelvarel.main.activity.JdDetailsActivity2;
import com.pelvarel.main.activity.MallGoodsDetailsActivity;
import com.pelvarel.main.activity.PddDetailsActivity2;
import com.pelvarel.main.activity.PromotionDetailsActivity;
import com.tencent.liteav.demo.lvb.camerapush.PusherBeautyKit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import video.live.bean.GoodsBean;
import video.live.bean.res.LiveGoodsBean;
import video.live.event.ConfirmSelectBean;
import video.live.event.GoodsOrderChangeEvent;
import video.live.event.GoodsReadyLiveSelectChangeEvent;
import video.live.event.GoodsSelectChangeEvent;

/**
 * 直播商品管理类
 */
public class LiveGoodsManager {
    private static LiveGoodsManager instance;
    private PusherBeautyKit mBeautyKit;
    /**
     * Starts at -1 and is set back to -1 by release; this class only stores the value for callers.
     */
    private int startExplainStart = -1;
    private boolean isLiveing = false;
    private List<LiveGoodsBean> zyList = new ArrayList<>();
    private List<LiveGoodsBean> tbList = new ArrayList<>();
    private List<LiveGoodsBean> jdList = new ArrayList<>();
    private List<LiveGoodsBean> pddList = new ArrayList<>();
    private List<LiveGoodsBean> vipList = new ArrayList<>();
    private List<LiveGoodsBean> confirmSelectList = new ArrayList<>();//已经生效的直播商品
    /**
     * Entries here carry an isSelect flag, and only flagged entries count as ready for the stream.
     */
    private List<LiveGoodsBean> selectList = new ArrayList<>();//已选/等待生效商品
    /**
     * Creates the instance lazily under a class lock, so every caller shares the same lists and
     * flags.
     */
    public static LiveGoodsManager getInstance(){
        if(instance == null){
            synchronized (LiveGoodsManager.class) {
                if (instance == null) {
                    instance = new LiveGoodsManager();
                }
            }
        }
        return instance;
    }


    /**
     * Counts only flagged pending entries, e.g. 3 pending with 2 flagged returns 2.
     */
    public int getReadyAddSelectSize() {//即将添加到已选的商品
        int num = 0;
        for (LiveGoodsBean goodsBean : selectList) {
            if (goodsBean.isSelect) {
                num++;
            }
        }
        return num;
    }

    /**
     * Moves flagged pending goods into the active list, drops the unflagged ones, and marks the
     * stream live, so that later confirmGoodsSelect calls add straight to the active list.
     */
    public void startLive() {
        for (LiveGoodsBean goodsBean : selectList) {
            if (goodsBean.isSelect) {
                confirmSelectList.add(goodsBean);
            }
        }
        selectList.clear();
        setLiveing(true);
    }

    public void setLiveing(boolean liveing) {
        isLiveing = liveing;
    }

    public int getConfirmSelectSize(){
        return confirmSelectList.size();
    }
    public int getSelectGoodsSize(){
        return selectList.size();
    }

    public int getStartExplainStart() {
        return startExplainStart;
    }

    public void setStartExplainStart(int startExplainStart) {
        this.startExplainStart = startExplainStart;
    }

    //已经生效的直播商品
    public List<LiveGoodsBean> getConfirmSelectList() {
        return confirmSelectList;
    }

    public List<LiveGoodsBean> getSelectGoods(){
        return selectList;
    }


    /**
     * 商品序号
     * -1未找到，否则返回商品在已生效与未生效直播商品中的序号（从1开始）
     */
    public int goodsSelectIndex(LiveGoodsBean goodsBean){
        // Numbers active goods first and pending goods after them, starting at 1. E.g. with 2
        // active goods, a match at pending index 1 gives 2+1+1=4. The first match wins.
        int livingSize = getConfirmSelectSize();
        for (int i = 0; i< livingSize; i++){
            if(confirmSelectList.get(i).platformId().equals(goodsBean.platformId())){
                return i+1;
            }
        }
        int size = selectList.size();
        for (int i = 0; i < size; i++){
            if(selectList.get(i).platformId().equals(goodsBean.platformId())){
                return livingSize+1+i;
            }
        }
        return -1;
    }


    /**
     * Appends without a duplicate check and returns the new item's 1-based position across both
     * lists, e.g. 2 active plus 3 pending after the add returns 5.
     */
    public int addGoods(LiveGoodsBean goodsBean) {
        selectList.add(goodsBean);
        EventBus.getDefault().post(new GoodsSelectChangeEvent(selectList.size()));
        return getConfirmSelectSize() + selectList.size();
    }



    /**
     * true取消，false未取消
     * @param goodsBean
     * @return
     */
    public boolean isCancelSelect(LiveGoodsBean goodsBean){
        // Looks only at the active list; a true result means the goods are not in effect and may
        // still be removed from the pending list.
        for (LiveGoodsBean goods : confirmSelectList) {
            if (goods.platformId().equals(goodsBean.platformId())) {
                return false;
            }
        }
        return true;
    }


    /**
     * 移除商品
     * 未取消，已生效直播商品不移除
     * @param goodsBean
     */
    public void removeGoods(LiveGoodsBean goodsBean) {
        // Goods that are already active are never removed here.
        if(isCancelSelect(goodsBean)){
            int size = selectList.size();
            for (int i = 0; i < size; i++) {
                LiveGoodsBean goods = selectList.get(i);
                if (goods.platformId().equals(goodsBean.platformId())) {
                    // Returning right after the removal keeps the cached size and the loop index
                    // from going out of step with the shrunken list; only the first match is
                    // removed.
                    selectList.remove(i);
                    L.e("取消选中----->发送EventBus");
                    EventBus.getDefault().post(new GoodsOrderChangeEvent(true));
                    EventBus.getDefault().post(new GoodsSelectChangeEvent(selectList.size()));
                    // The ready count can change only when the removed entry was flagged, so that
                    // event is sent only then.
                    if (goods.isSelect) {
                        EventBus.getDefault().post(new GoodsReadyLiveSelectChangeEvent(getReadyAddSelectSize()));
                    }
                    return;
                }
            }
        }
    }

    /**
     * Replaces the whole pending list, e.g. with a reordered one, then posts the order change, the
     * pending size and the flagged count.
     */
    public void changgeSelectGoods(List<LiveGoodsBean> list) {
        selectList.clear();
        selectList.addAll(list);
        EventBus.getDefault().post(new GoodsOrderChangeEvent(true));
        EventBus.getDefault().post(new GoodsSelectChangeEvent(selectList.size()));
        int size = 0;
        for (LiveGoodsBean goodsBean : selectList) {
            if (goodsBean.isSelect) {
                size++;
            }
        }
        EventBus.getDefault().post(new GoodsReadyLiveSelectChangeEvent(size));
    }

    public void confirmGoodsSelect() {
        for (LiveGoodsBean goodsBean : selectList) {
            // Every pending entry becomes flagged, so the count posted below equals the pending
            // size.
            goodsBean.isSelect = true;
        }
        if (isLiveing) {
            // While live, all pending goods take effect at once. Subscribers get a copy because
            // selectList is cleared straight after the post.
            confirmSelectList.addAll(selectList);
            if (selectList.size() > 0) {
                List<LiveGoodsBean> list = new ArrayList<>();
                list.addAll(selectList);
                EventBus.getDefault().post(new ConfirmSelectBean(list, list.size()));
                selectList.clear();
            }
        } else {
            EventBus.getDefault().post(new GoodsReadyLiveSelectChangeEvent(selectList.size()));
        }
    }
    public List<LiveGoodsBean> getZyList() {
        return zyList;
    }

    /**
     * A null argument is ignored. Contents are copied into the existing list, so a list obtained
     * earlier from getZyList sees the new items. The other four setters work the same way.
     */
    public void setZyList(List<LiveGoodsBean> zyList) {
        if(zyList!=null) {
            this.zyList.clear();
            this.zyList.addAll(zyList);
        }
    }

    public List<LiveGoodsBean> getTbList() {
        return tbList;
    }

    public void setTbList(List<LiveGoodsBean> tbList) {
        if(tbList!=null) {
            this.tbList.clear();
            this.tbList.addAll(tbList);
        }
    }

    public List<LiveGoodsBean> getJdList() {
        return jdList;
    }

    public void setJdList(List<LiveGoodsBean> jdList) {
        if(jdList!=null) {
            this.jdList.clear();
            this.jdList.addAll(jdList);
        }
    }

    public List<LiveGoodsBean> getPddList() {
        return pddList;
    }

    public void setPddList(List<LiveGoodsBean> pddList) {
        if(pddList!=null) {
            this.pddList.clear();
            this.pddList.addAll(pddList);
        }
    }

    public List<LiveGoodsBean> getVipList() {
        return vipList;
    }

    public void setVipList(List<LiveGoodsBean> vipList) {
        if(vipList!=null) {
            this.vipList.clear();
            this.vipList.addAll(vipList);
        }
    }

    /**
     * Clears each list in place rather than replacing it, so lists handed out earlier are emptied
     * too; the instance itself stays alive.
     */
    public void release(){
        if(selectList != null){
            selectList.clear();
        }
        if(confirmSelectList != null){
            confirmSelectList.clear();
        }
        if(zyList != null){
            zyList.clear();
        }
        if(tbList != null){
            tbList.clear();
        }
        if(jdList != null){
            jdList.clear();
        }
        if(pddList != null){
            pddList.clear();
        }
        if(vipList != null){
            vipList.clear();
        }
        mBeautyKit = null;
        startExplainStart = -1;
        isLiveing = false;
    }

    public PusherBeautyKit getmBeautyKit() {
        return mBeautyKit;
    }

    public void setmBeautyKit(PusherBeautyKit mBeautyKit) {
        this.mBeautyKit = mBeautyKit;
    }

    /**
     * Takes a 0-based index into the active list and returns null when the index is not below its
     * size.
     */
    public LiveGoodsBean getGoodsIndex(int index){
        if(confirmSelectList.size() > index){
            return confirmSelectList.get(index);
        }
        return null;
    }

    /**
     * 跳转商品详情
     * @param goodsBean
     * @param context
     */
    public void jumpShopIntent(GoodsBean goodsBean, Context context) {
        // Picks the detail screen by the from field: "tb", "jd", "pdd" and "self" each pass
        // goods_id under their own extra keys, and "tb" also sends "tye" as "1".
        Bundle bundle = new Bundle();
        Intent intent = null;
        L.e("商品来源---->" + goodsBean.from);
        if ("tb".equals(goodsBean.from)) {
            intent = new Intent(context, PromotionDetailsActivity.class);
            bundle.putString("num_iid", goodsBean.goods_id);
            bundle.putString("tye", "1");
            intent.putExtras(bundle);
        } else if ("jd".equals(goodsBean.from)) {
            intent = new Intent(context, JdDetailsActivity2.class);
            intent.putExtra("goods_id", goodsBean.goods_id);
        } else if ("pdd".equals(goodsBean.from)) {
            intent = new Intent(context, PddDetailsActivity2.class);
            intent.putExtra("goods_id", goodsBean.goods_id);
            intent.putExtra("goods_name", goodsBean.goods_name);
        } else if ("self".equals(goodsBean.from)) {//自营商品跳转逻辑
            intent = new Intent(context, MallGoodsDetailsActivity.class);
            bundle.putString("goods_id", goodsBean.goods_id);
            intent.putExtras(bundle);
        }
        // Any other source leaves intent null, so no screen is opened.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
