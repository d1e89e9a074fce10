/*
 * Consultant profile that can travel through a Parcel together with its certifications and stamps,
 * which are Parcelable nested classes. Lists are written with writeList and read back with
 * readList into fresh ArrayLists, using each nested class's loader to rebuild the elements. A null
 * list is written as length -1 and readList then adds nothing. The reading constructor therefore
 * always ends with non-null lists, and a null list becomes an empty one.
 */
package com.veldatia.niceplus.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The Parcel round trip covers id, name, avatar_url, good_at, introduction, certifications and
 * stamps, in that order on both sides.
 */
public class ConsultantsBean implements Parcelable {
    /**
     * id : 7
     * certifications : [{"title":""},{"title":""},{"title":"体重控制专家"}]
     */

    public int id;
    public String name;
    public String avatar_url;
    public String good_at;
    public String introduction;
    /**
     * May be null after JSON parsing, but never after the Parcel constructor, which substitutes an
     * empty list.
     */
    public List<CertificationsBean> certifications;
    public List<StampsBean> stamps;

    public ConsultantsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar_url);
        dest.writeString(this.good_at);
        dest.writeString(this.introduction);
        // writeList tags each element with its type, so every element must be a Parcelable or
        // another type that Parcel.writeValue supports.
        dest.writeList(this.certifications);
        dest.writeList(this.stamps);
    }

    protected ConsultantsBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar_url = in.readString();
        this.good_at = in.readString();
        this.introduction = in.readString();
        // A fresh list is needed because readList adds into the list it is given instead of
        // returning one; a null list would fail as soon as an element was added.
        this.certifications = new ArrayList<>();
        in.readList(this.certifications, CertificationsBean.class.getClassLoader());
        this.stamps = new ArrayList<>();
        in.readList(this.stamps, StampsBean.class.getClassLoader());


    }

    public static final Parcelable.Creator<ConsultantsBean> CREATOR = new Parcelable
            .Creator<ConsultantsBean>() {
        @Override
        public ConsultantsBean createFromParcel(Parcel source) {
            return new ConsultantsBean(source);
        }

        @Override
        public ConsultantsBean[] newArray(int size) {
            return new ConsultantsBean[size];
        }
    };

    /**
     * Holds one certification title; its Parcel form is just that string.
     */
    public static class CertificationsBean implements Parcelable {
        public String title;

        public CertificationsBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
        }

        protected CertificationsBean(Parcel in) {
            this.title = in.readString();
        }

        /**
         * readList finds this CREATOR by reflection on the class, so it must stay public, static
         * and named CREATOR.
         */
        public static final Parcelable.Creator<CertificationsBean> CREATOR = new Parcelable
                .Creator<CertificationsBean>() {
            @Override
            public CertificationsBean createFromParcel(Parcel source) {
                return new CertificationsBean(source);
            }

            @Override
            public CertificationsBean[] newArray(int size) {
                return new CertificationsBean[size];
            }
        };
    }

    /**
     * The Parcel form writes id before title and reads them back in the same order.
     */
    public static class StampsBean implements Parcelable {
        public int id;
        public String title;

        public StampsBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.title);
        }

        protected StampsBean(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<StampsBean> CREATOR = new Parcelable
                .Creator<StampsBean>() {
            @Override
            public StampsBean createFromParcel(Parcel source) {
                return new StampsBean(source);
            }

            @Override
            public StampsBean[] newArray(int size) {
                return new StampsBean[size];
            }
        };
    }
}
