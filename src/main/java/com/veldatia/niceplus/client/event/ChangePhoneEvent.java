/*
 * Carries a phone string in a public field; with no constructor it starts null until assigned.
 */
package com.veldatia.niceplus.client.event;

public class ChangePhoneEvent {
    public String phone;
}
