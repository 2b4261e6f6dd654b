/*
 * Static setup hub for the app. application() must come first: it creates the instance and stores
 * the Application and its context. appIp and appName throw until then, and init uses the stored
 * Application without a check. init starts the SDKs and then runs initThirdPartyConfiguration,
 * either straight away from a stored AppConfig or after fetching one from the server and storing
 * it. That method copies config values into Constants and starts the SDKs that depend on them. The
 * instance getters read tab colours from a stored AppTabConfig, with fixed fallbacks.
 */
package com.pelvarel.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jiguang.analytics.android.api.CalculateEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.example.commonbase.APP;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.SPUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.google.gson.Gson;
import com.kd.charge.entrance.KdCharge;
import com.kd.charge.entrance.config.ChargeConfiguration;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.login.WelActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.ugc.TXUGCBase;
import com.uuch.adlibrary.utils.DisplayUtil;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import video.live.bean.res.AppConfigBean;
import video.live.bean.res.AppTabResult;

public class PelvaRelApp {
    /**
     * Set only by application(). getInstance, appIp and appName throw until it is set.
     */
    private static PelvaRelApp instance;
    private static Context context;
    private static Application application;
    public static IWXAPI api;
    /**
     * Day-level pattern for the once-a-day key in initThirdPartyConfiguration.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");


    private PelvaRelApp(Application application) {
        PelvaRelApp.application = application;
    }

    public static PelvaRelApp getInstance() {
        if (instance == null)
            throw new RuntimeException("请在您的Application onCreate() 中调用LaiLuApp.int(...)");
        return instance;
    }

    public Context getAppContext() {
        if (context == null)
            throw new RuntimeException("请在您的Application onCreate() 中调用LaiLuApp.int(...)");
        return context;
    }
    /**
     * 设置appid
     */
    public static PelvaRelApp appIp(String appId) {
        if (instance == null)
            throw new RuntimeException("请在您的Application onCreate() 中最先调用LaiLuApp.int(...)");
        Constants.setAppId(appId);
        return instance;
    }

    public static PelvaRelApp appName(String appName) {
        if (instance == null)
            throw new RuntimeException("请在您的Application onCreate() 中最先调用LaiLuApp.int(...)");
        Constants.setAppName(appName);
        return instance;
    }

    /**
     * Must run before every other setup call. Calling it again replaces both the instance and the
     * context.
     */
    public static PelvaRelApp application(Application application) {
        instance = new PelvaRelApp(application);
        context = application.getApplicationContext();
        return instance;
    }


