package video.live.bean.req;

import video.live.bean.TokenBean;

/**
 * Body of the live-room info submit; only the token is sent.
 */
public class SubmitGoodsReqDto extends TokenBean {
}
