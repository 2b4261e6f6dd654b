/*
 * Full-screen share dialog that builds a share card from server data, captures it as a bitmap and
 * hands it to WxUtil as a share to a single friend (0) or to the friends circle (1), then records
 * the share. Callers set the context and ids with setShareData, and can also set a red id, an ad
 * flag and a ShareListener for loading, error and success events. A share tap checks login, the
 * ids and whether the target app can be launched. startSharePicture then fetches the card data and
 * fills the views, waits two seconds and calls onHandlershare. That method captures and shares the
 * card and, when short_id is present, reports the share with handleTransiter before signalling
 * success.
 */
package video.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.login.WelActivity;
import com.pelvarel.main.utils.WxUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import video.live.bean.req.ShareNumReqDto;
import video.live.bean.req.ShareReqDto;
import video.live.bean.res.ShareResult;
import video.live.http.UserHttpUtils;
import video.live.listener.ShareListener;
import video.live.manager.UserManager;

/**
 * 分享弹出框
 */

public class ShareFragment extends AbsDialogFragment implements View.OnClickListener {


    /**
     * Filled only by setShareData; clicks, package lookups and image loads all read it, so
     * setShareData has to run before the dialog is used.
     */
    private Context mContext;
    private String short_id;
    private String room_id;
    private View view;
    private ShareListener listener;
    /**
     * Defaults to empty, so share reports send an empty red id unless setRedId was called.
     */
    private String red_id = "";
    /**
     * When true, the share report carries open_ad = 1.
     */
    public boolean isAdv;
    private WordStr wordStr;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void setShareData(Context context, String short_id, String room_id) {
        this.mContext = context;
        this.short_id = short_id;
        this.room_id = room_id;
    }

    public void setRedId(String redId) {
        this.red_id = redId;
    }

