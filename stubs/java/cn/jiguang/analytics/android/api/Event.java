// Stand-in for Jiguang JAnalytics (event statistics), which no registry here serves: a plain stand-in, only the members this app calls.
package cn.jiguang.analytics.android.api;

/** Common type of the events passed to JAnalyticsInterface.onEvent. */
public abstract class Event {
    private final String eventId;

    protected Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
