/*
 * Builds the outgoing form of a chat message: a wrapper around a MessageBean that holds only a
 * talk id, a message type and content. Its factories mirror those in MessagesBean but set no
 * sender, send status or time. The resend factory turns an existing MessagesBean back into this
 * form.
 */
package com.veldatia.niceplus.client.model;

import com.veldatia.niceplus.client.util.ChatConstants;

public class SendMsgModel {

    public MessageBean message;

    /**
     * Only body is filled; the content's image and robot fields stay null.
     */
    public static SendMsgModel generateSendTextMsgModel(int talk_id, String sendStr) {
        SendMsgModel sendMsgModel = new SendMsgModel();
        MessageBean messageBean = new MessageBean();
        sendMsgModel.message = messageBean;
        sendMsgModel.message.talk_id = talk_id;
        sendMsgModel.message.message_type = ChatConstants.MESSAGE_TYPE_TEXT;
        ContentBean contentBean = new ContentBean();
        messageBean.content = contentBean;
        messageBean.content.body = sendStr;
        return sendMsgModel;
    }

    /**
     * Only image is filled; body and the robot fields stay null.
     */
    public static SendMsgModel generateSendImageMsgModel(int talk_id, String image) {
        SendMsgModel sendMsgModel = new SendMsgModel();
        MessageBean messageBean = new MessageBean();
        sendMsgModel.message = messageBean;
        sendMsgModel.message.talk_id = talk_id;
        sendMsgModel.message.message_type = ChatConstants.MESSAGE_TYPE_IMAGE;
        ContentBean contentBean = new ContentBean();
        messageBean.content = contentBean;
        messageBean.content.image = image;
        return sendMsgModel;
    }

    /**
     * Copies the talk id and type and reuses the same ContentBean instance, so a later change to
     * one message's content also shows in the other.
     */
    public static SendMsgModel generateResendModel(MessagesBean messagesBean) {
        SendMsgModel sendMsgModel = new SendMsgModel();
        MessageBean messageBean = new MessageBean();
        messageBean.content = messagesBean.content;
        sendMsgModel.message = messageBean;
        sendMsgModel.message.talk_id = messagesBean.talk_id;
        sendMsgModel.message.message_type = messagesBean.message_type;
        return sendMsgModel;
    }

    /**
     * Fills text, value and question_message_id the same way MessagesBean.generateAnswerRobot
     * does, so the sent and the locally shown answer carry matching content.
     */
    public static SendMsgModel generateAnswerRobotMsgModel(int talk_id, String robotTitle,
                                                           String question, int question_msg_id) {
        ContentBean contentBean = new ContentBean();
        contentBean.text = robotTitle;
        contentBean.value = question;
        contentBean.question_message_id = question_msg_id;

        MessageBean messageBean = new MessageBean();
        messageBean.content = contentBean;
        messageBean.talk_id = talk_id;
        messageBean.message_type = ChatConstants.MESSAGE_TYPE_ROBOT;
        SendMsgModel sendMsgModel = new SendMsgModel();
        sendMsgModel.message = messageBean;
        return sendMsgModel;
    }

    /**
     * Carries only the three fields sent for a message; id, sender, status and time are not part
     * of it.
     */
    public static class MessageBean {

        public int talk_id;
        public int message_type;
        public ContentBean content;
    }
}
