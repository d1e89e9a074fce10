/*
 * Maps a Product sale-state code to its Chinese label: not yet listed, on sale, sold out or
 * delisted.
 */
package com.veldatia.niceplus.client.util;

import com.veldatia.niceplus.client.model.Product;

public class ShopUtils {

    public static String getProductSaleState(int state) {
        String str = "";
        // Any code other than the four Product constants falls through the switch and returns the
        // empty string.
        switch (state) {
            case Product.INITIAL_STATE:
                str = "未上架";
                break;
            case Product.ON_SALE_STATE:
                str = "在售中";
                break;
            case Product.NOT_SALE_STATE:
                str = "已售罄";
                break;
            case Product.STOP_STATE:
                str = "已下架";
                break;
        }
        return str;
    }
}
