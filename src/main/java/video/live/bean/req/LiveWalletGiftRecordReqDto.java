/*
 * Pages wallet income records by type, all three values held as strings.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class LiveWalletGiftRecordReqDto extends TokenBean {
	//type	1	1=总收入  2=礼物收入  3=门票收入
	public String type;
	public String page;
	public String limit;
}
