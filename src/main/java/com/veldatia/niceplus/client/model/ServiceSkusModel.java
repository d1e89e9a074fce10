/*
 * Holds one service group's id, name and image together with its SKUs; each ServiceSkusBean
 * carries term limits, state and a consultant, but unlike ServiceDetailModel.ServiceSkuBean it has
 * no price, no term count and no Parcelable support.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class ServiceSkusModel {

    public int id;
    public String name;
    public String image_url;

    public List<ServiceSkusBean> service_skus;

    public static class ServiceSkusBean {
        public int id;
        public int service_group_id;
        public String service_group_name;
        public int consultant_id;
        public String name;
        public int term_type;
        public int min_terms;
        public int max_terms;
        public String description;
        public int state;

        public ConsultantsBean consultant;

    }
}
