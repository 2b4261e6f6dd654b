package com.pelvarel.main.adapter;

/**
 * A banner row of ShopBannerAdapter; the adapter binds nothing of it.
 */
public class MallBanner {
}
