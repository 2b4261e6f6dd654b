package com.pelvarel.main.bean;

import java.util.List;

/**
 * Pairs a cart count with a list of ShopMallGoodsBean records.
 */
public class ShopMallGoodsBean2 {


    public int cart_num;
    public List<ShopMallGoodsBean> list;
}
