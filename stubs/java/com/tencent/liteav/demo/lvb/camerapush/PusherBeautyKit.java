package com.tencent.liteav.demo.lvb.camerapush;

/**
 * Stand-in for the beauty-control proxy of Tencent's MLVB demo module (not shipped as a library):
 * the app only passes it around (LiveGoodsManager to BeautyPanel2), so it has no members.
 */
public class PusherBeautyKit {
}
