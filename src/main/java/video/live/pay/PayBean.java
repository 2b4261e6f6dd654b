package video.live.pay;

/**
 * One payment method row. The tag is what the server calls the method; the id is the app's
 * number for it: 1 balance, 2 wxpay, 3 alipay, 4 int_wx, 5 int_ali, 6 paypal, 0 anything else.
 */
public class PayBean {

    private String payTag;
    private int payId;

    public String getPayTag() {
        return payTag;
    }

    /**
     * Also sets the id. "banlance" is taken as balance, as the pay sheets do.
     */
    public void setPayTag(String payTag) {
        this.payTag = payTag;
        if ("balance".equals(payTag) || "banlance".equals(payTag)) {
            payId = 1;
        } else if ("wxpay".equals(payTag)) {
            payId = 2;
        } else if ("alipay".equals(payTag)) {
            payId = 3;
        } else if ("int_wx".equals(payTag)) {
            payId = 4;
        } else if ("int_ali".equals(payTag)) {
            payId = 5;
        } else if ("paypal".equals(payTag)) {
            payId = 6;
        } else {
            payId = 0;
        }
    }

    public int getPayId() {
        return payId;
    }
}
