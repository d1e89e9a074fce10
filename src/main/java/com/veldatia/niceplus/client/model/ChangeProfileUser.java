package com.veldatia.niceplus.client.model;

/**
 * @desc: ChangeProfileUser
 */
public class ChangeProfileUser {

    /**
     * profile : {"birthday":1469592526,"gender":"male","height":171.11111110000001,"weight":50.00000000000000000000,"default_weight":50.00000000000000000000}
     */

    public User profile;
}
