/*
 * Wraps a single Product in the field product.
 */
package com.veldatia.niceplus.client.model;

public class ProductDetail {

    public Product product;

}
