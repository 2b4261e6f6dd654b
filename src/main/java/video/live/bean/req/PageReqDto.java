/*
 * Sets page from the constructor after LoginKeyBean's initializer has read login_key.
 */
package video.live.bean.req;

public class PageReqDto extends LoginKeyBean{

	public PageReqDto(int p){
		page = p;
	}

	public int page;


}
