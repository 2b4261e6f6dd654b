package com.pelvarel.main.my;

/**
 * What is left of the first order screen: the order type it shows (1 my orders, 2 direct
 * invites, 3 indirect invites, 4 team), which the older order adapters read to hide the rate of
 * other people's orders. The order lists are MyOrderActivity2 now.
 */
public class MyOrderActivity {
    public static int CURRENT_ORDER_TYPE = 1;
}
