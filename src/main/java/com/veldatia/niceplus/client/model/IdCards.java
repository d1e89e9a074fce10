/*
 * Wraps one ID-card record: the owner's user id, name and number, and two photo fields.
 */
package com.veldatia.niceplus.client.model;

/**
 * @desc: IdCards
 */
public class IdCards {


    public IdCardEntity id_card;


    public static class IdCardEntity {
        public int user_id;
        public String name;
        public String id_no;
        public String photo_a;
        public String photo_b;
    }

}
