/*
 * Runs the invite screen: it builds a referral link from a stored base address and the user's uid,
 * and shows server-fetched banner cards in a horizontal list that the adapter turns into a
 * shareable image. The invite button takes the current card's bitmap from the adapter and opens a
 * share panel, whose buttons send that bitmap to QQ, Qzone or WeChat, save it to the gallery, or
 * copy the link. The bitmap field is the shared state: it is set only by the invite button, so it
 * must be pressed before any share button has an image. Each successful share logs an analytics
 * count event and hides the panel.
 */
package com.pelvarel.main.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.example.commonbase.http.HttpErrorHand;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.PelvaRelApp;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.InviteAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.BannerBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.utils.ImgUtils;
import com.pelvarel.main.utils.WxUtil;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import video.live.manager.UserManager;

/**
 * Acts as the click listener for every button on the screen, dispatching on view id in onClick;
 * the Tencent IUiListener callbacks are left empty.
 */
public class MyShareUrlActivity extends BaseActivity implements IUiListener, View.OnClickListener {

    TextView tvTitle;
    TextView tv_left;
    RecyclerView recyclerView;
    View overlayView;
    LinearLayout llShare;

    private TextView txt_finish;
    private TextView btn_copy;
    private TextView btn_invite;
    private TextView copy_friends_qq;
    private TextView copy_friends_cicle_zone;
    private TextView copy_friends_cicle_btn;
    private TextView copy_friends_btn;
    private TextView copy_friends_cicle_download;
    private TextView copy_taobao_btn;


    /**
     * Referral link built in initData; it is both handed to the adapter and copied to the
     * clipboard by btn_copy.
     */
    private String url;

    /**
     * Bounds for the vertical card scale: a card shrinks to 95% of its height at the screen edges
     * and reaches 100% when centered.
     */
    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.95f;
    /**
     * Captured from the adapter by btn_invite and reused by every share button until the next
     * press; it stays null before that first press.
     */
    private Bitmap bitmap;
    private int mMinWidth;
    private int mScreenWidth;
    private LinearLayoutManager mLinearLayoutManager;
    private InviteAdapter adapter;


    /**
     * The same list instance is given to the adapter, so getBanner refills it in place rather than
     * replacing it, letting notifyDataSetChanged see the new items.
     */
    private List<BannerBean> list = new ArrayList<>();


    @Override
    protected void initUI() {
        setContentView(R.layout.ac_invite);
        tvTitle = findViewById(R.id.tv_title);
        tv_left = findViewById(R.id.tv_left);
        recyclerView = findViewById(R.id.recyclerView);
        overlayView = findViewById(R.id.view_zz);
        llShare = findViewById(R.id.ll_share);
        findViewById(R.id.txt_finish).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.copy_friends_qq).setOnClickListener(this);
        findViewById(R.id.copy_friends_cicle_zone).setOnClickListener(this);
        findViewById(R.id.view_zz).setOnClickListener(this);
        findViewById(R.id.copy_friends_cicle_btn).setOnClickListener(this);
        findViewById(R.id.copy_friends_btn).setOnClickListener(this);
        findViewById(R.id.copy_friends_cicle_download).setOnClickListener(this);

        // Label text comes from wordStr fields rather than from the layout's resources.
        tvTitle.setText(wordStr.invite_friends_1);
        tv_left.setVisibility(View.VISIBLE);

        btn_copy = findViewById(R.id.btn_copy);


        btn_copy.setText(wordStr.invite_friends_9);

        btn_invite = findViewById(R.id.btn_invite);
        btn_invite.setText(wordStr.invite_friends_10);

        copy_taobao_btn = findViewById(R.id.copy_taobao_btn);
        copy_taobao_btn.setText(wordStr.invite_friends_11);

        copy_friends_cicle_btn = findViewById(R.id.copy_friends_cicle_btn);
        copy_friends_cicle_btn.setText(wordStr.invite_friends_12);

        copy_friends_btn = findViewById(R.id.copy_friends_btn);
        copy_friends_btn.setText(wordStr.invite_friends_13);

        copy_friends_qq = findViewById(R.id.copy_friends_qq);
        copy_friends_qq.setText(wordStr.invite_friends_14);

        copy_friends_cicle_zone = findViewById(R.id.copy_friends_cicle_zone);
        copy_friends_cicle_zone.setText(wordStr.invite_friends_15);

        copy_friends_cicle_download = findViewById(R.id.copy_friends_cicle_download);
        copy_friends_cicle_download.setText(wordStr.invite_friends_16);


