/*
 * Wraps a User in the field user_profile.
 */
package com.veldatia.niceplus.client.model;

public class UserProfile {

    public User user_profile;

}
