/*
 * Login result holding the user, a token and an action string.
 */
package com.veldatia.niceplus.client.model;

public class LoginUser {


    /**
     * action : application,vip
     */

    public User user;
    public String token;
    public String action;

}