        txt_finish = findViewById(R.id.txt_finish);
        txt_finish.setText(wordStr.address_str_12);

        // Starts the banner request; its results reach the screen through the list and adapter set
        // up in initData.
        getBanner();
    }

    @Override
    protected void initData() {
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfoBean();
        // Uses the "share_url_vip" base only when user info exists and is_share_vip is exactly
        // "Y"; otherwise it uses "share_url_register". For a base B and stored uid 42 the link
        // becomes B + "/wap.php/UserAccount/register/referrer_id/42".
        if (userInfoBean != null && "Y".equals(userInfoBean.user_msg.is_share_vip)) {
            url = SPUtils.getStringData(PelvaRelApp.getInstance().getAppContext(), "share_url_vip", "") + "/wap.php/UserAccount/register/referrer_id/" + SPUtils.getStringData(MyShareUrlActivity.this, "uid", "");
        } else {
            url = SPUtils.getStringData(PelvaRelApp.getInstance().getAppContext(), "share_url_register", "") + "/wap.php/UserAccount/register/referrer_id/" + SPUtils.getStringData(MyShareUrlActivity.this, "uid", "");
        }

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // 28% of the screen width, e.g. 302 px on a 1080 px wide screen.
        mMinWidth = (int) (mScreenWidth * 0.28f);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the referral link and the shared list, which is still empty until
        // the banner response arrives.
        adapter = new InviteAdapter(MyShareUrlActivity.this, url, list);
        recyclerView.setAdapter(adapter);
        // The scaling listener is attached only on API 23 and above; on older devices the cards
        // keep their full height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.setOnScrollListener(mOnScrollListener);
        }

    }

    @Override
    protected void initListener() {


    }


    // Scales each card vertically by how close it is to the horizontal center of the screen
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // For each visible card, start is its gap to the left edge and end its gap to the
            // right edge. The ratio min/max is 1 when the card is centered and falls toward 0 as
            // it nears an edge. Example on a 1080 px screen: a card spanning 240 to 840 gives
            // 240/240 = 1 and scale 1.0; one spanning 100 to 700 gives 100/380 ≈ 0.263 and scale
            // 0.95 + 0.263 × 0.05 ≈ 0.963.
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // The cast requires every item's root view to be a LinearLayout; any other root
                // throws ClassCastException here.
                LinearLayout child = (LinearLayout) recyclerView.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int start = child.getLeft();
                int end = mScreenWidth - child.getRight();
                int max = Math.max(start, end);
                int min = Math.min(start, end);
                float scale = 0;

                // A card partly off screen has a negative gap, so its ratio stays 0 and it gets
                // the minimum scale of 0.95.
                if (start >= 0 && end >= 0) {
                    scale = (float) min / (float) max;
                }

                float scaleXY = MIN_SCALE + Math.abs(scale) * (MAX_SCALE - MIN_SCALE);

                child.setLayoutParams(layoutParams);
                child.setScaleY(scaleXY);
            }
        }
    };

    private void getBanner() {
        RequestParams params = new RequestParams();
        // Asks for banner category 4, filtered by the stored agent_id, which defaults to an empty
        // string.
        params.put("cat_id", 4);
        try {
            params.put("agent_id", SPUtils.getStringData(MyShareUrlActivity.this, "agent_id", ""));
        } catch (Exception e) {

        }
        HttpUtils.post(Constants.GET_BANNER, params, new onOKJsonHttpResponseHandler<BannerBean>(new TypeToken<Response<BannerBean>>() {
        }) {

            @Override
            public void onSuccess(int statusCode, Response<BannerBean> response) {
                // On a successful response the list contents are replaced and the adapter is
                // refreshed. Server-reported failures are passed with their code and message to
                // HttpErrorHand, and the list is left unchanged.
                if (response.isSuccess()) {
                    list.clear();
                    list.addAll(response.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    HttpErrorHand.inspectRequest(response.getCode(), response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Transport failures only show the throwable's message as a toast; the list keeps
                // its previous contents.
                MyShareUrlActivity.this.showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the dimmed overlay and pressing the finish button both close the share panel in
        // the same way.
        if (v.getId() == R.id.view_zz) {
            overlayView.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        } else if (v.getId() == R.id.txt_finish) {
            overlayView.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_copy) {
            // Copies the referral link as plain text with the label "text", then confirms with a
            // short toast.
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", url));
            ToastUtils.showShortToast(this, wordStr.home_me_3);

        } else if (v.getId() == R.id.copy_friends_qq) {
            // A null launch intent means QQ is not installed, so the branch stops with a toast
            // before touching the bitmap.
            PackageManager packageManager = getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
            if (launchIntent == null) {
                T.showShort(this, wordStr.invite_friends_2);
                return;
            }

            // ImgUtils signals failure with an empty path. The bitmap is then also inserted into
            // MediaStore, because the share intent needs the content Uri it returns, and that call
            // returns null when it fails.
            String path = ImgUtils.saveImageToGallery2(this, bitmap);
            if ("".equals(path)) {
                T.showShort(this, wordStr.invite_friends_3);
                return;
            }
            String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            if (insertedUri == null) {
                T.showShort(this, wordStr.invite_friends_3);
                return;
            }
            // share launches QQ on a background thread, so addTime and the panel hiding run
            // without waiting for QQ to open.
            share(2, Uri.parse(insertedUri));
            addTime();

            overlayView.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        } else if (v.getId() == R.id.copy_friends_cicle_zone) {
            PackageManager packageManager = getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.qzone");
            if (launchIntent == null) {
                T.showShort(this, wordStr.invite_friends_4);
                return;
            }

            String path = ImgUtils.saveImageToGallery2(this, bitmap);
            if ("".equals(path)) {
                T.showShort(this, wordStr.invite_friends_3);
                return;
            }
            String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            if (insertedUri == null) {
                T.showShort(this, wordStr.invite_friends_3);
                return;
            }
            share(3, Uri.parse(insertedUri));
            addTime();

            overlayView.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        } else if (v.getId() == R.id.copy_friends_cicle_btn) {
            PackageManager packageManager = getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (launchIntent == null) {
                T.showShort(this, wordStr.invite_friends_5);
                return;
            }

            // Both WeChat branches check for the WeChat package and hand the bitmap to WxUtil;
            // they differ only in the third argument, 1 here and 0 in the next branch.
            WxUtil.sharePicByBitMap(bitmap, "pyq", 1, this);
            addTime();
            overlayView.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        } else if (v.getId() == R.id.copy_friends_btn) {
            PackageManager packageManager = getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (launchIntent == null) {
                T.showShort(this, wordStr.invite_friends_5);
                return;
            }
            WxUtil.sharePicByBitMap(bitmap, "pyq", 0, this);
            addTime();
            overlayView.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_invite) {
            // Takes whatever bitmap the adapter currently provides. If there is none, a toast is
            // shown and the panel stays hidden; otherwise the overlay and share panel become
            // visible.
            bitmap = adapter.getBitmap();
            if (bitmap == null) {
                showToast(wordStr.invite_friends_6);
                return;
            }

            overlayView.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.copy_friends_cicle_download) {

            // Saving to the gallery reports success or failure by toast, but unlike the share
            // buttons it leaves the panel open and logs no event.
            boolean onOrOff = ImgUtils.saveImageToGallery(this, bitmap);
            if (onOrOff)
                T.showShort(this, wordStr.invite_friends_7);
            else
                T.showShort(this, wordStr.invite_friends_8);
        } else if (v.getId() == R.id.tv_left) {
            finish();
        }
    }


    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }


    /**
     * Records a "copy_invite" count event with JAnalytics after each share attempt that passes its
     * checks.
     */
    private void addTime() {
        JAnalyticsInterface.onEvent(this, new CountEvent("copy_invite"));
    }

    /**
     * Builds an explicit ACTION_SEND intent for an image stream. Type 2 targets QQ, type 3 Qzone,
     * and 0 or 1 two WeChat screens; any other type leaves the component null, so the system
     * resolves the target. The intent is started from a new thread.
     */
    private void share(final int type, final Uri b) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                ComponentName comp = null;
                if (type == 2) {
                    comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                } else if (type == 3) {
                    comp = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                } else if (type == 0 || type == 1) {
                    if (type == 0) {
                        comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    } else comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                }
                intent.setComponent(comp);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");

                intent.putExtra(Intent.EXTRA_STREAM, b);
                intent.putExtra("Kdescription", "");
                // Stores the "share_zd" flag as "Y" before launching the target, then logs a
                // separate "tb_share_goods" event after the launch call.
                SPUtils.saveStringData(getApplicationContext(), "share_zd", "Y");
                startActivity(intent);
                JAnalyticsInterface.onEvent(MyShareUrlActivity.this, new CountEvent("tb_share_goods"));
            }
        }).start();
        // Runs on the caller's thread right after the thread starts, so the panel is hidden before
        // the share target has been launched.
        llShare.setVisibility(View.GONE);
    }


}
