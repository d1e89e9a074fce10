/*
 * Wraps one talk record and reuses the TalksBean type nested in TalksModel.
 */
package com.veldatia.niceplus.client.model;

public class ConsultantTalk {

    /**
     * talk : {"id":1695,"user_id":624,"consultant_id":6,"consultant_user_id":11,"state":4,"created_at":1493957105,"updated_at":1495812671}
     */

    public TalksModel.TalksBean talk;

}
