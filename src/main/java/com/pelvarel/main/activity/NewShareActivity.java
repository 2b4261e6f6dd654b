/*
 * Builds the product-sharing screen. The intent extras fill in the product name, the prices, an
 * income line and token text, and the user ticks a main image plus up to six grid images. The
 * ticked bitmaps can be copied, saved to the gallery, or sent to a messaging app by type code 0 to
 * 3. When a num_iid extra is present, a product request fills the share_fl poster layout with
 * coupon, prices and a QR code, renders it one second later, saves it and swaps it in as the main
 * image. File names from the last send are kept in tempList, and the share_zd preference set to
 * "Y" makes onDestroy delete their media-store rows.
 */
package com.pelvarel.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.WordUtil;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.NormalAdapter;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.PromotionDetailsBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.ShareBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.utils.ImgUtils;
import com.pelvarel.main.utils.StringUtils;
import com.pelvarel.main.utils.WxUtil;
import com.pelvarel.main.utils.ZxingUtils;
import com.loopj.android.http.RequestParams;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewShareActivity extends BaseActivity implements IUiListener, View.OnClickListener{
    TextView tvTitle;
    TextView tvLeft;
    TextView txtShouyi;
    TextView txtGoodsName;
    TextView txtOnPrice;
    TextView txtAfterPrice;
    TextView txtLastShouyi;
    TextView txtLastTkp;
    CheckBox checks;
    ImageView img;
    RecyclerView imgGrid;
    LinearLayout bottom;
    CheckBox imgCheck;
    View viewZz;
    LinearLayout llShare;
    ImageView iv;
    FrameLayout share_fl;
    TextView title_share_tv;
    TextView tv_for_share;
    TextView after_coupon_share_tv;
    TextView price_share_tv;
    ImageView erweima_tv;
    TextView hh2;

    /**
     * Backing list for the grid adapter. initData fills it once with up to six entries, each built
     * with flag "N" and one entry of urls.
     */
    private List<ShareBean> shareBeans = new ArrayList<>();
    private NormalAdapter adapter;
    private PromotionDetailsBean data;
    /**
     * Decoded main image used for sharing. It stays null until a Glide load finishes, and
     * getBitmap skips it while it is null. A successful product request later replaces it with the
     * rendered poster.
     */
    private Bitmap mainBit = null;
    private List<String> urls;
    /**
     * Product id from the intent. It stays null unless the num_iid extra is present and non-empty,
     * and only then does getGoodsMsgRequest post it.
     */
    private String num_iid = null;

    @Override
    protected void initUI() {

        setContentView(R.layout.ac_newshare);
        tvLeft = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        txtShouyi = findViewById(R.id.txt_shouyi);
        txtGoodsName = findViewById(R.id.txt_goods_name);
        txtOnPrice = findViewById(R.id.txt_on_price);
        txtAfterPrice = findViewById(R.id.txt_after_price);
        txtLastShouyi = findViewById(R.id.txt_last_shouyi);
        txtLastTkp = findViewById(R.id.txt_last_tkp);
        checks = findViewById(R.id.checks);
        checks.setText(WordUtil.getString(R.string.account_income16, Constants.APP_NAME));
        img = findViewById(R.id.img);
        imgGrid = findViewById(R.id.img_grid);
        bottom = findViewById(R.id.bottom);
        imgCheck = findViewById(R.id.img_check);
        viewZz = findViewById(R.id.view_zz);
        llShare = findViewById(R.id.ll_share);
        iv = (ImageView) findViewById(R.id.iv);
        share_fl = (FrameLayout) findViewById(R.id.share_fl);
        title_share_tv = (TextView) findViewById(R.id.title_share_tv);
        tv_for_share = (TextView) findViewById(R.id.tv_for_share);
        after_coupon_share_tv = (TextView) findViewById(R.id.after_coupon_share_tv);
        price_share_tv = (TextView) findViewById(R.id.price_share_tv);
        erweima_tv = (ImageView) findViewById(R.id.erweima_tv);
        hh2 = (TextView) findViewById(R.id.hh2);

        // Every click target registered here, including the back label below, goes to onClick,
        // which dispatches on the view id.
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        findViewById(R.id.copy_taobao_btn).setOnClickListener(this);
        findViewById(R.id.copy_friends_cicle_btn).setOnClickListener(this);
        findViewById(R.id.copy_friends_qq).setOnClickListener(this);
        findViewById(R.id.copy_friends_cicle_zone).setOnClickListener(this);
        findViewById(R.id.copy_friends_btn).setOnClickListener(this);
        findViewById(R.id.view_zz).setOnClickListener(this);

        tvLeft.setOnClickListener(this);

        tvTitle.setText(WordUtil.getString(R.string.system_prompt28));
        tvLeft.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Two-column grid. Items are appended to shareBeans near the end of initData and shown by
        // the notifyDataSetChanged call there.
        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        imgGrid.setLayoutManager(layoutManager);
        adapter = new NormalAdapter(this,shareBeans);
        imgGrid.setAdapter(adapter);
        txtShouyi.setText(WordUtil.getString(R.string.goods_commission10, getIntent().getStringExtra("shouyi")));
        txtGoodsName.setText(getIntent().getStringExtra("name"));
        txtOnPrice.setText(WordUtil.getString(R.string.goods_relevant31, getIntent().getStringExtra("price")));
        txtAfterPrice.setText(WordUtil.getString(R.string.goods_relevant32, getIntent().getStringExtra("after_price")));
        txtLastShouyi.setText(WordUtil.getString(R.string.goods_relevant33, Constants.APP_NAME,getIntent().getStringExtra("shouyi")));
        // The first "¥" in the token becomes "(" and the next becomes ")". For example, "¥abc¥"
        // becomes "(abc)", appended after the common_str33 label.
        txtLastTkp.setText(WordUtil.getString(R.string.common_str33)+getIntent().getStringExtra("kouling").replaceFirst("¥","(").replaceFirst("¥",")"));
        Bundle bundle = getIntent().getBundleExtra("bitmap");
        // urls lists the extra images shown in the grid.
        urls = bundle.getStringArrayList("urls");
        // Base folder for every file name this screen saves, loads or deletes. tempList and
        // saveImgs hold names relative to it, and the product callback rebuilds full paths from
        // it.
        storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "hkxsave/";
        try{
            // If num_iid is absent, getStringExtra returns null and equals throws. The empty catch
            // then swallows it, so no product request is made.
            if(!getIntent().getStringExtra("num_iid").equals("")){
                num_iid = getIntent().getStringExtra("num_iid");
                getGoodsMsgRequest();
            }
        }catch (Exception e){}
        // 加载分享图片
        if(!getIntent().getStringExtra("mainUrl").equals("")) {
            String mainUrl = getIntent().getStringExtra("mainUrl");
            // Loaded into a Bitmap target rather than straight into the view, so the decoded image
            // can also be kept in mainBit for sharing.
            Glide.with(this).load(mainUrl).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    img.setImageBitmap(resource);
                    mainBit = resource;
                }
            });
            Glide.with(this).load(mainUrl).dontAnimate().into(iv);//分享时图片
            Glide.with(this).load(mainUrl).dontAnimate().into(iv);//分享时图片

        }else{
            Glide.with(this).load(new File(storePath+getIntent().getStringExtra("imgurl"))).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    img.setImageBitmap(resource);
                    mainBit = resource;
                }
            });
        }

        // Caps the grid at six images. For example, nine urls give six items and three urls give
        // three.
        for (int i = 0; i < urls.size() && i<6; i++) {
            shareBeans.add(new ShareBean("N",urls.get(i)));
        }
        adapter.notifyDataSetChanged();
        hh2.setText(Constants.APP_NAME);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void initListener() {
        // Toggling this box shows or hides the income line. The btn_copy handler also includes
        // that line in the copied text only while the box is checked.
        checks.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    txtLastShouyi.setVisibility(View.VISIBLE);

                }else{
                    txtLastShouyi.setVisibility(View.GONE);
                }
            }
        });

    }
    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onClick(View view) {
        // One branch per registered id. btn_invite opens the share panel (viewZz overlay plus
        // llShare), and view_zz, the save branch and the share branches close it.
        if(view.getId() == R.id.tv_left){
            finish();
        }
        else if(view.getId() == R.id.btn_copy){//复制文案
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is, line by line: name, price, after-coupon price, the income line
            // only if checks is ticked, a dashed separator, the bracketed token line, and a fixed
            // closing line.
            cm.setPrimaryClip(ClipData.newPlainText("Label", txtGoodsName.getText().toString()+"\n"+txtOnPrice.getText().toString()+"\n"+txtAfterPrice.getText().toString()+"\n"+(checks.isChecked() ? txtLastShouyi.getText().toString()+"\n" : "")+"-----------------------\n"+txtLastTkp.getText().toString()+"\n打开【手机Tao宝】即可查看"));
            T.showShort(this, WordUtil.getString(R.string.common_str34));

            JAnalyticsInterface.onEvent(this, new CountEvent("tb_copy_tkl"));
        }
        else if(view.getId() == R.id.copy_taobao_btn){//保存图片
            // Saves the ticked bitmaps to the gallery. The returned names are not added to
            // tempList, so onDestroy leaves these files in place. The toast appears whatever the
            // save result was.
            saveImgs(getBitmap());
            T.showShort(this, WordUtil.getString(R.string.common_str35));
            viewZz.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);

        } else if(view.getId() == R.id.copy_friends_cicle_btn){//分享微信朋友圈
            // A null launch intent means the package com.tencent.mm is not installed, so the share
            // is refused with a toast.
            if(getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null){
                T.showShort(this, WordUtil.getString(R.string.system_prompt2));

                return;
            }
            List<Bitmap> bitmaps = getBitmap();
            // This target takes at most one image. Two or more show a toast. An empty list still
            // reaches share, which reports it.
            if(bitmaps.size() > 1){
                T.showShort(this, WordUtil.getString(R.string.common_str37));
                return;
            }
            share(1, bitmaps);
        } else if(view.getId() == R.id.copy_friends_btn){//分享微信好友
            if(getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null){
                T.showShort(this, WordUtil.getString(R.string.system_prompt2));
                return;
            }
            share(0, getBitmap());
        }else if(view.getId() == R.id.copy_friends_qq){//分享QQ好友
            if(getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") == null){

                T.showShort(this, WordUtil.getString(R.string.system_prompt3));
                return;
            }

            share(2, getBitmap());
        } else if(view.getId() == R.id.copy_friends_cicle_zone){//分享QQ空间
            if(getPackageManager().getLaunchIntentForPackage("com.qzone") == null){
                T.showShort(this, WordUtil.getString(R.string.system_prompt4));
                return;
            }
            share(3, getBitmap());
        }else if(view.getId() == R.id.view_zz){
            viewZz.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        }else if(view.getId() == R.id.btn_invite){
            viewZz.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Names, relative to storePath, of the files saved for the most recent non-type-1 share. Each
     * share of that kind clears and refills it, and onDestroy uses it for cleanup.
     */
    List<String> tempList = new ArrayList<>();
    /**
     * Stays empty until initData sets it.
     */
    String storePath = "";
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only after a share set the flag to "Y". Each recorded name whose file still exists
        // has its media-store row deleted by DATA path. Then the list is emptied and the flag
        // reset to "N", so a later destroy does nothing.
        if("Y".equals(SPUtils.getStringData(this,"share_zd","N"))){
            if(tempList.size()>0){
                for (int i=0;i<tempList.size();i++){
                    File file = new File(storePath+tempList.get(i));
                    if(file.exists()){
                        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        getContentResolver().delete(uri,MediaStore.Images.Media.DATA+"=?",new String[]{storePath+tempList.get(i)});
                    }
                }
            }
            tempList.clear();
            SPUtils.saveStringData(getApplicationContext(),"share_zd","N");
        }
    }

    /**
     * Type 1 hands the first bitmap to WxUtil. Types 0, 2 and 3 save the bitmaps as files and send
     * them to the target app chosen by an explicit ComponentName. An empty list stops at a toast
     * before anything is saved.
     */
    private void share(final int type, final List<Bitmap> bitmaps){
        if(bitmaps.size() <= 0){
            T.showShort(this, WordUtil.getString(R.string.common_str38));
            return;
        }
        if(type == 1){
            // Moments saves no file, so nothing is added to tempList. The "Y" flag tells onDestroy
            // to remove the MediaStore rows for the names recorded in tempList.
            SPUtils.saveStringData(getApplicationContext(),"share_zd","Y");
            WxUtil.sharePicByBitMap(bitmaps.get(0), "pyq",1,this);

        }else{
            // saveImgs first deletes the media-store rows for the names still in tempList from the
            // previous share, then writes the new files. Only names whose save succeeded come
            // back.
            final List<String> imgUrls = saveImgs(bitmaps);
            // tempList is reset and refilled here, so it holds only this
            // share's files.
            tempList.clear();
            tempList.addAll(imgUrls);
            // The URI lookups and inserts, the flag write and startActivity all run on this worker
            // thread, not the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    ComponentName comp = null;
                    if (type == 2) {
                        comp = new ComponentName("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
                    } else if (type == 3) {
                        comp = new ComponentName("com.qzone","com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                    } else if (type == 0) {
                        comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
                    } else if (type == 1) {
                        comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    }
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/*");
                    // 微信使用媒体库的content Uri，QQ使用文件路径
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    for (int i=0;i<imgUrls.size();i++){
                        // For a type-0 send, getImageContentUri provides the content URIs. The
                        // other types get a Uri parsed from the bare path, with no scheme added.
                        if(type == 0 || type == 1){
                            imageUris.add(getImageContentUri(getApplicationContext(), new File(storePath+imgUrls.get(i))));
                        }else{
                            imageUris.add(Uri.parse(storePath+imgUrls.get(i)));
                        }
                    }

                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    intent.putExtra("Kdescription", "");
                    // Set before launching, so that when this activity is destroyed, onDestroy
                    // removes the rows for the names now in tempList.
                    SPUtils.saveStringData(getApplicationContext(),"share_zd","Y");
                    startActivity(intent);
                    JAnalyticsInterface.onEvent(NewShareActivity.this, new CountEvent("tb_share_goods"));
                }
            }).start();
            // The panel is hidden on the UI thread right away, without waiting for the worker
            // thread.
            viewZz.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        }
    }
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        Uri uri = null;
        // Only the first matching row is used, and the cursor is closed whether or not a row
        // matched.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        // 媒体库中没有时插入一条记录
        if (uri == null) {
            // ContentResolver.insert may return null, and that null is what this method returns.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Deletes the media-store rows for the previous tempList names whose files still exist, then
     * saves each bitmap under a timestamp-derived name. The result lists only the names whose save
     * returned true, in input order.
     */
    private List<String> saveImgs(List<Bitmap> bitmaps){
        if(tempList.size()>0){
            for (int i=0;i<tempList.size();i++){
                File file = new File(storePath+tempList.get(i));
                if(file.exists()){
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    getContentResolver().delete(uri,MediaStore.Images.Media.DATA+"=?",new String[]{storePath+tempList.get(i)});
                }
            }
        }
        List<String> booleans = new ArrayList<>();
        for (int i = 0;i<bitmaps.size();i++){
            // currentTimeMillis() + i is added as a number before the ".jpg" is appended. For
            // example, 1700 with i = 2 gives "1702.jpg", so images in one batch get distinct
            // names.
            String date = System.currentTimeMillis()+i+".jpg";
            if(ImgUtils.saveImageToGallery2(this,bitmaps.get(i),date)) booleans.add(date);
        }
        return booleans;
    }
    /**
     * Collects the images to send. mainBit comes first, if imgCheck is ticked and the image has
     * loaded, followed by each adapter bitmap whose checkbox is ticked and which is non-null. For
     * example, with main ticked and the second of three grid images ticked, the result is
     * [mainBit, grid bitmap 1].
     */
    private List<Bitmap> getBitmap(){
        List<Bitmap> bitmaps = new ArrayList<>();
        if(imgCheck.isChecked() && mainBit != null) {
            bitmaps.add(mainBit);
        }
        List<CheckBox> checkBoxes =  adapter.getCheckBoxes();
        List<Bitmap> bitmapList = adapter.getBitmaps();
        // The loop walks adapter.getBitmaps() and reads the checkbox at the same index, so the two
        // adapter lists must line up index by index and checkBoxes must be at least as long.
        for (int i = 0;i<bitmapList.size();i++){
            if (checkBoxes.get(i).isChecked() && bitmapList.get(i) != null){
                bitmaps.add(bitmapList.get(i));
            }
        }
        return bitmaps;
    }
    /**
     * Posts num_iid to the product endpoint. A successful reply fills the share_fl poster layout
     * and, after a delay, turns it into the new main image.
     */
    private void getGoodsMsgRequest() {
        RequestParams params = new RequestParams();
        String url = Constants.HOME_TBK_GETGOODSMSG_URL;
        params.put("num_iid", num_iid);
        HttpUtils.post(url, params, new onOKJsonHttpResponseHandler<PromotionDetailsBean>(new TypeToken<Response<PromotionDetailsBean>>(){}) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, Response<PromotionDetailsBean> response) {
                // Drops the reply if the activity has already been destroyed, so no views are
                // touched after teardown.
                if(getComeActivity().isDestroyed())return;
                if (response.isSuccess()) {
                    data = response.getData();
                    if (data != null) {
                        // A trailing ".00" is dropped from the coupon, so "10.00" becomes "10"
                        // before the goods_integral9 suffix.
                        tv_for_share.setText(data.getCoupon_amount().replace(".00","") +WordUtil.getString(R.string.goods_integral9));
                        try {
                            // The after-coupon price is the final price minus the coupon, to two
                            // decimals. For example, "39.90" and "10.00" give "¥29.90". If parsing
                            // throws NumberFormatException, the final price alone is shown.
                            after_coupon_share_tv.setText("¥" + String.format("%.2f", StringUtils.doStringToDouble(data.getZk_final_price()) - StringUtils.doStringToDouble(data.getCoupon_amount())));

                        } catch (NumberFormatException e) {
                            after_coupon_share_tv.setText("¥" + String.format("%.2f", StringUtils.doStringToDouble(data.getZk_final_price())));

                        }

                        // The strike-through bit is OR-ed into the existing paint flags, so other
                        // flags already set stay as they are.
                        price_share_tv.getPaint().setFlags(price_share_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        price_share_tv.setText(WordUtil.getString(R.string.goods_relevant20, data.getZk_final_price()));
                        // The QR code encodes the share URL built from SHARE_URL, the product's
                        // num_iid and the stored uid, which defaults to an empty string.
                        erweima_tv.setImageBitmap(ZxingUtils.createBitmap(Constants.SHARE_URL + "/wap.php/Index/share/num_iid/" + data.getNum_iid() + "/uid/" + SPUtils.getStringData(NewShareActivity.this, "uid", "")));
                        // After 1000 ms, whatever share_fl shows at that moment is drawn into a
                        // bitmap and saved. The activity is checked again because it may have been
                        // destroyed during the wait.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(NewShareActivity.this.isDestroyed())return;
                                Bitmap bitmap = BitmapUtils.createViewBitmap(share_fl, NewShareActivity.this);
                                String date = System.currentTimeMillis()+".jpg";

                                if(ImgUtils.saveImageToGallery2(NewShareActivity.this,bitmap,date)){
                                    // The saved poster is read back from storePath and becomes
                                    // both the preview and mainBit. A ticked main image therefore
                                    // shares the poster, not the original picture.
                                    Glide.with(NewShareActivity.this).load(new File(storePath+date)).asBitmap().skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            img.setImageBitmap(resource);
                                            mainBit = resource;
                                        }
                                    });

                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                // On failure, the raw response text is logged and also shown to the user as a
                // toast.
                L.d("lailufail7", res);
                showToast(res);
            }
        });
    }
}
