/*
 * Wraps the list of Shipment records in the field shipments.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class ShipmentList {

    public List<Shipment> shipments;

}
