/*
 * Wraps one cart: a total, a products price kept as a string, and the items as CartProduct
 * entries.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class CartList {


    /**
     * cart : {"total":2,"products_price":"100.0","items":[{"product_id":60,"title":"红提","quantity":1,"sum_price":"50.0","sale_code":"","base_price":50,"unit_name":"箱"},{"product_id":56,"title":"有机食用菌高汤","quantity":1,"sum_price":"50.0","sale_code":"","base_price":50,"unit_name":"袋"}]}
     */

    public CartEntity cart;

    /**
     * Prices stay strings here, as in the sample, where products_price is quoted.
     */
    public static class CartEntity {
        public int total;
        public String products_price;
        public List<CartProduct> items;

    }

}
