package video.live.bean.goods.taobao;

import video.live.bean.TokenBean;

public class TbGoodsListReqDto extends TokenBean {

	public String keyWords; //关键字搜索 或 网址url
	public int page;
	/**
	 * page and limit have no defaults here, so both stay 0 until the caller sets them.
	 */
	public int limit;
	public int sort_type; //排序类型： 1：code比例升序 2：code比例降序 3销量比例升序 4销量比例降序 5信誉比例升序 6信誉比例降序 7态度比例升序 8态度比例降序 9物流比例升序 10物流比例降序
}
