/*
 * Maps each byte to two hex digits through a lookup table, and parses the text back two characters
 * at a time.
 */
package com.example.commonbase.utils;

/**
 * Byte arrays to and from upper-case hex text, two characters per byte.
 */
public class BinaryConverUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String binaryToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The masks drop sign extension, so byte -1 (0xFF) becomes "FF" and 0x0A becomes "0A".
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static byte[] hexStringToBinary(String hex) {
        // An odd-length string loses its last character, since the length is halved with integer
        // division.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed base 16; a non-hex character throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
