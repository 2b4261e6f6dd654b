// Stand-in for Jiguang JAnalytics (event statistics), which no registry here serves: a plain stand-in, only the members this app calls.
package cn.jiguang.analytics.android.api;

/** An event carrying a number (a count or a duration). */
public class CalculateEvent extends Event {
    private final double value;

    public CalculateEvent(String eventId, double value) {
        super(eventId);
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
