/*
 * Wraps one public list of Address values under the field name addresses.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class AddressList {
    public List<Address> addresses;
}
