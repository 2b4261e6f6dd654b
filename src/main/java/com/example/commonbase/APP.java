/*
 * Keeps one process-wide APP instance, built by init from the Application, which stores the
 * Application statically and caches whether the app is debuggable. getInstance and getApplication
 * throw a RuntimeException until init has run. The instance also holds a shared WordStr and shows
 * short toasts, cancelling the previous one so only the latest stays on screen.
 */
package com.example.commonbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.commonbase.bean.WordStr;

import java.util.ArrayList;
import java.util.List;

public class APP {
    private static APP app;
    private static Application application;

    public WordStr getWordStr() {
        return wordStr;
    }

    public void setWordStr(WordStr wordStr) {
        this.wordStr = wordStr;
    }

    public WordStr wordStr = new WordStr();
    private List<Activity> activities = new ArrayList<>();
    private boolean isDebug;
    public static void init(Application application) {
        app = new APP(application);
    }

    private APP(Application application) {
        APP.application = application;
        isDebug = isDebug(application);
    }


    public boolean isDebug() {
        return isDebug;
    }

    public boolean isDebug(Context context){
        try {
            // Bitwise test of the debuggable flag in the application flags; any exception while
            // reading them counts as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
        } catch (Exception e) {
            return false;
        }
    }

    public static APP getInstance() {
        // application is assigned only in the constructor that init calls, so null here means init
        // has not been called yet.
        if (application == null) {
            throw new RuntimeException("请在您的Application onCreate() 中调用 cn.cnmobi.libs.APP.int(...)");
        }
        return app;
    }

    public static Application getApplication(){
        if (application == null) {
            throw new RuntimeException("请在您的Application onCreate() 中调用 cn.cnmobi.libs.APP.int(...)");
        }
        return application;
    }


    /**
     * Last toast shown, kept so the next call can cancel it before showing a new one.
     */
    Toast toast;
    /**
     * 弹吐司
     */
    public void showToast(String s){
        // Null or empty text shows nothing and leaves any current toast in place.
        if (TextUtils.isEmpty(s)){
            return;
        }
        if (toast != null){
            toast.cancel();
        }
        // Built on the Application context, so the toast holds no reference to an Activity.
        toast =  Toast.makeText(application, s, Toast.LENGTH_SHORT);
        toast.show();
    }


}
