package video.live.bean.req;

public class HandleCollectGoodsCollectReqDto extends GoodsReqDto {
	/**
	 * 收藏状态		取消收藏 → 1	 收藏 → 2

	 */
	public String type;
}
