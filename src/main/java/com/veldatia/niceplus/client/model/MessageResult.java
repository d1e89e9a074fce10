/*
 * Carries a single integer, message_id, identifying one message.
 */
package com.veldatia.niceplus.client.model;

public class MessageResult {

    public int message_id;
}
