/*
 * Carries the integer id of an order in the field order_id.
 */
package com.veldatia.niceplus.client.model;

public class OrderResult {

    public int order_id;
}
