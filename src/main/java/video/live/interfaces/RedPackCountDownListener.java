/*
 * Lets a countdown report remaining time to a listener tied to one red packet id.
 */
package video.live.interfaces;

public interface RedPackCountDownListener {
     void onCountDown(int time);

     int getRedPackId();
}
