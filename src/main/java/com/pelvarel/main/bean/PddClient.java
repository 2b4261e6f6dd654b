package com.pelvarel.main.bean;

import com.pelvarel.main.config.Constants;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters and signing of the Pinduoduo open API (serverUrl) and of the app server's calls that
 * use the same scheme: sign = upper-case MD5 of secret + every key and value in key order + secret.
 */
public class PddClient {
    public static final String serverUrl = "https://gw-api.pinduoduo.com/api/router";
    public static final String data_type = "JSON";
    public static final String version = "V1";
    public static String client_id = Constants.PDD_CLIENT_ID;

    public static String getSign(Map<String, Object> params) {
        return sign(params);
    }

    public static String getSign1(Map<String, String> params) {
        return sign(params);
    }

    private static String sign(Map<String, ?> params) {
        String secret = Constants.PDD_CLIENT_SECRET == null ? "" : Constants.PDD_CLIENT_SECRET;
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append(entry.getValue());
        }
        text.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
