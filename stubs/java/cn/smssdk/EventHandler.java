// Stand-in for MobTech SMSSDK (SMS verification codes), which no registry here serves: a plain stand-in, only the members this app calls.
package cn.smssdk;

/** Receives the outcome of SMSSDK requests. */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
