package com.veldatia.niceplus.client.util;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoders for the passport signature (PassportSign).
 */
public class Coder {

    public static final String KEY_MAC = "HmacSHA1";

    /** Base64 without line breaks. */
    public static String encryptBASE64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** HmacSHA1 of data, keyed by the UTF-8 bytes of key. */
    public static byte[] encryptHMAC(byte[] data, String key) throws Exception {
        Mac mac = Mac.getInstance(KEY_MAC);
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), KEY_MAC));
        return mac.doFinal(data);
    }
}
