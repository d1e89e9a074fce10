/*
 * Holds two lists of the nested ConsultantsBean: one of consultants and one of stage requests.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class AdviserListModel {
    public List<ConsultantsBean> consultants;
    public List<ConsultantsBean> stage_requests;

    /**
     * Inside AdviserListModel this nested class shadows the top-level ConsultantsBean of the same
     * package, so both lists use this field-only type and not the Parcelable one.
     */
    public static class ConsultantsBean {
        /**
         * consultant_id : 12
         * period : 星期三 17:00-20:00
         * remain_days : 28
         * duration : 30
         * service_code : ad_diet_manage
         * <p>
         * stage_prep_id : 6
         */

        public String avatar_url;
        public int consultant_id;
        public String name;
        public String period;
        public int remain_days;
        public int duration;
        public String service_code;
        public int stage_prep_id;
    }
}
