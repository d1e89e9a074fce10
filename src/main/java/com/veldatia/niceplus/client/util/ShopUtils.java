package com.veldatia.niceplus.client.util;

public class ShopUtils {

    /**
     * Maps sale states 1 to 4 to their labels. Any other value gives an empty string.
     */
    public static String getProductSaleState(int state) {
        String str = "";
        switch (state) {
            case 1:
                str = "未上架";
                break;
            case 2:
                str = "在售中";
                break;
            case 3:
                str = "已售罄";
                break;
            case 4:
                str = "已下架";
                break;
        }
        return str;
    }
}
