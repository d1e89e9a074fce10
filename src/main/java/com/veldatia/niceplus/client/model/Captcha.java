/*
 * Holds the single token string of a captcha response.
 */
package com.veldatia.niceplus.client.model;

/**
 * @desc: Captcha
 */
public class Captcha {
    public String token;
}
