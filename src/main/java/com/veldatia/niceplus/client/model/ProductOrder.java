/*
 * Holds a product order's delivery address, recipient, cart items and price parts, with every
 * amount kept as a string.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class ProductOrder {

    public String province;
    public String products_price;
    public String city;
    public String street;
    public String district;
    public List<CartProduct> items;
    public String carriage;
    public String discount;
    public String cellphone;
    public String real_name;
}
