/*
 * Calls BannerClickUtils.clickBanner with banners parsed by Gson, and
 * LiveGoodsManager.jumpShopIntent with a GoodsBean. It then checks what each one starts, using
 * Robolectric shadows of the application or of a built Activity, along with the toast and
 * clipboard state.
 */
package video.live.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.activity.PddDetailsActivity2;
import com.pelvarel.main.activity.WebViewActivity2;
import com.pelvarel.main.bean.BannerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.live.bean.GoodsBean;
import video.live.manager.LiveGoodsManager;

import static com.pelvarel.main.MeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J150: jumping out to the shopping apps, and into the app's own channel pages. */
@RunWith(RobolectricTestRunner.class)
public class BannerClickUtilsTest extends AppServerTest {

    /**
     * Gson fills only the fields named in the JSON, so each banner carries just a type and, where
     * given, type_value.
     */
    private static BannerBean banner(String json) {
        return new Gson().fromJson(json, BannerBean.class);
    }

    @Test
    public void aTaobaoBannerWithoutTheTaobaoAppOnlySaysItIsMissing() {
        Application app = RuntimeEnvironment.getApplication();
        // A type "2" banner whose app isn't installed should only show the toast. No activity
        // starts and the clipboard stays empty.
        BannerClickUtils.clickBanner(app, banner("{\"type\":\"2\",\"type_value\":\"¥code¥\"}"));
        assertEquals("未安装淘宝客户端", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void bannersAndLiveGoodsOpenTheAppsOwnPages() {
        // A built Activity is used so started intents are recorded on its shadow.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // A type "6" banner opens WebViewActivity2 with the expected title extra.
        BannerClickUtils.clickBanner(app, banner("{\"type\":\"6\"}"));
        Intent festival = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), festival.getComponent().getClassName());
        assertEquals("年货节", festival.getStringExtra("title"));

        GoodsBean goods = new GoodsBean();
        goods.goods_id = "903";
        goods.goods_name = "Bowl";
        // from "pdd" routes the goods to PddDetailsActivity2, passing goods_id.
        goods.from = "pdd";
        LiveGoodsManager.getInstance().jumpShopIntent(goods, app);
        Intent pdd = shadowOf(app).getNextStartedActivity();
        assertEquals(PddDetailsActivity2.class.getName(), pdd.getComponent().getClassName());
        assertEquals("903", pdd.getStringExtra("goods_id"));
    }
}
