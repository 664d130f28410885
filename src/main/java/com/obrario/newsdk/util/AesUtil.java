/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding. Ciphertext travels as upper-case hex.
 * encrypt goes UTF-8, then encryptBytes, then toHex; decrypt reverses that with hexToBytes,
 * decryptBytes and UTF-8. Key and IV strings are fitted to 16 characters by the same rule. Crypto
 * failures are printed and come back as null.
 */
package com.obrario.newsdk.util;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    // Encrypt string, result as upper-case hex
    public static String encrypt(String src, String key, String iv) {
        byte[] bytes = null;
        try {
            bytes = src.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] enc = encryptBytes(bytes, key, iv);
        return toHex(enc);
    }

    private static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer(2 * buf.length);

        for (int i = 0; i < buf.length; ++i) {
            appendHexByte(result, buf[i]);
        }

        return result.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * Pads with '0' or cuts to 16 characters, so "abc" becomes "abc0000000000000" and null is
     * padded from the empty string. With ASCII keys this gives a 16-byte AES-128 key.
     */
    private static SecretKeySpec buildKey(String key) {
        if (key == null) {
            key = "";
        }

        StringBuffer sb = new StringBuffer(16);
        sb.append(key);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] bytes = null;
        try {
            bytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(bytes, "AES");
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        // The mask keeps the sign bits out: for byte -93 (0xA3), b >> 4 is -6, and & 0x0F gives
        // 10, so "A" is followed by "3".
        sb.append("0123456789ABCDEF".charAt((b >> 4) & 0x0F)).append("0123456789ABCDEF".charAt(b & 0x0F));
    }

    private static byte[] encryptBytes(byte[] src, String key, String iv) {
        byte[] enc = null;
        try {
            SecretKeySpec ks = buildKey(key);

            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, ks, buildIv(iv));

            enc = c.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enc;
    }

    // Decode string
    public static String decrypt(String src, String key, String iv) {
        byte[] bytes = null;
        try {
            bytes = hexToBytes(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] plainBytes = decryptBytes(bytes, key, iv);
        String dec = null;
        if (plainBytes != null) {
            try {
                dec = new String(plainBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return dec;
    }

    /**
     * Same fitting as buildKey, giving the 16-byte IV that CBC needs.
     */
    private static IvParameterSpec buildIv(String iv) {
        if (iv == null) {
            iv = "";
        }

        StringBuffer sb = new StringBuffer(16);
        sb.append(iv);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }
        byte[] bytes = null;
        try {
            bytes = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new IvParameterSpec(bytes);
    }

    // Decode bytes
    private static byte[] decryptBytes(byte[] src, String key, String iv) {
        byte[] dec = null;
        try {
            SecretKeySpec ks = buildKey(key);

            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, ks, buildIv(iv));

            dec = c.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dec;
    }

    /**
     * Returns an empty array for null or for fewer than 2 characters. With an odd length the last
     * character is dropped. Each pair is cast down to a byte, so "ff" gives 255, which becomes -1.
     */
    private static byte[] hexToBytes(String hs) {
        if (hs == null || hs.length() < 2) return new byte[0];
        hs = hs.toLowerCase(Locale.CHINA);
        int len = hs.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            String s = hs.substring(i * 2, i * 2 + 2);
            int j = Integer.valueOf(s, 16);
            bytes[i] = (byte) j;
        }
        return bytes;
    }

}
