// Stand-in for JPush (Jiguang push), which no registry here serves: a plain stand-in, only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** What the app handed over, for a reader of this stand-in. */
    public static boolean debugMode;
    public static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx;
    }
}
