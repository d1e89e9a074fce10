/*
 * Holds talk messages, the senders that appear in them and a total count.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class TalkMsgModel {

    public int total;
    public List<SenderBean> senders;
    public List<MessagesBean> messages;

}
