/*
 * Page of favourited consultants, with page and total_pages for paging; each entry carries profile
 * text and certification titles.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class CollectConsultantList {


    /**
     * total_pages : 1
     * page : 1
     */

    public int total_pages;
    public int page;
    public List<CollectConsultant> consultants;

    public static class CollectConsultant {
        public String avatar_url;
        public String good_at;
        public String name;
        public String introduction;
        public int id;
        public List<CertificationsBean> certifications;

        /**
         * Keeps only the title of each certification; this type is distinct from
         * ConsultantsBean.CertificationsBean.
         */
        public static class CertificationsBean {
            public String title;
        }
    }
}
