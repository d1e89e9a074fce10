/*
 * Lists talks with a total count; each TalksBean carries its type, title, avatar, sender, last
 * message, new message count and whether it can be removed.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class TalksModel {

    /**
     * TALK_TYPE_SALE and TALK_TYPE_ADVISER_SERVICE both equal 1, so a talk_type of 1 matches
     * either constant.
     */
    public static final int TALK_TYPE_SALE = 1;
    public static final int TALK_TYPE_ADVISER_SERVICE = 1;
    public static final int TALK_TYPE_GROUP = 2;
    public static final int TALK_TYPE_ADVISER = 3;
    public static final int TALK_TYPE_ROBOT_USER = 4;
    public static final int TALK_TYPE_ROBOT_ADVISER = 5;

    public static final int ADVISER_STATE_NORMAL = 1;
    public static final int ADVISER_STATE_OVERDUE = 2;
    public static final int ADVISER_STATE_CLOSE = 3;

    public int total;

    public List<TalksBean> talks;

    public static class TalksBean {
        public int id;
        public int last_message_id;
        public int new_messages_count;
        public int talk_type;
        public String title;
        public String avatar_url;

        public SenderBean sender;

        public MessagesBean last_message;
        public boolean can_remove;
        //可聊天： 1 已过期：2 已关闭 3
        public int state;

    }
}
