/*
 * Carries a success flag as an int and a shipment address id.
 */
package com.veldatia.niceplus.client.model;

public class AddressModel {
    public int success;
    public int shipment_address_id;
}
