/*
 * Holds the MessagesBean given to the constructor in a public, mutable field.
 */
package com.veldatia.niceplus.client.event;

import com.veldatia.niceplus.client.model.MessagesBean;

public class SendMsgEvent {
    public MessagesBean msgBean;

    public SendMsgEvent(MessagesBean msgBean) {
        this.msgBean = msgBean;
    }
}
