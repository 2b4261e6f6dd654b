// Stand-in for Jiguang JAnalytics (event statistics), which no registry here serves: a plain stand-in, only the members this app calls.
package cn.jiguang.analytics.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Nothing is sent anywhere: every event is kept, in order, in {@link #events}. */
public class JAnalyticsInterface {
    public static boolean debugMode;
    public static Context context;
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void onEvent(Context ctx, Event event) {
        events.add(event);
    }
}
