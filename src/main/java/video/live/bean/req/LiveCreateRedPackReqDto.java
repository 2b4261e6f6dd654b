package video.live.bean.req;

import video.live.bean.TokenBean;

/**
 * total and total_amount are ints, so a fractional total amount cannot be set here.
 */
public class LiveCreateRedPackReqDto extends TokenBean {
	//room_id	 	直播间id
	public String room_id;
	//is_status	0	1:普通红包   0等额红包
	public int is_status;
	//type	1	1:用户端发红包     2=用户中心发红包
	public int type;
	//total	10	红包个数
	public int total;
	//total_amount	111	总金额
	public int total_amount;
	//blessing	祝福语	红包祝福语
	public String blessing;
}