    public static PelvaRelApp init() {
        APP.init(application);
        application.registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        JAnalyticsInterface.setDebugMode(false);
        JAnalyticsInterface.init(context);
        StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(localBuilder.build());
        localBuilder.detectFileUriExposure();

        // Fills DisplayUtil's static screen fields from the current display metrics.
        initDisplayOpinion();
        Fresco.initialize(context);
        // Asynchronous: the result is only logged, and init carries on without waiting.
        AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                L.e("初始化阿里百川成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                L.e("初始化阿里百川失败 code:" + code + ";msg:" + msg);
            }
        });
        // Both share URLs are rewritten with Constants.SHARE_URL on every start.
        SPUtils.saveStringData(context, "share_url_register", Constants.SHARE_URL);
        SPUtils.saveStringData(context, "share_url_vip", Constants.SHARE_URL);
        // A stored AppConfig skips the request entirely, and this code never refreshes a stored
        // copy, so server-side changes arrive only once the stored copy is gone.
        if (SPUtil.getObject(application, AppConfigBean.AppConfig.class) != null) {
            initThirdPartyConfiguration();
        } else {
            RequestParams params = new RequestParams();
            params.put("platform", "android");
            // On this path the request is asynchronous, so init returns before
            // initThirdPartyConfiguration has run.
            HttpUtils.post(Constants.APPCONFIG, params, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Only the "data" object is parsed. It is stored first because
                        // initThirdPartyConfiguration reads the config back from storage instead
                        // of taking appConfig.
                        AppConfigBean.AppConfig appConfig = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), AppConfigBean.AppConfig.class);
                        SPUtil.putObject(application, appConfig);
                        initThirdPartyConfiguration();
                    } catch (Exception e) {
                        // When parsing fails, nothing is stored and third-party setup is skipped
                        // for this run. The next start requests again.
                        Log.e("PelvaRelApp", "app config parse failed", e);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                }
            });
        }
        return instance;
    }

    private static void initThirdPartyConfiguration() {
        AppConfigBean.AppConfig object = SPUtil.getObject(application, AppConfigBean.AppConfig.class);
        // Without a stored config, Constants keep their current values and the SDK setup below
        // still runs against them.
        if (object != null) {
            Constants.qdAppKey(object.qd_app_key);
            Constants.qdAppSecret(object.qd_app_secret);
            Constants.qdAppCode(object.qd_app_code);
            Constants.wxAppId(object.wx_app_id);
            Constants.wxAppSecret(object.wx_app_secret);
            Constants.setJdAppIdJD(object.jd_app_id);
            Constants.setJdAppSecret(object.jd_app_secret);
            Constants.jdUnionid(object.jd_unionid);
            Constants.pddClientId(object.pdd_client_id);
            Constants.pddClientSecret(object.pdd_app_secret);
            Constants.auth(object.auth);
            Constants.setVkey(object.v_key);
            Constants.platformInvitr(object.platform_invitr);
            // Parsed only when non-empty. A non-numeric value throws NumberFormatException out of
            // this method and stops the setup that follows.
            if (!TextUtils.isEmpty(object.tx_sdk_app_id)) {
                Constants.txSdkAppId(Integer.parseInt(object.tx_sdk_app_id));
            }
            Constants.txLicenceUrl(object.licence_url);
            Constants.txLicenseKey(object.license_key);
            Constants.txLicenceUrlUgc(object.licence_url_ugc);
            // Unlike the earlier fields, these three are passed on only when non-empty, so a blank
            // value leaves the current Constants value in place.
            if (!TextUtils.isEmpty(object.twitter_appkey)) {
                Constants.twitter_appkey(object.twitter_appkey);
            }
            if (!TextUtils.isEmpty(object.twitter_secretkey)) {
                Constants.twitter_secretkey(object.twitter_secretkey);
            }
            if (!TextUtils.isEmpty(object.platform_system)) {
                Constants.platform_system(object.platform_system);
            }
        }
        //直播推流
        TXLiveBase.setConsoleEnabled(true);
        UGCKit.init(context);

        // Both licences are set only when the URL and key both exist. The UGC call pairs
        // licenceUrl_ugc with the same licenseKey.
        if (!TextUtils.isEmpty(Constants.licenceUrl) && !TextUtils.isEmpty(Constants.licenseKey)) {
            //设置 Licence
            TXLiveBase.getInstance().setLicence(context, Constants.licenceUrl, Constants.licenseKey);
            TXUGCBase.getInstance().setLicence(context, Constants.licenceUrl_ugc, Constants.licenseKey);
        }

        //微信
        if (!TextUtils.isEmpty(Constants.WX_APP_ID)) {
            api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
            api.registerApp(Constants.WX_APP_ID);
        }
        //京东联盟
        if (!TextUtils.isEmpty(Constants.WE_JD_APP_ID) && !TextUtils.isEmpty(Constants.WE_JD_APP_SECRET)) {
            KeplerApiManager.asyncInitSdk(application, Constants.WE_JD_APP_ID, Constants.WE_JD_APP_SECRET, new AsyncInitListener() {
                @Override
                public void onSuccess() {
                    Log.e("Kepler", "Kepler asyncInitSdk onSuccess ");
                }
                @Override
                public void onFailure() {
                    Log.e("Kepler", "Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用；包名,签名证书是否和注册一致");
                }
            });
        }

        // The key is the date in yyyy-MM-dd followed by "use". A new day gives a new key, whose
        // default 0 lets the event fire; saving 1 stops it repeating that day. This runs only when
        // third-party setup runs.
        if(SPUtils.getIntData(context, format.format(new Date())+ "use",0) != 1) {
            // 第一个参数为事件ID，第二个参数为计算的数值，次数或时长等
            CalculateEvent calculateEvent = new CalculateEvent("openApp", 1.0);
            JAnalyticsInterface.onEvent(context, calculateEvent);
            SPUtils.saveIntData(context, format.format(new Date()) + "use", 1);
        }
        ChargeConfiguration config = new ChargeConfiguration.Builder()
                .context(context).isDebug(false)
                .build();

        KdCharge.getInstance().init(config);


        // Full log level, with three method lines per log entry.
        Logger.init()
                .logLevel(LogLevel.FULL)
                .methodCount(3);

        MobSDK.init(context);

        MobPush.setClickNotificationToLaunchMainActivity(false);
    }

    public static void setRegisterid(String registerid) {
    }

    private static void initDisplayOpinion() {
        DisplayMetrics localDisplayMetrics = context.getResources()
                .getDisplayMetrics();
        DisplayUtil.density = localDisplayMetrics.density;
        DisplayUtil.densityDPI = localDisplayMetrics.densityDpi;
        DisplayUtil.screenWidthPx = localDisplayMetrics.widthPixels;
        DisplayUtil.screenhightPx = localDisplayMetrics.heightPixels;
        // px2dip converts the pixel width and height into dip using the display density.
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(context,
                localDisplayMetrics.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(context,
                localDisplayMetrics.heightPixels);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is required because context is the application context, not an
     * activity.
     */
    public static void JumpLoginActivity() {
        Intent intent = new Intent(context, WelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Colours come from the stored tab config, and a missing or empty value falls back to white. A
     * string Color.parseColor can't read throws IllegalArgumentException.
     */
    public int getTabBgColor() {
        AppTabResult.AppTabConfig appTabConfig = SPUtil.getObject(context, AppTabResult.AppTabConfig.class);
        if (appTabConfig != null && !TextUtils.isEmpty(appTabConfig.tab_bg_col)) {
            return Color.parseColor(appTabConfig.tab_bg_col);
        } else {
            return Color.parseColor("#ffffff");
        }
    }

    public int getTabTextColor() {
        AppTabResult.AppTabConfig appTabConfig = SPUtil.getObject(context, AppTabResult.AppTabConfig.class);
        if (appTabConfig != null && !TextUtils.isEmpty(appTabConfig.tab_word_col)) {
            return Color.parseColor(appTabConfig.tab_word_col);
        } else {
            return Color.parseColor("#333333");
        }
    }

    public int getTabTextUncheckColor() {
        AppTabResult.AppTabConfig appTabConfig = SPUtil.getObject(context, AppTabResult.AppTabConfig.class);
        if (appTabConfig != null && !TextUtils.isEmpty(appTabConfig.tab_word_col)) {
            // insert a half-transparent alpha after '#'
            StringBuffer stringBuffer = new StringBuffer(appTabConfig.tab_word_col);
            // Example: "#ff0000" becomes "#7fff0000", the same colour with alpha 0x7f, 127 of 255.
            // This assumes a #RRGGBB value.
            stringBuffer.insert(1, "7f");
            return Color.parseColor(stringBuffer.toString());
        } else {
            // The fallback is getTabTextColor's #333333 at the same 0x7f alpha.
            return Color.parseColor("#7f333333");
        }
    }
}
