/*
 * Page of collected messages with paging numbers, where each message is Parcelable so it can be
 * handed to another component. In its Parcel form, a message nests its content and its sender as
 * Parcelables. ContentBean and SenderBean therefore each need their own CREATOR for the reading
 * side to rebuild them.
 */
package com.veldatia.niceplus.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CollectMsgListModel {
    /**
     * total_pages : 1
     * page : 1
     */

    public int total_pages;
    public int page;
    public List<CollectMessagesBean> messages;

    public static class CollectMessagesBean implements Parcelable {
        /**
         * id : 494
         * message_type : 2
         * collected_at : 2017-07-25 14:51
         * created_at : 2017-07-25 14:51
         */

        public int id;
        public int message_type;
        public SenderBean sender;
        public ContentBean content;
        public String collected_at;
        public String created_at;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is id, message_type, content, created_at, sender, collected_at. The
         * Parcel constructor mirrors it exactly, so a new field must go at the same position on
         * both sides.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.message_type);
            dest.writeParcelable(this.content, flags);
            dest.writeString(this.created_at);
            dest.writeParcelable(this.sender, flags);
            dest.writeString(this.collected_at);
        }

        public CollectMessagesBean() {
        }

        /**
         * Each readParcelable gets the class loader of the expected type so the nested class can
         * be found. A null that writeParcelable wrote comes back as null.
         */
        protected CollectMessagesBean(Parcel in) {
            this.id = in.readInt();
            this.message_type = in.readInt();
            this.content = in.readParcelable(ContentBean.class.getClassLoader());
            this.created_at = in.readString();
            this.sender = in.readParcelable(SenderBean.class.getClassLoader());
            this.collected_at = in.readString();
        }

        public static final Parcelable.Creator<CollectMessagesBean> CREATOR = new Parcelable
                .Creator<CollectMessagesBean>() {
            @Override
            public CollectMessagesBean createFromParcel(Parcel source) {
                return new CollectMessagesBean(source);
            }

            @Override
            public CollectMessagesBean[] newArray(int size) {
                return new CollectMessagesBean[size];
            }
        };
    }
}
