/*
 * Holds region data as one string together with a timestamp string.
 */
package com.veldatia.niceplus.client.model;

public class RegionList {

    public String timestamp;
    public String data;
}
