// Stand-in for MobTech SMSSDK (SMS verification codes), which no registry here serves: a plain stand-in, only the members this app calls.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * No SMS is sent. getVerificationCode keeps its arguments and, on the main thread, tells every
 * registered handler afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone).
 */
public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    /** The arguments of the last getVerificationCode call. */
    public static String lastTemplate, lastCountry, lastPhone;

    public static synchronized void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) HANDLERS.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    public static void getVerificationCode(String template, String country, final String phone) {
        lastTemplate = template;
        lastCountry = country;
        lastPhone = phone;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> handlers;
                synchronized (SMSSDK.class) {
                    handlers = new ArrayList<>(HANDLERS);
                }
                for (EventHandler h : handlers) {
                    h.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
                }
            }
        });
    }
}
