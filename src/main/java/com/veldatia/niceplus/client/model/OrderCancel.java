/*
 * Wraps the numeric success flag of an order cancellation.
 */
package com.veldatia.niceplus.client.model;

public class OrderCancel {

    public int success;

    /**
     * Only exactly 1 counts as success; 0 and every other value give false.
     */
    public boolean isSuccess() {
        return success == 1;
    }
}
