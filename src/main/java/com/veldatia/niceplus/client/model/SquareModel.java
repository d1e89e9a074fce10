/*
 * Holds a list of banners, each with a title, picture URL and link, and a list of groups, each
 * with a title, a description and its consultants.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class SquareModel {

    public List<BannersBean> banners;
    public List<GroupsBean> groups;

    public static class BannersBean {
        public String title;
        public String pic_url;
        public String link;
    }

    public static class GroupsBean {
        public int id;
        public String title;
        public String desc;
        public List<ConsultantsBean> consultants;
    }
}
