/*
 * Carries a room_id together with a cover URL and room name.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class CoverNameReqDto extends TokenBean {

	public String room_id;
	public String cover_url;
	public String room_name;

}
