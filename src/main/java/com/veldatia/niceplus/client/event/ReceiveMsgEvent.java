/*
 * Holds one ReceiveMsgModel reference passed to the constructor; a null argument is not rejected.
 */
package com.veldatia.niceplus.client.event;

import com.veldatia.niceplus.client.model.ReceiveMsgModel;

public class ReceiveMsgEvent {
    public ReceiveMsgModel msgModel;

    public ReceiveMsgEvent(ReceiveMsgModel msgModel) {
        this.msgModel = msgModel;
    }
}
