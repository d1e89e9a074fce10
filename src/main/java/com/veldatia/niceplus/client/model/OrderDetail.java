/*
 * Wraps a single Order in the field order.
 */
package com.veldatia.niceplus.client.model;

public class OrderDetail {

    public Order order;

}
