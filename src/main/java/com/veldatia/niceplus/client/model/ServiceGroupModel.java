/*
 * Lists service groups, each with an id, a name and an image URL.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class ServiceGroupModel {

    public List<ServiceGroupsBean> service_groups;

    public static class ServiceGroupsBean {

        public int id;
        public String name;
        public String image_url;
    }
}
