/*
 * Holds a fixed false flag and returns a constant token string.
 */
package com.veldatia.niceplus.client.util;

public class MockUtil {

    public static final boolean is_watermelon = false;

    public static String getUserToken() {
        return "YOUR_USER_TOKEN";
    }

}
