/*
 * Pairs a short_id with a string type code for deletion.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class VideoTopDelReqDto extends TokenBean {

	public String short_id;
	public String type; //文件类型  0表示删除本地存在问题的  2表示问题文件

}
