/*
 * Runs the app under Robolectric for the start command: the Application starts as the manifest
 * names it; then the launcher activity, when the manifest has one, and what its screen shows.
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.commonbase.utils.SPUtil;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.live.bean.res.AppConfigBean;

import static standin.Idle.settle;
import static standin.Idle.waitFor;

@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> SPUtil.getObject(app, AppConfigBean.AppConfig.class) != null);
        System.out.println("Application " + app.getClass().getName() + " started; server " + Constants.APP_IP
                + "; app config: wx_app_id=" + Constants.WX_APP_ID + ", jd_app_id=" + Constants.WE_JD_APP_ID
                + ", tx_sdk_app_id=" + Constants.TX_SDK_APP_ID + ", platform_system=" + Constants.PLATFORM_SYSTEM);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) return;
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        settle();
        System.out.println("Launcher " + activity.getClass().getName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launch) {
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the texts of the shown views. */
    public static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
