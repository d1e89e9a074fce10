package com.veldatia.niceplus.client.util;

import java.security.MessageDigest;

/**
 * File name from a url or key: the 32 lowercase hex digits of its UTF-8 MD5 (null counts as "").
 */
public class Md5FileNameGenerator {

    public String generate(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((key == null ? "" : key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : md5) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
