package video.live.bean.goods.jd;

import video.live.bean.TokenBean;

public class JdGoodsListReqDto extends TokenBean {
	public String jingdong_id;
	public String keyword; //查询关键词 可以为商品Id 例如：7256157 也可以为关键词 例如：男装
	public int page;
	public int type; //1 搜索  2 首页
	public String price_start;
	public String price_end;
	public String so; // 排序值 1销量排序-降序 2 销量排序-升序  3 价格排序-降序 4 价格排序-升序 5 佣金排序-降序 6 佣金排序-升序 7 隐藏优惠券商品
	public String goods_new_type; //新品类型：0全部,1京东超市,2数码家电,3服饰内衣
	/**
	 * Ten items per page unless changed. page has no default and stays 0 until set.
	 */
	public int limit = 10;

}
