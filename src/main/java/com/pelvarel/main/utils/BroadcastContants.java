package com.pelvarel.main.utils;

/**
 * Actions of the app's local broadcasts.
 */
public class BroadcastContants {
    /** The user's profile changed; screens showing it reload it. */
    public static final String sendUserMessage = "com.pelvarel.main.sendUserMessage";
}
