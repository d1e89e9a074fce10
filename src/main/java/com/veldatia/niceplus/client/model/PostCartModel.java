/*
 * Builds a cart payload whose items each carry a product id, a quantity and a sale code; the
 * constructor starts it with exactly one item.
 */
package com.veldatia.niceplus.client.model;

import java.util.ArrayList;
import java.util.List;

public class PostCartModel {

    /**
     * Created non-null so the constructor, and any caller, can add items to it directly.
     */
    public List<CartBean> items = new ArrayList<>();

    public PostCartModel(int id, int quantity, String sale_code) {
        items.add(new CartBean(id, quantity, sale_code));
    }

    public static class CartBean {

        public int product_id;
        public int quantity;
        public String sale_code;

        public CartBean(int product_id, int quantity, String sale_code) {
            this.product_id = product_id;
            this.quantity = quantity;
            this.sale_code = sale_code;
        }
    }
}
