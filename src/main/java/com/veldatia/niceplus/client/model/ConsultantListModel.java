package com.veldatia.niceplus.client.model;

import java.util.List;

public class ConsultantListModel {
    /**
     * desc : 请选择你信任的顾问
     * page : 1
     * total_pages : 1
     * title : test
     * id : 1
     */

    public String desc;
    public int page;
    public int total_pages;
    public String title;
    public int id;
    /**
     * Uses the top-level ConsultantsBean, not AdviserListModel.ConsultantsBean.
     */
    public List<ConsultantsBean> consultants;


}
