package video.live.bean.res;

import android.view.View;

import java.io.Serializable;

public class GiftBean implements Serializable {


    /**
     * gift_name :
     * page : 1
     * gift_id : a82b62f3488f40a1b915b4af90a6bc4a
     * gift_url :
     * gift_cover :
     * gift_price : 0
     * gift_luxury : 0
     * <p>
     * <p>
     * "gift_name": "名贵",
     * "gift_num": [ "1", "5", "10", "99" ],
     * "page": 1,
     * "gift_id": "f04006fda54a11e9a02ef020185fa20b",
     * "gift_url": "",
     * "gift_cover": "",
     * "gift_price": "0",
     * "gift_luxury": "0"
     */

    public String gift_name;
    public int page;
    public String gift_id;
    public String gift_url;
    public String gift_cover;
    public String gift_price;
    public String gift_luxury;

    /**
     * Client-side selection state; not part of the sample response.
     */
    public boolean checked;

    public int[] gift_num;
    /**
     * transient, so Java serialization skips the view. After deserialization getView returns null
     * until setView is called again.
     */
    private transient View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
