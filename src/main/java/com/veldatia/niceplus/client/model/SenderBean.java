/*
 * Describes who sent a chat message, with an id, nickname, avatar, role and consultant id, and can
 * be passed between Android components as a Parcelable.
 */
package com.veldatia.niceplus.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SenderBean implements Parcelable {

    public int id;
    public String nickname;
    public String avatar_url;
    public int user_role;
    public int consultant_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, nickname, avatar_url, user_role, consultant_id must match the read
        // order in the Parcel constructor, because a mismatch shifts every later field.
        dest.writeInt(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar_url);
        dest.writeInt(this.user_role);
        dest.writeInt(this.consultant_id);
    }

    public SenderBean() {
    }

    protected SenderBean(Parcel in) {
        this.id = in.readInt();
        this.nickname = in.readString();
        this.avatar_url = in.readString();
        this.user_role = in.readInt();
        this.consultant_id = in.readInt();
    }

    /**
     * Android calls this to rebuild a SenderBean, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<SenderBean> CREATOR = new Parcelable
            .Creator<SenderBean>() {
        @Override
        public SenderBean createFromParcel(Parcel source) {
            return new SenderBean(source);
        }

        @Override
        public SenderBean[] newArray(int size) {
            return new SenderBean[size];
        }
    };
}
