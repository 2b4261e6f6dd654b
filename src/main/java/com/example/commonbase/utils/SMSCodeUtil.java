/*
 * Runs a countdown on a verification-code TextView. start disables the view, sets its background
 * to onIcon and greys the text, then a Timer fires once a second. Each tick posts to the UI
 * thread, which shows the remaining seconds and decrements second. Once second reaches zero, the
 * view gets back defStr, black text, offIcon and clickability. A posted task changes the view only
 * while it is still the current timerTask, so after a restart or stop, older queued ticks do
 * nothing.
 */
package com.example.commonbase.utils;

import android.app.Activity;
import android.widget.TextView;

import com.example.commonbase.R;

import java.util.Timer;
import java.util.TimerTask;

public class SMSCodeUtil {

    private static final int DEF_TIME_LENGTH = 60;

    private int offIcon = 0;
    private int onIcon = 0;
    private int timeLength = DEF_TIME_LENGTH;
    /**
     * Marked volatile because the Timer thread reads it while the UI thread decrements it.
     */
    private volatile int second;
    private TextView codeTV;
    private Activity activity;
    private Timer timer;
    private TimerTask timerTask;
    private String defStr = "获取验证码";

    public SMSCodeUtil(Activity activity  , int offIcon, int onIcon, TextView codeTV) {
        this.codeTV = codeTV;
        this.offIcon = offIcon;
        this.onIcon = onIcon;
        this.activity = activity;
    }

    /**
     * 默认 按钮背景
     * @param activity
     * @param codeTV
     */
    public SMSCodeUtil(Activity activity  , TextView codeTV) {
        // offIcon and onIcon stay 0 here, and setBackgroundResource(0) removes the background.
        this.codeTV = codeTV;
        this.activity = activity;
    }

    public SMSCodeUtil(Activity activity  , int offIcon, int onIcon, TextView codeTV, int timeLength) {
        this(activity, offIcon, onIcon, codeTV);
        this.timeLength = timeLength ;
    }

    public SMSCodeUtil(Activity activity  , int offIcon, int onIcon, TextView codeTV, int timeLength, String defStr) {
        this(activity, offIcon, onIcon, codeTV, timeLength);
        this.defStr = defStr;
    }

    public void start() {
        // Cancels any earlier countdown first, so a second start never leaves two timers running.
        stopTimer();
        second = timeLength;
        codeTV.setBackgroundResource(onIcon);
        codeTV.setTextColor(activity.getResources().getColor(R.color.color999999));
        codeTV.setClickable(false);
        timer = new Timer();
        timerTask = new CodeTimerTask();
        // With a delay of 0 the first tick runs at once. For example, with timeLength 60 the view
        // shows 60, then 59, down to 1, and the tick after that restores the idle state.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    public void stop() {
        // stopTimer clears timerTask, so ticks already posted to the UI thread see they are stale
        // and return.
        second = 0;
        stopTimer();
        stopSendCode();
    }

    private void stopSendCode() {
        L.d("test", "stopSendCode()");
        stopTimer();
        codeTV.setTextColor(activity.getResources().getColor(R.color.black));
        codeTV.setText(defStr);
        codeTV.setClickable(true);
        codeTV.setBackgroundResource(offIcon);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    class CodeTimerTask extends TimerTask {

        @Override
        public void run() {
            if (second <= 0) {
                stop();
            } else {
                onWaiting();
            }
        }

        /**
         * This inner stop hides the outer stop(). It only posts stopSendCode, and stopSendCode
         * then cancels the timer itself.
         */
        private void stop() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Compares against the outer field, which stopTimer sets to null and start
                    // replaces, so only the live task can reset the view.
                    if (timerTask != CodeTimerTask.this) {
                        return;
                    }
                    stopSendCode();
                }
            });
        }

        private void onWaiting() {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (timerTask != CodeTimerTask.this) {
                        return;
                    }
                    codeTV.setText(String.format("%s秒后重试", "" + second));
                    // The decrement runs on the UI thread after the text is shown, and the next
                    // tick's check on the timer thread reads the new value.
                    second--;
                }
            });
        }
    }

}
