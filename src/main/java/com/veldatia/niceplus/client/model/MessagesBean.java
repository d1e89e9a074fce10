/*
 * Models one chat message that is both built locally and passed between Android components as a
 * Parcelable. Three static factories build outgoing text, image and robot-answer messages, each
 * stamped with the current account's chat id, an in-progress send status and a formatted creation
 * time. getMessageTitle turns a message into a one-line preview chosen by its type. writeToParcel
 * and the Parcel constructor must write and read the same fields in the same order.
 */
package com.veldatia.niceplus.client.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.veldatia.niceplus.client.util.AccountUtils;
import com.veldatia.niceplus.client.util.ChatConstants;
import com.veldatia.niceplus.client.util.DateFormatUtils;

import java.util.Date;

public class MessagesBean implements Parcelable {

    public int id;
    public int talk_id;
    public int sender_id;
    public String created_at;
    public int message_type;
    public ContentBean content;
    public int send_status;
    /**
     * No factory sets this, so new messages start with false; it still travels through the parcel
     * as one byte.
     */
    public boolean show_time;

    /**
     * Only body is filled in the content, leaving image and the robot fields null; id is left at
     * its default 0.
     */
    public static MessagesBean generateTextSendBean(int talk_id, String sendStr) {
        MessagesBean messagesBean = new MessagesBean();
        messagesBean.talk_id = talk_id;
        messagesBean.sender_id = AccountUtils.getChatId();
        messagesBean.message_type = ChatConstants.MESSAGE_TYPE_TEXT;
        messagesBean.content = new ContentBean();
        messagesBean.content.body = sendStr;
        messagesBean.send_status = ChatConstants.SEND_INPROGRESS;
        // The pattern has no zone or millisecond field, so the stored time is just date, a literal
        // T, then hours, minutes and seconds.
        messagesBean.created_at = DateFormatUtils.format(new Date(),
                "yyyy-MM-dd'T'HH:mm:ss");
        return messagesBean;
    }

    public static MessagesBean generateImageSendBean(int talk_id, String path) {
        MessagesBean messagesBean = new MessagesBean();
        messagesBean.talk_id = talk_id;
        messagesBean.sender_id = AccountUtils.getChatId();
        messagesBean.message_type = ChatConstants.MESSAGE_TYPE_IMAGE;
        messagesBean.content = new ContentBean();
        messagesBean.content.image = path;
        messagesBean.send_status = ChatConstants.SEND_INPROGRESS;
        messagesBean.created_at = DateFormatUtils.format(new Date(),
                "yyyy-MM-dd'T'HH:mm:ss");
        return messagesBean;
    }

    /**
     * Robot answers put the title in text, the question in value and the id of the answered
     * message in question_message_id; body and image stay null.
     */
    public static MessagesBean generateAnswerRobot(int talk_id, String robotTitle, String
            question, int question_msg_id) {
        ContentBean contentBean = new ContentBean();
        contentBean.text = robotTitle;
        contentBean.value = question;
        contentBean.question_message_id = question_msg_id;

        MessagesBean messagesBean = new MessagesBean();
        messagesBean.talk_id = talk_id;
        messagesBean.sender_id = AccountUtils.getChatId();
        messagesBean.message_type = ChatConstants.MESSAGE_TYPE_ROBOT;
        messagesBean.content = contentBean;
        messagesBean.send_status = ChatConstants.SEND_INPROGRESS;
        messagesBean.created_at = DateFormatUtils.format(new Date(),
                "yyyy-MM-dd'T'HH:mm:ss");
        return messagesBean;
    }

    public String getMessageTitle() {
        if (content == null) {
            return "";
        }

        // Image messages get a fixed tag alone; rich text, product and service SKU messages get
        // the same link tag followed by content.title; sport messages get a video tag plus the
        // title; any other type uses content.title as is.
        String title;
        if (message_type == ChatConstants.MESSAGE_TYPE_IMAGE) {
            title = "[图片]";
        } else if (message_type == ChatConstants.MESSAGE_TYPE_TEXT) {
            title = content.body;
        } else if (message_type == ChatConstants.MESSAGE_TYPE_RICH_TEXT) {
            title = "[链接] " + content.title;
        } else if (message_type == ChatConstants.MESSAGE_TYPE_PRODUCT
                || message_type == ChatConstants.MESSAGE_TYPE_SERVICE_SKU) {
            title = "[链接] " + content.title;
        } else if (message_type == ChatConstants.MESSAGE_TYPE_SPORT) {
            title = "[视频] " + content.title;
        } else {
            title = content.title;
        }
        // Only the text branch and the default branch can leave title empty here, because every
        // tagged label is non-empty even when content.title is null; the result can still be null
        // if content.text is null too.
        if (TextUtils.isEmpty(title)) {
            title = content.text;
        }
        return title;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor reads id, talk_id,
        // sender_id, created_at, message_type, content, send_status and show_time in exactly this
        // order, so a new field must go at the same spot in both.
        dest.writeInt(this.id);
        dest.writeInt(this.talk_id);
        dest.writeInt(this.sender_id);
        dest.writeString(this.created_at);
        dest.writeInt(this.message_type);
        // The nested ContentBean is written together with its class name so readParcelable can
        // rebuild it; a null content round-trips as null.
        dest.writeParcelable(this.content, flags);
        dest.writeInt(this.send_status);
        // The boolean goes out as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.show_time ? (byte) 1 : (byte) 0);
    }

    public MessagesBean() {
    }

    protected MessagesBean(Parcel in) {
        this.id = in.readInt();
        this.talk_id = in.readInt();
        this.sender_id = in.readInt();
        this.created_at = in.readString();
        this.message_type = in.readInt();
        // ContentBean's class loader is passed so readParcelable can find the nested class while
        // unmarshalling.
        this.content = in.readParcelable(ContentBean.class.getClassLoader());
        this.send_status = in.readInt();
        this.show_time = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild MessagesBean instances and arrays from a Parcel by delegating to the
     * protected constructor.
     */
    public static final Parcelable.Creator<MessagesBean> CREATOR = new Parcelable
            .Creator<MessagesBean>() {
        @Override
        public MessagesBean createFromParcel(Parcel source) {
            return new MessagesBean(source);
        }

        @Override
        public MessagesBean[] newArray(int size) {
            return new MessagesBean[size];
        }
    };
}
