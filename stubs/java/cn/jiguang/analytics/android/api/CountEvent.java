// Stand-in for Jiguang JAnalytics (event statistics), which no registry here serves: a plain stand-in, only the members this app calls.
package cn.jiguang.analytics.android.api;

/** An event that counts one occurrence. */
public class CountEvent extends Event {
    public CountEvent(String eventId) {
        super(eventId);
    }
}
