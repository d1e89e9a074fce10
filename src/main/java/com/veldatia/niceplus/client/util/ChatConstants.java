/*
 * Collects the integer codes for chat message types and send states, and the string keys that name
 * a sent or received layout for each message kind.
 */
package com.veldatia.niceplus.client.util;

/**
 * Item keys come in SEND and RECEIVE pairs, one pair per kind, except service SKU, which has only
 * a receive key; each string equals its constant name, so all keys stay distinct.
 */
public class ChatConstants {

    /** 消息类型 */
    public static final int MESSAGE_TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_IMAGE = 2;
    public static final int MESSAGE_TYPE_RICH_TEXT = 3;
    /**
     * Type codes are not contiguous: 4, 5, 9, 14 and 18 to 21 are not assigned in this class.
     */
    public static final int MESSAGE_TYPE_PRODUCT = 6;
    public static final int MESSAGE_TYPE_SPORT = 7;
    public static final int MESSAGE_TYPE_MONEY = 8;
    public static final int MESSAGE_TYPE_SINGLE_CHOICE = 10;
    public static final int MESSAGE_TYPE_MULTI_CHOICE = 11;
    public static final int MESSAGE_TYPE_NUMBER = 12;
    public static final int MESSAGE_TYPE_DATETIME = 13;
    public static final int MESSAGE_TYPE_CONSULTANT = 15;
    public static final int MESSAGE_TYPE_MEMO = 16;
    public static final int MESSAGE_TYPE_SERVICE_SKU = 17;
    /**
     * The robot type jumps to 22, the largest code here.
     */
    public static final int MESSAGE_TYPE_ROBOT = 22;

    /** 发送结果 */
    public static final int SEND_SUCCESS = 0;
    /**
     * Send states run 0 to 2 with 0 as success, so an int field left at its default reads as
     * SEND_SUCCESS.
     */
    public static final int SEND_FAIL = 1;
    public static final int SEND_INPROGRESS = 2;

    /** 文本消息item */
    public static final String ITEM_TEXT_SEND = "ITEM_TEXT_SEND";
    public static final String ITEM_TEXT_RECEIVE = "ITEM_TEXT_RECEIVE";

    /** 图片消息item */
    public static final String ITEM_IMAGE_SEND = "ITEM_IMAGE_SEND";
    /**
     * Image keys match MESSAGE_TYPE_IMAGE, 2; the text and rich text keys match 1 and 3.
     */
    public static final String ITEM_IMAGE_RECEIVE = "ITEM_IMAGE_RECEIVE";

    /** 富文本消息item */
    public static final String ITEM_RICH_TEXT_SEND = "ITEM_RICH_TEXT_SEND";
    public static final String ITEM_RICH_TEXT_RECEIVE = "ITEM_RICH_TEXT_RECEIVE";

    /** 商品消息item */
    public static final String ITEM_PRODUCT_SEND = "ITEM_PRODUCT_SEND";
    public static final String ITEM_PRODUCT_RECEIVE = "ITEM_PRODUCT_RECEIVE";

    /** 服务skuitem */
    public static final String ITEM_SERVICE_SKU_RECEIVE = "ITEM_SERVICE_SKU_RECEIVE";

    /** 运动消息item */
    public static final String ITEM_SPORT_SEND = "ITEM_SPORT_SEND";
    /**
     * Sport keys match MESSAGE_TYPE_SPORT, 7, and money keys below match 8.
     */
    public static final String ITEM_SPORT_RECEIVE = "ITEM_SPORT_RECEIVE";

    /** 消费金额消息item */
    public static final String ITEM_MONEY_SEND = "ITEM_MONEY_SEND";
    public static final String ITEM_MONEY_RECEIVE = "ITEM_MONEY_RECEIVE";

    /** 默认消息item */
    public static final String ITEM_DEFAULT_SEND = "ITEM_DEFAULT_SEND";
    /**
     * The DEFAULT pair has no matching type code above.
     */
    public static final String ITEM_DEFAULT_RECEIVE = "ITEM_DEFAULT_RECEIVE";

    /** 单选消息item */
    public static final String ITEM_SINGLE_CHOICE_SEND = "ITEM_SINGLE_CHOICE_SEND";
    public static final String ITEM_SINGLE_CHOICE_RECEIVE = "ITEM_SINGLE_CHOICE_RECEIVE";

    /** 多选消息item */
    public static final String ITEM_MULTI_CHOICE_SEND = "ITEM_MULTI_CHOICE_SEND";
    public static final String ITEM_MULTI_CHOICE_RECEIVE = "ITEM_MULTI_CHOICE_RECEIVE";

    /** 带单位数字消息item */
    public static final String ITEM_NUMBER_SEND = "ITEM_NUMBER_SEND";
    public static final String ITEM_NUMBER_RECEIVE = "ITEM_NUMBER_RECEIVE";

    /** 时间item */
    public static final String ITEM_DATETIME_SEND = "ITEM_DATETIME_SEND";
    public static final String ITEM_DATETIME_RECEIVE = "ITEM_DATETIME_RECEIVE";

    /** 咨询师item */
    public static final String ITEM_CONSULTANT_SEND = "ITEM_CONSULTANT_SEND";
    /**
     * Consultant keys match MESSAGE_TYPE_CONSULTANT, 15, and robot keys below match 22.
     */
    public static final String ITEM_CONSULTANT_RECEIVE = "ITEM_CONSULTANT_RECEIVE";

    /** 机器人item */
    public static final String ITEM_ROBOT_SEND = "ITEM_ROBOT_SEND";
    public static final String ITEM_ROBOT_RECEIVE = "ITEM_ROBOT_RECEIVE";

    /** Memo */
    public static final String ITEM_MEMO_SEND = "ITEM_MEMO_SEND";
    public static final String ITEM_MEMO_RECEIVE = "ITEM_MEMO_RECEIVE";
}
