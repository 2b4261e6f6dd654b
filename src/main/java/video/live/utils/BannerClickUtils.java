/*
 * Routes a tap on a banner to an action chosen by the banner's type string. Most types start an
 * Activity with extras taken from the bean's fields. One type copies a value to the clipboard and
 * launches another installed app, and another posts bus events instead. Nothing happens for a null
 * bean or an empty type. For goods types 3, 4, 9 and 25 the bean fields are tried in a fixed order
 * (type_value, then classification_type, then keyword, then for 3 and 9 commodity_activity), and
 * the first non-empty one picks the screen. Localised titles and toasts come from the app-wide
 * WordStr.
 */
package video.live.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.utils.L;
import com.pelvarel.main.activity.BaoYouActivity;
import com.pelvarel.main.activity.HaoWuActivity;
import com.pelvarel.main.activity.JdActivity;
import com.pelvarel.main.activity.JdDetailsActivity2;
import com.pelvarel.main.activity.JsWebViewActivity;
import com.pelvarel.main.activity.MallGoodsDetailsActivity;
import com.pelvarel.main.activity.NewClassActivity;
import com.pelvarel.main.activity.PHBActivity;
import com.pelvarel.main.activity.PddActivity;
import com.pelvarel.main.activity.PddDetailsActivity2;
import com.pelvarel.main.activity.PromotionDetailsActivity;
import com.pelvarel.main.activity.SearchResultActivity;
import com.pelvarel.main.activity.ShopActivity;
import com.pelvarel.main.activity.ShopMallActivity;
import com.pelvarel.main.activity.TqgNewActivity;
import com.pelvarel.main.activity.WebViewActivity;
import com.pelvarel.main.activity.WebViewActivity2;
import com.pelvarel.main.activity.ZeroBuyActivity;
import com.pelvarel.main.bean.BannerBean;
import com.pelvarel.main.bean.MessageEvent;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;

import org.greenrobot.eventbus.EventBus;

