/*
 * Has no state; only its type tells it apart from other events.
 */
package com.veldatia.niceplus.client.event;

public class LoadTalkListEvent {

    public LoadTalkListEvent() {
    }

}
