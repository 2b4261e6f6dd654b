package com.pelvarel.main.utils;

public class CheckUtil {

    /**
     * The registration field takes an invite code or the referrer's phone number: seven or more
     * digits (optionally after "+") are a phone number, anything else an invite code.
     */
    public static boolean isInvitateCode(String text) {
        return text != null && !text.trim().matches("\\+?\\d{7,}");
    }
}
