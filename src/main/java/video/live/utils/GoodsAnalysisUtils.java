/*
 * Helpers for live-stream goods that dispatch on the source tag from goodsFrom(). They pick a
 * picture url, build the JSON message that marks a goods item as being explained, pick a source
 * icon, and find a goods item in a list from such a message. analysisExplainGoods writes the goods
 * keys that getGoodsIndex reads back.
 */
package video.live.utils;

import android.text.TextUtils;

import com.example.commonbase.utils.GsonUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.PDDBean;
import com.pelvarel.main.bean.ShopMallGoodsBean;
import com.pelvarel.main.bean.TaobaoGuestBean;
import com.pelvarel.main.bean.VIPBean;

import java.util.List;

import org.json.JSONObject;

import video.live.bean.ExplainGoodsBean;
import video.live.bean.GoodsBean;
import video.live.bean.goods.jd.JdGoods;
import video.live.bean.res.LiveGoodsBean;
import video.live.bean.res.PddCollectResult;
import video.live.bean.res.SelfGoodsResult;

public class GoodsAnalysisUtils {

    /**
     * A subclass-specific picture field is used when the concrete bean type is known, otherwise
     * goodImage(). An unrecognised source returns an empty string rather than null.
     */
    public static String getGoodsPictUrl(LiveGoodsBean liveGoodsBean) {
        if("self".equals(liveGoodsBean.goodsFrom())){
            if(liveGoodsBean instanceof SelfGoodsResult.GoodsBean){
                return ((SelfGoodsResult.GoodsBean) liveGoodsBean).img;
            }else if(liveGoodsBean instanceof ShopMallGoodsBean){
                return ((ShopMallGoodsBean) liveGoodsBean).img;
            }
            return liveGoodsBean.goodImage();
        }else if("tb".equals(liveGoodsBean.goodsFrom())){
            if(liveGoodsBean instanceof TaobaoGuestBean.TaobaoGuesChildtBean){
                return ((TaobaoGuestBean.TaobaoGuesChildtBean) liveGoodsBean).getPict_url();
            }
            return liveGoodsBean.goodImage();
        }else if("jd".equals(liveGoodsBean.goodsFrom())){
            if(liveGoodsBean instanceof JdGoods){
                return ((JdGoods) liveGoodsBean).img;
            }
            return liveGoodsBean.goodImage();
        }else if("pdd".equals(liveGoodsBean.goodsFrom())){
            if(liveGoodsBean instanceof PDDBean){
                return ((PDDBean) liveGoodsBean).getGoods_thumbnail_url();
            }else if(liveGoodsBean instanceof PddCollectResult.GoodsBean){
                return ((PddCollectResult.GoodsBean) liveGoodsBean).goodImage();
            }
            return liveGoodsBean.goodImage();
        }else if("vip".equals(liveGoodsBean.goodsFrom())){
            if(liveGoodsBean instanceof VIPBean){
                return ((VIPBean) liveGoodsBean).getGoodsThumbUrl();
            }
            return liveGoodsBean.goodImage();
        }else{
            return "";
        }
    }

    /**
     * Serialises {type, goods: {goods_id, from, index}}, with the index stored as a string.
     */
    static public String analysisExplainGoods(LiveGoodsBean bean, int index, String type){
        ExplainGoodsBean explainGoodsBean=new ExplainGoodsBean();
        ExplainGoodsBean.Bean bean2=new ExplainGoodsBean.Bean();
        bean2.setGoods_id(bean.goodsId());
        bean2.setFrom(bean.goodsFrom());
        bean2.setIndex(""+index);
        explainGoodsBean.setType(type);
        explainGoodsBean.setGoods(bean2);
        return GsonUtil.GsonString(explainGoodsBean).toString();
    }

    /**
     * A null or empty source and "self" get the self-goods icon. Any unrecognised source,
     * including "vip", gets the same icon as "pdd".
     */
    static public int getResource(String from){
        if (TextUtils.isEmpty(from)){
            return R.mipmap.icon_self_good;
        }else if (from.equals("self")){
            return R.mipmap.icon_self_good;
        }else if (from.equals("tb")){
            return R.mipmap.icon_taobao;
        }else if (from.equals("jd")){
            return R.mipmap.icon_jd;
        }else if (from.equals("pdd")){
            return R.mipmap.icon_pdd;
        }else {
            return R.mipmap.icon_pdd;
        }
    }

    /**
     * 获取商品下标
     */
    public static int getGoodsIndex(List<GoodsBean> list ,JSONObject jsonObject){
        try{
            // The sent index is tried first. If the item there matches both from and goods_id,
            // that index is returned; otherwise the whole list is scanned for the first match. For
            // example, index 2 with the item now at position 0 returns 0.
            int num = Integer.parseInt(jsonObject.getJSONObject("goods").getString("index")) ;
            if(list.size() > num){
                String from = jsonObject.getJSONObject("goods").getString("from");
                String goods_id = jsonObject.getJSONObject("goods").getString("goods_id") ;
                if(list.get(num).from.equals(from) && list.get(num).goods_id.equals(goods_id)){
                    return num ;
                }else{
                    for (int i = 0; i <list.size(); i++){
                        if(list.get(i).from.equals(from) && list.get(i).goods_id.equals(goods_id)){
                            return i ;
                        }
                    }
                    // When nothing matches, the item at the sent index is flagged with is_explain
                    // "load" and -1 follows.
                    list.get(num).is_explain = "load" ;
                }
            }
            // An index at or past the list size returns -1 without scanning or flagging. Any
            // exception, such as a missing key or a negative index, also yields -1.
            return -1 ;
        }catch (Exception e){
            return -1 ;
        }
    }
}
