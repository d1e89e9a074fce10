/*
 * Carries one int talkId, set by the constructor and left public and writable.
 */
package com.veldatia.niceplus.client.event;

public class ClearCountEvent {
    public int talkId;

    public ClearCountEvent(int talkId) {
        this.talkId = talkId;
    }
}
