/*
 * Groups spec options, each a ProductMember, under one spec code and name.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class ProductSpecs {

    public String code;
    public List<ProductMember> members;
    public String name;
}
