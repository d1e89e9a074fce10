/*
 * Pairs an incoming message with its sender and a type string.
 */
package com.veldatia.niceplus.client.model;

public class ReceiveMsgModel {
    public String type;
    public MessagesBean message;
    public SenderBean sender;
}
