/*
 * Wraps a list of Order records in the field orders.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class OrderList {

    public List<Order> orders;

}
