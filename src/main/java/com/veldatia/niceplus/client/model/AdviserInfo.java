/*
 * Plain data holder for an adviser's profile: identity fields, a favourite flag, a nested service
 * state, and lists of certifications, stamps and service SKUs. The nested static classes hold
 * fields only, with no behaviour. Field names use snake_case, matching the keys in the sample
 * comments.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class AdviserInfo {
    /**
     * Service-type codes 1 and 2; no field in this class is typed as, or checked against, these
     * values.
     */
    public static final int SERVICE_TYPE_BUY = 1;
    public static final int SERVICE_TYPE_FREE = 2;

    public int id;
    public String avatar_url;
    public String name;
    public String introduction;
    public String good_at;
    public boolean favorite;
    public String identity_state;
    public ServiceBean service;
    public List<CertificationsEntity> certifications;
    public List<StampsBean> stamps;
    public List<ServiceSku> service_skus;

    public static class ServiceSku {
        public String name;
        public String price;
        public String description;
        public int id;
    }


    public static class CertificationsEntity {
        public String status;
        public String title;
    }

    public static class ServiceBean {
        /**
         * state : 1
         * stage_type : 3
         * period : {"date_types":[],"date_duration":30,"date_range_start":null,"date_range_end":null}
         * remain_days : 0
         * state_text : 审核中
         * talk_id : 1312
         */

        public int state;
        public int stage_type;
        /**
         * Left as Object, so its shape is not fixed by this class; the sample shows a JSON object
         * with date fields.
         */
        public Object period;
        public int remain_days;
        public String state_text;
        public int talk_id;

    }

    /**
     * Separate from ConsultantsBean.StampsBean despite the same name and fields, so the two cannot
     * be assigned to each other.
     */
    public static class StampsBean {

        /**
         * id : 1
         * title : 营养均衡
         */

        public int id;
        public String title;
    }
}
