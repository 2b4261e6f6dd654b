package video.live.bean;

/**
 * Body of the "live_goods" room message that starts or ends explaining a goods:
 * {"type":"start","goods":{"goods_id":"..","from":"tb","index":"3"}}.
 */
public class ExplainGoodsBean {

    private String type;
    private Bean goods;

    public void setType(String type) {
        this.type = type;
    }

    public void setGoods(Bean goods) {
        this.goods = goods;
    }

    public static class Bean {
        private String goods_id;
        private String from;
        /**
         * Position of the goods in the live list, as text.
         */
        private String index;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
