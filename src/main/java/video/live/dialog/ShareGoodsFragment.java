/*
 * Bottom-anchored share dialog that shows a goods card (image, prices, coupon, name, sharer avatar
 * and nickname, QR code) and lets the user send a snapshot of it or save it to the gallery.
 * setShareData must run before the dialog's activity is created, because onActivityCreated reads
 * the stored fields, wordStr and mContext to fill the views. When type is "self" the QR code is an
 * image fetched through UserHttpUtils; otherwise it is generated locally from goodsUrl. On a share
 * or save click, getSharePicture draws the share_group view into a bitmap, which startSharePicture
 * hands to WxUtil or which is written to the gallery.
 */
package video.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.ImgUtils;
import com.pelvarel.main.utils.WxUtil;
import com.pelvarel.main.utils.ZxingUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import video.live.bean.res.ShareResult;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;

/**
 * 分享商品
 */
public class ShareGoodsFragment extends AbsDialogFragment implements View.OnClickListener {

    private View ll_wechat;
    private View ll_wechat_friends_circle;
    private View ll_qq;
    private View ll_qq_zone;
    /**
     * Coupon label, struck-through original price and current price; which of them are visible
     * depends on quanStr in onActivityCreated.
     */
    private TextView quan, original_price, price;
    private View save;
    /**
     * Context passed in through setShareData, not the fragment's own; it is used for image
     * loading, preferences, toasts, package checks and starting the login screen.
     */
    private Context mContext;


    private String goodsImg;//商品图片

    private String goodsUrl;//分享的URL

    /**
     * Raw price strings; they are appended after a prefix with no number formatting, so they
     * appear exactly as passed in.
     */
    private String price1;
    private String price1Original;
    /**
     * Coupon amount; empty or "0" means no coupon and hides both the coupon and the original-price
     * views.
     */
    private String quanStr;
    private String goodsName;
    private TextView tv_shop_name;
    private String headUrl;
    private String nameStr;
    /**
     * Only the value "self" switches the QR code to a server image for goodId; any other value,
     * including null, falls back to a code built from goodsUrl.
     */
    private String type;
    private String goodId;
    RoundedImageView round_img2;
    TextView nick_name;
    ImageView iv_qr_code;
    RoundedImageView round_img;
    private View share_group;



    /**
     * Localized UI strings taken from the app instance in setShareData; every label and toast in
     * this dialog reads from it.
     */
    private WordStr wordStr;
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_goods;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    /**
     * Only stores the data and touches no views; call it before the dialog is shown, since
     * onActivityCreated fills the views from these fields.
     */
    public void setShareData(Context context, String goodsImg, String goodsUrl, String price1, String price1Original, String quanStr, String goodsName, String headUrl, String nameStr, String type, String goodId) {
        wordStr = APP.getInstance().getWordStr();
        mContext = context;
        this.goodsImg = goodsImg;
        this.goodsUrl = goodsUrl;
        this.price1 = price1;
        this.price1Original = price1Original;
        this.quanStr = quanStr;
        this.goodsName = goodsName;
        this.headUrl = headUrl;
        this.nameStr = nameStr;
        this.type = type;
        this.goodId = goodId;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Full-screen window anchored to the bottom, so the sheet slides up with the bottom-to-top
        // animation.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ll_wechat = findViewById(R.id.ll_wechat);
        ll_wechat_friends_circle = findViewById(R.id.ll_wechat_friends_circle);
        ll_qq = findViewById(R.id.ll_qq);
        ll_qq_zone = findViewById(R.id.ll_qq_zone);
        quan = (TextView) findViewById(R.id.quan);
        save = findViewById(R.id.save);
        share_group = findViewById(R.id.share_group);

        ll_wechat.setOnClickListener(this);
        ll_wechat_friends_circle.setOnClickListener(this);
        ll_qq_zone.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);


        ll_wechat.setOnClickListener(this);

        save.setOnClickListener(this);

