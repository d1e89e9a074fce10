/*
 * Holds a single string field, pay_string, used for payment.
 */
package com.veldatia.niceplus.client.model;

public class PayModel {

    public String pay_string;

}
