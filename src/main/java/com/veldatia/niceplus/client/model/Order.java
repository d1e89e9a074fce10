/*
 * Holds one order record: type is one of the two type strings SERVICE_ORDER or PRODUCT_ORDER, and
 * state is one of the integer codes 1 to 9 declared below, with state_text as its display text.
 */
package com.veldatia.niceplus.client.model;

import com.google.gson.JsonObject;

public class Order {
    public static final String SERVICE_ORDER = "ServiceOrder";
    public static final String PRODUCT_ORDER = "ProductOrder";

    public static final int INITIAL = 1;
    public static final int PAID = 2;
    public static final int SENT = 3;
    public static final int PART_SENT = 4;
    public static final int EXPIRED = 5;
    public static final int CANCELED = 6;
    public static final int ADMIN_CANCELED = 7;
    public static final int REFUND = 8;
    public static final int FINISHED = 9;
    
    public int id;
    public String type;
    public int state;
    public String state_text;
    public String order_no;
    public String note;
    public String paid_at;
    public String created_at;
    public String paid_price;
    /**
     * Kept as a raw Gson JsonObject, so its fields are read by callers rather than mapped to typed
     * members here.
     */
    public JsonObject detail;

}
