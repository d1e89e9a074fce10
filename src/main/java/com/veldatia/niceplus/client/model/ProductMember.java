/*
 * One selectable spec option, with its code, name and product ids; checked defaults to false and
 * clickable to true.
 */
package com.veldatia.niceplus.client.model;

import java.util.Set;

public class ProductMember {

    public String code;
    public String name;
    public Set<Integer> product_ids;
    public boolean isChecked = false;
    public boolean isCanClick = true;
}
