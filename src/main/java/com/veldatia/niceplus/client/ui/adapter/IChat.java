/*
 * Callbacks a chat row uses to collect a message by id or to resend one.
 */
package com.veldatia.niceplus.client.ui.adapter;

import com.veldatia.niceplus.client.model.MessagesBean;
import com.veldatia.niceplus.client.model.SendMsgModel;

public interface IChat {
    void collectMessage(int id);

    void sendMsg(MessagesBean bean, SendMsgModel sendModel);
}
