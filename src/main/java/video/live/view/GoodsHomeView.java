/*
 * Builds the home header: a banner carousel, an optional new-user block and a stack of shaky rows,
 * filled by two independent POST requests. init inflates the layout and wires the banner, then
 * loadData starts both requests, and each success handler stores the data in fields and rebuilds
 * its part of the view. Clicks go to the OnShakyClick listener, with images3 shared between banner
 * binding and banner clicks by position. Shaky rows copy the listener when they are built, so
 * addListener must run before the shaky data arrives for those rows to report clicks.
 */
package video.live.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.pelvarel.main.R;
import com.pelvarel.main.bean.BannerBean;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.common.CommonUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import video.live.bean.GoodsShakyBean;

/**
 * 首页----banner广告+摇一摇
 */
public class GoodsHomeView extends LinearLayout {

    /**
     * Second and third new-user images, looked up only when the new-user block is built.
     */
    private ImageView img_zero, img_new;
    private View ll_new;

    /**
     * Last successful shaky response; the new-user click handlers read it at click time, so a
     * newer response changes what a click reports.
     */
    private GoodsShakyBean mGoodsShakyBean;

    private MZBannerView banner2;
    /**
     * Banner items in page order, index-aligned with the URL list given to setPages, so a page
     * position picks both its color in onBind and its bean on click.
     */
    private List<BannerBean> images3 = new ArrayList<>();

    private LinearLayout mShakyGroup;

    /**
     * Callback for the host: shaky and new-user taps report a ShakyBean, banner taps report the
     * BannerBean at the tapped position.
     */
    public interface OnShakyClick {
        void onClickShaky(GoodsShakyBean.ShakyBean bean);

        void onBannerPageClick(BannerBean bean);
    }

    /**
     * Read at click time by the banner and new-user handlers, but copied into each ShakyLayout
     * when it is created.
     */
    private OnShakyClick listener;

    public void addListener(OnShakyClick listener) {
        this.listener = listener;
    }

    public GoodsHomeView(Context context) {
        super(context);
    }

