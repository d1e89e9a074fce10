/*
 * Wraps one boolean, isConnect, set at construction and publicly writable afterwards.
 */
package com.veldatia.niceplus.client.event;

public class NetworkConnectEvent {

    public boolean isConnect;

    public NetworkConnectEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
