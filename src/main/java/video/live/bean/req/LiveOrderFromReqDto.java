package video.live.bean.req;

import video.live.bean.TokenBean;

/**
 * Both fields are Strings, so pay_method codes are text such as "4".
 */
public class LiveOrderFromReqDto extends TokenBean {

	//order_num	1 / 必填			阿里支付订单标识
	public String order_num;

	//pay_method	1 / 必填	一码通/余额/第三方支付/微信/支付宝/	1为一码通  2为积分支付 3为混合支付 4为支付宝支付 5为微信支付
	public String pay_method;

}
