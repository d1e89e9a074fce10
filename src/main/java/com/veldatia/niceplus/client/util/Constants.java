/*
 * Holds the WeChat app ID string and four consecutive int codes, 8801 to 8804, whose names tie
 * them to order and product-order edit and detail screens.
 */
package com.veldatia.niceplus.client.util;

public class Constants {

    /** 微信AppID */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /** from */
    public static final int WHERE_FROM_ORDER_EDIT = 8801;
    public static final int WHERE_FROM_ORDER_DETAIL = 8802;
    public static final int WHERE_FROM_PRODUCT_ORDER_EDIT = 8803;
    public static final int WHERE_FROM_PRODUCT_ORDER_DETAIL = 8804;

}
