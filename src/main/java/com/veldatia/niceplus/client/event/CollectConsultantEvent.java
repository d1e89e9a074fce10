/*
 * Has no fields, so an instance conveys nothing beyond its type.
 */
package com.veldatia.niceplus.client.event;

public class CollectConsultantEvent {
    public CollectConsultantEvent() {
    }
}