public class BannerClickUtils {
    /**
     * Unmatched types, and goods types whose fields are all empty, fall through with no screen and
     * no message.
     */
    public  static  void clickBanner(Context context,BannerBean bannerBean){
        // Read once up front because several branches need localised titles or the missing-app
        // toast.
        final WordStr wordStr = APP.getInstance().getWordStr();
        if (bannerBean != null && !TextUtils.isEmpty(bannerBean.getType())) {
            String type = bannerBean.getType();
            L.e("点击了的type:"+type);
            // Type 1 also needs a non-empty href. With an empty href it matches none of the later
            // tests, since they compare other type values, so nothing opens.
            if ("1".equals(type) && !TextUtils.isEmpty(bannerBean.getHref())) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                intent.putExtra("url", bannerBean.getHref());
                context.startActivity(intent);
            } else if ("2".equals(bannerBean.getType())) {
                PackageManager pm = context.getPackageManager();// 获取包管理器
                // A launch intent exists only for an installed, launchable package, so it doubles
                // as the install check.
                Intent intent = pm.getLaunchIntentForPackage("com.taobao.taobao");
                if (intent != null) {
                    ClipboardManager myClipboard;
                    myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard holds type_value before the other app starts.
                    ClipData myClip = ClipData.newPlainText("Label",bannerBean.getType_value());
                    myClipboard.setPrimaryClip(myClip);
                    context.startActivity(intent);
                } else {
                    // Without that app the user only sees a toast, and nothing is copied.
                    T.showShort(context, wordStr.home_me_1);
                }
            } else if ("3".equals(bannerBean.getType())) {
                // Each later field is consulted only when all earlier ones are empty. For example,
                // with type_value and classification_type empty and keyword "phone", search opens
                // with content "phone", type 0 and from "j".
                if (!TextUtils.isEmpty(bannerBean.getType_value())) {
                    Intent intent = new Intent(context, JdDetailsActivity2.class);
                    intent.putExtra("goods_id", bannerBean.getType_value());
                    context.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(bannerBean.getClassification_type())) {
                        Intent intent = new Intent(context, JdActivity.class);
                        intent.putExtra("pid", "" + bannerBean.getClassification_type());
                        context.startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(bannerBean.getKeyword())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("content", bannerBean.getKeyword());
                            bundle.putInt("type", 0);
                            // The from extra differs per source: "j" here, "p" for type 4, "t" for
                            // type 9 and "s" for type 25.
                            bundle.putString("from", "j");
                            Intent intent = new Intent(context, SearchResultActivity.class);
                            if (bundle != null) {
                                intent.putExtras(bundle);
                            }
                            context.startActivity(intent);
                        } else {
                            if (!TextUtils.isEmpty(bannerBean.getCommodity_activity())) {
                                // Only "2" and "3" lead anywhere; any other commodity_activity
                                // value does nothing.
                                if (bannerBean.getCommodity_activity().equals("2")) { //"2"京东包邮
                                    Intent intent = new Intent(context, BaoYouActivity.class);
                                    intent.putExtra("type", "4");
                                    context.startActivity(intent);
                                } else if (bannerBean.getCommodity_activity().equals("3")) { //"3"京东好物
                                    Intent intent = new Intent(context, HaoWuActivity.class);
                                    intent.putExtra("title", wordStr.merchandise_window_4);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }
                }
            } else if ("4".equals(bannerBean.getType())) { // 4 拼多多
                // This is the same fallback as type 3 without the commodity_activity step, so with
                // all three fields empty nothing opens.
                if (!TextUtils.isEmpty(bannerBean.getType_value())) {
                    Intent intent = new Intent(context, PddDetailsActivity2.class);
                    intent.putExtra("goods_id", bannerBean.getType_value());
                    context.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(bannerBean.getClassification_type())) {
                        Intent intent = new Intent(context, PddActivity.class);
                        intent.putExtra("pid", "" + bannerBean.getClassification_type());
                        context.startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(bannerBean.getKeyword())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("content", bannerBean.getKeyword());
                            bundle.putInt("type", 0);
                            bundle.putString("from", "p");
                            Intent intent = new Intent(context, SearchResultActivity.class);
                            if (bundle != null) {
                                intent.putExtras(bundle);
                            }
                            context.startActivity(intent);
                        }
                    }
                }
            } else if(!"5".equals(bannerBean.getType())){
                if ("6".equals(bannerBean.getType())) {
                    // Opens the second web view with a localised title and an empty url.
                    Intent intent = new Intent(context, WebViewActivity2.class);
                    intent.putExtra("title", wordStr.goods_str31);
                    intent.putExtra("url", "");
                    context.startActivity(intent);
                } else if ("9".equals(bannerBean.getType())) { //9淘宝
                    // The detail screen gets the id under the key num_iid and a flag under the key
                    // tye set to "1".
                    if (!TextUtils.isEmpty(bannerBean.getType_value())) {
                        Intent intent = new Intent(context, PromotionDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("num_iid", bannerBean.getType_value());
                        bundle.putString("tye", "1");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(bannerBean.getClassification_type())) {
                            Intent intent = new Intent(context, ShopActivity.class);
                            intent.putExtra("title", wordStr.goods_str37);
                            intent.putExtra("pid", bannerBean.getClassification_type());
                            // The name extra is passed empty; pid carries the category.
                            intent.putExtra("name", "");
                            context.startActivity(intent);
                        } else {
                            if (!TextUtils.isEmpty(bannerBean.getKeyword())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("content", bannerBean.getKeyword());
                                bundle.putInt("type", 0);
                                bundle.putString("from", "t");
                                Intent intent = new Intent(context, SearchResultActivity.class);
                                if (bundle != null) {
                                    intent.putExtras(bundle);
                                }
                                context.startActivity(intent);
                            } else {
                                if (!TextUtils.isEmpty(bannerBean.getCommodity_activity())) {
                                    // Only commodity_activity "1" opens a screen here: the same
                                    // list screen that type 19 opens, with type extra "1".
                                    if (bannerBean.getCommodity_activity().equals("1")) { //1.淘宝包邮
                                        Intent intent = new Intent(context, BaoYouActivity.class);
                                        intent.putExtra("type", "1");
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }

                } else if ("10".equals(bannerBean.getType())) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", wordStr.home_me_10);
                    // The url joins the server base from Constants with the saved uid. When no uid
                    // is stored, the path ends in an empty segment, as in .../Rookie/index/uid/.
                    intent.putExtra("url", Constants.APP_IP + "/wap.php/Rookie/index/uid/" + SPUtils.getStringData(context, "uid", ""));
                    context.startActivity(intent);
                } else if ("11".equals(bannerBean.getType())) {
                    context.startActivity(new Intent(context, ZeroBuyActivity.class));
                } else if ("12".equals(bannerBean.getType())) {
                    // type 12 has no action
                }else if ("13".equals(bannerBean.getType())) {
                    context.startActivity(new Intent(context, NewClassActivity.class));
                } else if ("14".equals(bannerBean.getType())) {
                    //社区
                    EventBus.getDefault().post(new MessageEvent("shequ_select_one"));
                    EventBus.getDefault().post(new MessageEvent("shequ"));
                } else if ("15".equals(bannerBean.getType())) {
                    context.startActivity(new Intent(context, PHBActivity.class));
                }else if ("15".equals(bannerBean.getType())) {
                    context.startActivity(new Intent(context, PHBActivity.class));
                }else if ("16".equals(bannerBean.getType())) {
                    // Types 16, 17, 19 and 20 open the same list screen and differ only in the
                    // type extra ("4", "22", "1", "2"). Type 16 therefore matches type 3 with
                    // commodity_activity "2".
                    Intent intent = new Intent(context, BaoYouActivity.class);
                    intent.putExtra("type", "4");
                    context.startActivity(intent);

                }else if ("17".equals(bannerBean.getType())) {
                    Intent intent = new Intent(context, BaoYouActivity.class);
                    intent.putExtra("type", "22");
                    context.startActivity(intent);
                }else if ("18".equals(bannerBean.getType())) {
                    //达人说
                    Intent it = new Intent(context, JsWebViewActivity.class);
                    it.putExtra("title", "达人说");
                    // The url is Constants.API_URL plus a hash route, and the title is a fixed
                    // string rather than one from WordStr.
                    it.putExtra("url", Constants.API_URL + "/Public/h5app/#/daren");
                    context.startActivity(it);
                }else if ("19".equals(bannerBean.getType())) {
                    Intent intent = new Intent(context, BaoYouActivity.class);
                    intent.putExtra("type", "1");
                    context.startActivity(intent);
                }else if ("20".equals(bannerBean.getType())) {
                    Intent intent = new Intent(context, BaoYouActivity.class);
                    intent.putExtra("type", "2");
                    context.startActivity(intent);
                }else if ("21".equals(bannerBean.getType())) {
                    context.startActivity(new Intent(context, TqgNewActivity.class));
                }else if ("22".equals(bannerBean.getType())) {
                    context.startActivity(new Intent(context, PddActivity.class));
                }else if ("23".equals(bannerBean.getType())) {
                    context.startActivity(new Intent(context, PHBActivity.class));
                }else if ("24".equals(bannerBean.getType())) {
                    context.startActivity(new Intent(context, JdActivity.class));
                }else if ("25".equals(bannerBean.getType())) {

                    // Type 25 repeats the goods id, category and keyword fallback for the in-app
                    // mall, with search source "s" and no commodity_activity step.
                    if (!TextUtils.isEmpty(bannerBean.getType_value())) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(context, MallGoodsDetailsActivity.class);
                        bundle.putString("goods_id", bannerBean.getType_value());
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    } else {
                        if (!TextUtils.isEmpty(bannerBean.getClassification_type())) {
                            Intent intent = new Intent(context, ShopMallActivity.class);
                            intent.putExtra("pid", "" + bannerBean.getClassification_type());
                            context.startActivity(intent);
                        } else {
                            if (!TextUtils.isEmpty(bannerBean.getKeyword())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("content", bannerBean.getKeyword());
                                bundle.putInt("type", 0);
                                bundle.putString("from", "s");
                                Intent intent = new Intent(context, SearchResultActivity.class);
                                if (bundle != null) {
                                    intent.putExtras(bundle);
                                }
                                context.startActivity(intent);
                            }
                        }
                    }

                }
            }
        }
    }
}
