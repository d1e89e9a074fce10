/*
 * Describes one shipment with its carrier, tracking number, state, url and sent time, and lists
 * its items as CartProduct entries.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class Shipment {

    public int id;
    public String shipment_corp;
    public String shipment_no;
    public int state;
    public String url;
    public String sent_at;
    public String shipment_corp_text;
    public String state_text;

    public List<CartProduct> items;

    /**
     * Declares a flat item shape with photo, product id, title, prices and quantity; the items
     * list above uses CartProduct, not this class.
     */
    public static class ItemsEntity {
        public String photo_url;
        public int product_id;
        public String title;
        public String base_price;
        public int quantity;
        public String sum_price;
    }
}
