/*
 * Encrypts or decrypts UTF-8 strings with one fixed key and IV, and carries the cipher bytes as
 * Base64 text; decrypt undoes exactly what encrypt produced.
 */
package com.example.commonbase.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a fixed app key, used by PreferencesUtils to keep stored strings unreadable.
 * The cipher text is Base64 without line breaks.
 */
public class AESUtils {

    /**
     * PKCS5 padding lets input of any length be encrypted.
     */
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Changing KEY or IV makes every value already stored with them impossible to decrypt.
     */
    private static final byte[] KEY = "pelvarel.prefkey".getBytes(Charset.forName("utf-8"));
    private static final byte[] IV = "pelvarel.pref.iv".getBytes(Charset.forName("utf-8"));

    public static String encrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // NO_WRAP must match the flag used in decrypt, or decoding fails.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(Charset.forName("utf-8"))), Base64.NO_WRAP);
    }

    public static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // Input not made by encrypt with this key and IV makes doFinal throw, and the exception
        // goes to the caller.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), Charset.forName("utf-8"));
    }
}