    public GoodsHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GoodsHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GoodsHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_goods_home, this);

        banner2 = (MZBannerView) findViewById(R.id.home_ad);
        banner2.setBannerPageClickListener(BannerPageClick);
        banner2.setIndicatorRes(0, 0);

        // Container that gets one ShakyLayout per shaky item; any other children it holds are left
        // alone.
        mShakyGroup = (LinearLayout) findViewById((R.id.shaky_group));


    }

    /**
     * The two requests run independently and may finish in either order; each touches only its own
     * part of the view.
     */
    public void loadData() {
        loadGonggeData();
        loadBanner();
    }

    //加载新人专享与摇一摇数据
    private void loadGonggeData() {
        final RequestParams params = new RequestParams();

        HttpUtils.post(Constants.GET_TBKLIST2, params, new onOKJsonHttpResponseHandler<GoodsShakyBean>(new TypeToken<Response<GoodsShakyBean>>() {
        }) {

            @Override
            public void onSuccess(int code, Response<GoodsShakyBean> response) {
                if (response.isSuccess()) {
                    mGoodsShakyBean = response.getData();
                    // The new-user block is built only when new_user is present; the shaky rows
                    // are built either way.
                    if (mGoodsShakyBean.new_user != null) {
                        updateNewPeopleLayout();
                    }
                    updateShakyLayout();
                } else {
                    // A non-success response leaves the current views as they are and only shows
                    // the server message.
                    ToastUtil.showShortCenter(response.getMsg());
                }
            }

            // Network failure changes nothing; the views keep whatever they showed before.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    //为新人创建layout并赋值
    private void updateNewPeopleLayout() {
        ll_new = findViewById(R.id.ll_new);
        img_zero = (ImageView) findViewById(R.id.img_zero);
        img_new = (ImageView) findViewById(R.id.img_new);

        // Needs at least three entries because indexes 0, 1 and 2 are used; with fewer, ll_new
        // keeps the visibility it already has.
        if (mGoodsShakyBean.new_user != null && mGoodsShakyBean.new_user.bk_list != null && mGoodsShakyBean.new_user.bk_list.size() > 2) {
            ll_new.setVisibility(View.VISIBLE);

            //背景图
            String img = mGoodsShakyBean.new_user.bk_list.get(0).img;
            // Relative paths are prefixed with API_URL, so "a.png" becomes API_URL + "a.png";
            // empty strings and values starting with "http" (including "https") pass through
            // unchanged.
            if (!TextUtils.isEmpty(img) && !img.startsWith("http")) {
                img = Constants.API_URL + img;
                L.e("新人专享背景图：" + img);
            }
            // Loaded as a Bitmap into a SimpleTarget because the image becomes ll_new's background
            // rather than an ImageView's content.
            Glide.with(getContext())
                    .load(img)
                    .asBitmap()
                    .placeholder(R.mipmap.bg_first_newuser_welfare)
                    .error(R.mipmap.bg_first_newuser)
                    .into(new SimpleTarget<Bitmap>() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> arg1) {
                            BitmapDrawable bd = new BitmapDrawable(resource);
                            // View.setBackground exists from API 16, so on older devices the
                            // background image is not applied.
                            if (Build.VERSION.SDK_INT >= 16) {
                                ll_new.setBackground(bd);
                            }
                        }
                    });
            //第二张图
            String img1 = mGoodsShakyBean.new_user.bk_list.get(1).img;
            String imgUrl1 = img1;
            if (!TextUtils.isEmpty(img1) && !img1.startsWith("http")) {
                imgUrl1 = Constants.API_URL + img1;
            }
            Glide.with(getContext())
                    .load(imgUrl1)
                    .dontAnimate()
                    .placeholder(R.mipmap.bg_first_newuser_welfare)
                    .error(R.mipmap.bg_first_newuser_welfare)
                    .into(img_zero);
            //第三张图
            String img2 = mGoodsShakyBean.new_user.bk_list.get(2).img;
            String imgUrl2 = img2;
            if (!TextUtils.isEmpty(img2) && !img2.startsWith("http")) {
                imgUrl2 = Constants.API_URL + img2;
            }
            Glide.with(getContext())
                    .load(imgUrl2)
                    .dontAnimate()
                    .placeholder(R.mipmap.bg_first_newuser_course)
                    .error(R.mipmap.bg_first_newuser_course)
                    .into(img_new);

            // Entry 1 backs img_zero and entry 2 backs img_new, matching the images loaded above.
            img_zero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickShaky(mGoodsShakyBean.new_user.bk_list.get(1));
                    }
                }
            });
            img_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickShaky(mGoodsShakyBean.new_user.bk_list.get(2));
                    }
                }
            });
        }
    }

    //创建摇一摇layout并赋值
    private void updateShakyLayout() {
        // Each call removes the rows added earlier and appends one ShakyLayout per item.
        for (int i = mShakyGroup.getChildCount() - 1; i >= 0; i--) {
            if (mShakyGroup.getChildAt(i) instanceof ShakyLayout) {
                mShakyGroup.removeViewAt(i);
            }
        }
        // With bk null the group ends up with no shaky rows, since the old ones were already
        // removed.
        if (mGoodsShakyBean.bk != null) {
            for (GoodsShakyBean.ShakyItem item : mGoodsShakyBean.bk) {
                ShakyLayout shakyLayout = new ShakyLayout(getContext());
                shakyLayout.addView(item.bk_list, 0);
                // Passes the listener as it is now; a listener set later does not reach rows built
                // here.
                shakyLayout.addListener(listener);
                mShakyGroup.addView(shakyLayout);
            }
        }
    }

    /**
     * An empty list returns before touching the banner, leaving its size and pages unchanged.
     */
    private void updateBannerLayout(List<String> list, int maxheight) {
        if (list.size() <= 0) {
            return;
        }
        //按满屏比例设置轮播图尺寸
        LayoutParams layoutParams = (LayoutParams) banner2.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        // COMPLEX_UNIT_PX returns the value unchanged, so maxheight is used as a pixel height,
        // e.g. 400 stays 400 px.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxheight, getResources().getDisplayMetrics());
        banner2.setLayoutParams(layoutParams);
        //数据set添加进入
        banner2.setPages(list, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // start begins automatic paging after the new pages are set.
        banner2.start();
    }

    /**
     * 广告轮播图片加载
     */
    private void loadBanner() {
        final RequestParams params = new RequestParams();

        params.put("cat_id", 3);

        HttpUtils.post(Constants.GET_BANNER, params, new onOKJsonHttpResponseHandler<BannerBean>(new TypeToken<Response<BannerBean>>() {
        }) {
            @Override
            public void onSuccess(int code, Response<BannerBean> response) {
                if (response.isSuccess()) {
                    // Clearing first keeps images3 matching the new page list, so positions from
                    // the banner map to the current beans.
                    images3.clear();
                    images3.addAll(response.getData().getList());
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < images3.size(); i++) {
                        list.add(images3.get(i).getImg());
                    }
                    // An empty list hides the banner without calling setPages, so any earlier
                    // pages stay inside the hidden view.
                    if (images3.size() <= 0) {
                        banner2.setVisibility(GONE);
                        return;
                    }
                    banner2.setVisibility(VISIBLE);

                    //按满屏来适配宽高
                    updateBannerLayout(list, getBannerMaxHeight(images3));
                } else {
                    ToastUtil.showShortCenter(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers,
                                  String responseString,
                                  Throwable throwable) {
            }
        });
    }

    /**
     * Returns the tallest banner height when each image is scaled to screen width, so no page is
     * cropped; e.g. screen 1080, image 540 wide and 200 high gives 1080/540*200 = 400. Null or
     * empty input returns 0.
     */
    private int getBannerMaxHeight(List<BannerBean> datas) {
        int max = 0;
        if (datas != null && datas.size() > 0) {
            for (BannerBean item : datas) {
                int count = (int) ((CommonUtils.getScreenWidth() / item.getWidth()) * item.getHeight());
                if (max < count) {
                    max = count;
                }
            }
        }
        return max;
    }

    public MZBannerView.BannerPageClickListener BannerPageClick = new MZBannerView.BannerPageClickListener() {
        @Override
        public void onPageClick(View view, int position) {
            if (listener != null) {
                // Position indexes images3, which holds the same order as the pages passed to
                // setPages.
                listener.onBannerPageClick(images3.get(position));
            }
        }
    };

    /**
     * 广告层展示图
     */
    class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.img_t, null);
            mImageView = (ImageView) view.findViewById(R.id.img);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            int color = Color.parseColor(images3.get(position).getColor());
            mImageView.setBackgroundColor(color);
            Glide.with(context).load(data).into(mImageView);
        }
    }

}