    public void setAdver(boolean isAdver) {
        this.isAdv = isAdver;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the other bottom sheets, this window fills the whole screen in height as well as
        // width.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wordStr = APP.getInstance().getWordStr();
        // The card that is captured as the share image; tapping it also closes the dialog.
        view = findViewById(R.id.shareImg);
        ((TextView) findViewById(R.id.tv_changan)).setText(wordStr.invite_friends_17);
        ((TextView) findViewById(R.id.tv_wechat)).setText(wordStr.invite_friends_18);
        ((TextView) findViewById(R.id.tv_pyq)).setText(wordStr.invite_friends_12);
        mRootView.findViewById(R.id.ll_wechat).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_wechat_friends_circle).setOnClickListener(this);
        findViewById(R.id.shareImg).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Users who are not logged in are sent to WelActivity, and the dialog stays open.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(mContext, WelActivity.class));
            return;
        }
        // With neither a short id nor a room id there is nothing to share, so it toasts and
        // closes.
        if (TextUtils.isEmpty(short_id) && TextUtils.isEmpty(room_id)) {
            ToastUtil.showShortCenter(wordStr.invite_friends_3);
            dismiss();
            return;
        }
        if (viewId == R.id.ll_wechat) {
            PackageManager packageManager = mContext.getPackageManager();
            // A null launch intent means the target app is not installed or cannot be launched, so
            // it toasts and the dialog stays open.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null) {
                ToastUtil.showShortCenter(wordStr.invite_friends_5);
                return;
            }
            // 0：分享给微信好友
            startSharePicture(0);
        } else if (viewId == R.id.ll_wechat_friends_circle) {
            PackageManager packageManager = mContext.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null) {
                ToastUtil.showShortCenter(wordStr.invite_friends_5);
                return;
            }
            // 1：分享到朋友圈
            startSharePicture(1);
        } else if (viewId == R.id.shareImg) {
            dismiss();
        }
    }

    /**
     * 开始分享逻辑
     *
     * @param shareImage
     */
    private void startSharePicture(int shareImage) {
        // onLoading is sent before the request; the later paths end in onLoadError or
        // onLoadDismiss, except a successful response with no card view, which sends neither.
        if (listener != null)
            listener.onLoading(wordStr.invite_friends_19);
        // Repeats the id check from onClick so this method also guards itself when called on its
        // own.
        if (TextUtils.isEmpty(room_id) && TextUtils.isEmpty(short_id)) {
            ToastUtil.showShortCenter(wordStr.invite_friends_3);
            if (listener != null)
                listener.onLoadError(wordStr.invite_friends_3);
            return;
        }
        ShareReqDto dto = new ShareReqDto();
        dto.room_id = room_id;
        dto.short_id = short_id;
        UserHttpUtils.handleShare(dto, new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object objs) {
                if (info.isSucceed()) {
                    ShareResult shareRes = (ShareResult) info;
                    if (view != null) {
                        // Fills the card with the main image, QR code, avatar, nickname and title
                        // from the response.
                        ImgLoader.display(mContext, shareRes.data.main_img, (RoundedImageView) view.findViewById(R.id.round_img));
                        ImgLoader.display(mContext, shareRes.data.img, (ImageView) view.findViewById(R.id.iv_qr_code));
                        ImgLoader.displayAvatar(mContext, shareRes.data.avatar, (RoundedImageView) view.findViewById(R.id.round_head));
                        ((TextView) view.findViewById(R.id.tv_name)).setText(shareRes.data.nickname);
                        ((TextView) view.findViewById(R.id.tv_describe)).setText(shareRes.data.title);
                        // Sets the card fully opaque before it is drawn into the bitmap.
                        view.setAlpha(1f);
                        // The two-second wait gives ImgLoader time to finish the images before
                        // capture, but capture runs whether or not they have finished.
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // shareImage passes through unchanged: 0 for a friend, 1 for the
                                // friends circle.
                                onHandlershare(shareImage);
                            }
                        }, 2000);
                    }
                } else {
                    if (listener != null)
                        listener.onLoadError(wordStr.invite_friends_20);
                    dismiss();
                }
            }
        }, 10);
    }

    private void onHandlershare(int shareImage) {
        // Null here means drawing the card threw, and that case is reported as a load error.
        Bitmap sharePicture = getSharePicture();
        if (sharePicture == null) {
            if (listener != null)
                listener.onLoadError(wordStr.invite_friends_20);
            return;
        }
        // Clears the loading state before handing the bitmap off to be shared.
        if (listener != null)
            listener.onLoadDismiss();
        WxUtil.sharePicByBitMap(sharePicture, "shareTag", shareImage, mContext);
        // When a short id exists, the share is reported first, and success and dismiss follow the
        // report's response whatever its result, but only if a listener is set. Room-only shares
        // signal success and close at once.
        if (!TextUtils.isEmpty(short_id)) {
            ShareNumReqDto dto = new ShareNumReqDto();
            dto.short_id = short_id;
            dto.red_id = red_id;
            // open_ad is set only for ad shares; otherwise the request keeps its default.
            if (isAdv) dto.open_ad = 1;
            UserHttpUtils.handleTransiter(dto, new CallBack() {
                @Override
                public void onRequested(ResultInfo info, Object objs) {

                    if (listener != null) {
                        listener.onShareSuccess();
                        dismiss();
                    }

                }
            }, 11);
        } else {
            if (listener != null)
                listener.onShareSuccess();
            dismiss();
        }
    }

    /**
     * 获取分享图片
     *
     * @return
     */
    public Bitmap getSharePicture() {
        // Any exception from drawing is swallowed and returned as null. For example, a card that
        // has not been laid out has width 0, and Bitmap.createBitmap rejects a zero size.
        L.e("分享：" + "开始获取布局文件并且截图---->start");
        Bitmap shareBitmap = null;
        try {
            shareBitmap = viewConversionBitmap(view);
        } catch (Exception e) {

        }
        return shareBitmap;
    }

    /**
     * 将特定的View转换成Bitmap
     *
     * @param v
     * @return
     */
    private static Bitmap viewConversionBitmap(View v) {
        // The bitmap is sized to the view's current layout size at 4 bytes per pixel, so a
        // 1080×1920 card takes 1080×1920×4 = 8,294,400 bytes; draw then renders the view and its
        // children into it.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }
}
