/*
 * Holds a service order: talk id, term type, unit and sum prices, quantity and the chosen SKU.
 */
package com.veldatia.niceplus.client.model;

public class ServiceOrder {

    public int talk_id;
    public int term_type;
    public String term_type_text;
    public String base_price;
    public String sum_price;
    public int quantity;
    public ServiceDetailModel.ServiceSkuBean service_sku;
}
