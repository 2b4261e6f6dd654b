/*
 * Extends TokenBean with a single file_id string field.
 */
package video.live.bean.req;

import video.live.bean.TokenBean;

public class GetAttentionDataReqDto2 extends TokenBean {

	public String file_id;

}
