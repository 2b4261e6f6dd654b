// Stand-in for the JD union open-API response beans (goods query), which no registry here serves: plain beans, only the members this app calls.
package jd.union.open.goods.query.response;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    private Coupon[] couponList;

    public Coupon[] getCouponList() {
        return couponList;
    }
}
