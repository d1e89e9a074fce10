/*
 * Holds a login identifier and password; the constructor stores its number argument as login.
 */
package com.veldatia.niceplus.client.model;

public class LoginViewModel {
    String login;
    String password;

    public LoginViewModel(String number, String password) {
        login = number;
        this.password = password;
    }
}