        round_img = (RoundedImageView) findViewById(R.id.round_img);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        price = (TextView) findViewById(R.id.price);
        original_price = (TextView) findViewById(R.id.original_price);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);

        round_img2 = (RoundedImageView) findViewById(R.id.round_img2);
        nick_name = (TextView) findViewById(R.id.nick_name);


        TextView tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_wx.setText(wordStr.invite_friends_13);
        TextView tv_pyq = (TextView) findViewById(R.id.tv_pyq);
        tv_pyq.setText(wordStr.invite_friends_12);
        TextView tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_qq.setText(wordStr.invite_friends_14);
        TextView tv_qq_zone = (TextView) findViewById(R.id.tv_qq_zone);
        tv_qq_zone.setText(wordStr.invite_friends_15);
        TextView tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setText(wordStr.invite_friends_16);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        cancel.setText(wordStr.address_str_13);

        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(wordStr.invite_friends_17);


        // Needs mContext to be non-null here, which is another reason setShareData has to come
        // first.
        Glide.with(mContext)
                .load(goodsImg)
                .into(round_img);

        // Example: quanStr "0" hides the coupon and original price and, for price1 "25", shows "¥
        // 25"; quanStr "5" shows the coupon label with 5, the original price struck through if
        // given, and the price with the localized prefix and currency unit.
        if(TextUtils.isEmpty(quanStr) || quanStr.equals("0")){
            quan.setVisibility(View.INVISIBLE);
            original_price.setVisibility(View.INVISIBLE);
            if(!TextUtils.isEmpty(price1)){
                price.setText("¥ " + price1);
            }
        }else{
            quan.setVisibility(View.VISIBLE);
            quan.setText(wordStr.home_follow_11 + " " + quanStr + wordStr.home_follow_4);
            if(!TextUtils.isEmpty(price1Original)){
                original_price.setVisibility(View.VISIBLE);
                original_price.setText(wordStr.home_follow_5 + " " + wordStr.unit_amount + price1Original);
                // ORs in the strike-through flag, so the paint keeps any flags it already had.
                original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
            if(!TextUtils.isEmpty(price1)){
                price.setText(wordStr.goods_str32 + " " + wordStr.unit_amount + price1);
            }

        }
        if(!TextUtils.isEmpty(goodsName)){
            tv_shop_name.setText(goodsName);
        }
        ImgLoader.displayAvatar(mContext, headUrl, round_img2);
        if(!TextUtils.isEmpty(nameStr)){
            nick_name.setText(nameStr);
        }

        // The request sends type, goodId and the saved token (empty string if none is stored); the
        // image loads only on a successful result, and a failure leaves the QR view unchanged.
        if(!TextUtils.isEmpty(type) && "self".equals(type)){
            String token = SPUtils.getStringData(mContext, "token", "");
            UserHttpUtils.handleGoodsShare(type, goodId, token, new CallBack() {
                @Override
                public void onRequested(ResultInfo resultInfo, Object data) {
                    if(resultInfo.isSucceed()){
                        // The result is cast to ShareResult, so this request is expected to yield
                        // that type.
                        String img = ((ShareResult)resultInfo).data.img;
                        Glide.with(mContext)
                                .load(img)
                                .into(iv_qr_code);

                    }
                }
            }, 1002);
        }else{
            // Encodes the URL into a QR bitmap; with an empty URL the QR view is left as the
            // layout set it.
            if(!TextUtils.isEmpty(goodsUrl)){
                iv_qr_code.setImageBitmap(ZxingUtils.createBitmap(goodsUrl));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.goodsImg = "";
        this.goodsUrl = "";
        this.price1 = "";
        this.price1Original = "";
        this.quanStr = "";
        this.goodsName = "";
        this.headUrl = "";
        this.nameStr = "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel is checked before the login gate, so a logged-out user can still close the
        // dialog.
        if (id == R.id.cancel) {
            dismiss();
            return;
        }

        // Every other action needs a logged-in user; otherwise the welcome screen opens and the
        // dialog stays up.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(mContext,  WelActivity.class));
            return;
        }

        if (id == R.id.ll_wechat) {
            // A null launch intent means the package is not installed or has nothing to launch, so
            // the user gets a toast instead of a share attempt.
            if (mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                ToastUtil.showShortCenter(wordStr.invite_friends_5);
                return;
            }
            // 0 is passed for the chat button and 1 for the friends-circle button below; WxUtil
            // receives it as the share target.
            startSharePicture(0);
        } else if (id == R.id.ll_wechat_friends_circle) {
            if (mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
                ToastUtil.showShortCenter(wordStr.invite_friends_5);
                return;
            }
            startSharePicture(1);
        } else if (id == R.id.save) {
            // Saving uses the same snapshot as sharing; the success toast appears only when the
            // gallery write returns true.
            boolean savePicture = ImgUtils.saveImageToGallery(mContext, getSharePicture());
            if (savePicture) {
                T.showShort(mContext, wordStr.invite_friends_7);
            }
        }

    }


    /**
     *  分享图片到微信好友、朋友圈
     */
    private void startSharePicture(int screen) {
        // A null bitmap means the snapshot failed; the user is told and the dialog closes.
        Bitmap sharePicture = getSharePicture();
        if (sharePicture == null) {
            ToastUtil.showCenterTips(mContext, wordStr.invite_friends_3);
            dismiss();
            return;
        }
        WxUtil.sharePicByBitMap(sharePicture, "shareTag", screen, mContext);
    }


    /**
     *  获取分享的图片
     */
    public Bitmap getSharePicture() {
        L.e("分享：开始获取布局文件并且截图---->start");
        try {
            // Any exception while drawing, such as a zero-sized share_group before layout, is
            // caught and turned into null for the caller to handle.
            Bitmap bitmap = viewConversionBitmap(share_group);
            return bitmap;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap; createBitmap throws
     * when the width or height is 0, and getSharePicture catches that. At 4 bytes per pixel, a
     * 1080x1600 view takes about 6.9 MB.
     */
    private static Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.draw(c);
        return bmp;
    }


    @Override
    protected boolean canCancel() {
        return true;
    }


}
