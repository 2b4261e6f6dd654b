package com.pelvarel.main.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvarel.main.config.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxUtil {
    private static final int THUMB_SIZE = 150;

    /**
     * Shares an image to WeChat: scene 0 to a chat, 1 to Moments. The transaction is the tag plus
     * the time, so WeChat's reply can be told apart.
     */
    public static void sharePicByBitMap(Bitmap bitmap, String tag, int scene, Context context) {
        if (bitmap == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        int thumbHeight = Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()));
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, thumbHeight, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = tag + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
