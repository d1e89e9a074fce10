/*
 * Describes a product with display, pricing and stock fields; state takes one of the four *_STATE
 * codes and carriage_method one of the two CARRIAGE_METHOD codes.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class Product {
    public static final int INITIAL_STATE = 1;
    public static final int ON_SALE_STATE = 2;
    public static final int NOT_SALE_STATE = 3;
    public static final int STOP_STATE = 4;

    public static final int CARRIAGE_METHOD_FREE = 0;
    public static final int CARRIAGE_METHOD_NORMAL = 1;

    public int id;
    public String type;
    public String title;
    public List<String> tags;
    public String description;
    public List<String> photos;
    public int state;
    public String sku;
    public String born_place;
    public String weight;
    public String market_price;
    public String base_price;
    public List<ProductSpecs> specs;
    /**
     * Lets a product hold other full Product entries, so products can nest inside one another.
     */
    public List<Product> spec_products;
    public String unit_name;
    public int carriage_method;
    public String carriage_text;
    /**
     * Defaults to 1, so a new Product counts as one unit until the quantity is set.
     */
    public int quantity = 1;
    public String state_text;
    public String photo_url;
    
    /**
     * Its three constants name the single, package and spec kinds; the empty parentheses just call
     * the implicit constructor.
     */
    public enum product_type {
        SingleProduct(),
        PackageProduct(),
        SpecProduct();
    }
}
