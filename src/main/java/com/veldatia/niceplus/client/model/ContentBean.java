/*
 * Message content that holds fields for several kinds of message in one shape. It covers text and
 * link posts, product references, and question prompts with choice items, numeric ranges, a
 * default and suggested consultants. The whole object, including its ChoiceItem and Consultant
 * lists, can be written to and rebuilt from a Parcel.
 */
package com.veldatia.niceplus.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContentBean implements Parcelable {
    /**
     * body : gnfjjgjgjgk.ghcjj
     * title : 从未来
     * product_id : 12
     * sale_code :
     * <p>
     * skip true
     * close true
     * echo_template **你的了解**
     * items [{"text":"<\/body>","value":"male","echo_template":""},
     * {"text":"1979-5-28","value":"1979-5-28","echo_template":"我是……"}]
     * unit "cm"
     * point false
     * max 1000.0
     * min 0.0
     * default_value 173
     * consultants []
     * text 男生
     * value male
     * question_message_id 23850
     * service_sku_id 1
     */

    public String body;
    public String title;
    public String link;
    public String image;
    public int product_id;
    public String sale_code;
    public String source;
    public boolean skip;
    public boolean close;
    public String echo_template;
    public String unit;
    public boolean point;
    public float max;
    public float min;
    /**
     * Kept as a String, although the sample value 173 is numeric.
     */
    public String default_value;
    public List<ChoiceItem> items;
    public String text;
    public String value;
    public int question_message_id;
    public int service_sku_id;
    public int consultant_id;
    public List<Consultant> consultants;

    public ContentBean() {
    }

    /**
     * The write order is not the declaration order. items is written right after echo_template,
     * and consultants right after default_value, ahead of text and value. The Parcel constructor
     * reads in this same order, so changing one side alone shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.body);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.image);
        dest.writeInt(this.product_id);
        dest.writeString(this.sale_code);
        dest.writeString(this.source);
        // Each boolean becomes one byte, 1 for true and 0 for false, and is read back as nonzero
        // equals true.
        dest.writeByte(this.skip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.close ? (byte) 1 : (byte) 0);
        dest.writeString(this.echo_template);
        // writeTypedList writes a length and then each element without a type tag, so the reader
        // must name the element type; a null list is written as length -1.
        dest.writeTypedList(this.items);
        dest.writeString(this.unit);
        dest.writeByte(this.point ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.max);
        dest.writeFloat(this.min);
        dest.writeString(this.default_value);
        dest.writeTypedList(this.consultants);
        dest.writeString(this.text);
        dest.writeString(this.value);
        dest.writeInt(this.question_message_id);
        dest.writeInt(this.service_sku_id);
        dest.writeInt(this.consultant_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel step for step and reads the typed lists through each nested class's
     * CREATOR.
     */
    protected ContentBean(Parcel in) {
        this.body = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.image = in.readString();
        this.product_id = in.readInt();
        this.sale_code = in.readString();
        this.source = in.readString();
        this.skip = in.readByte() != 0;
        this.close = in.readByte() != 0;
        this.echo_template = in.readString();
        // createTypedArrayList returns null when a null list was written, so items and consultants
        // can be null after a round trip, unlike lists rebuilt with readList.
        this.items = in.createTypedArrayList(ChoiceItem.CREATOR);
        this.unit = in.readString();
        this.point = in.readByte() != 0;
        this.max = in.readFloat();
        this.min = in.readFloat();
        this.default_value = in.readString();
        this.consultants = in.createTypedArrayList(Consultant.CREATOR);
        this.text = in.readString();
        this.value = in.readString();
        this.question_message_id = in.readInt();
        this.service_sku_id = in.readInt();
        this.consultant_id = in.readInt();
    }

    public static final Parcelable.Creator<ContentBean> CREATOR = new Parcelable
            .Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel source) {
            return new ContentBean(source);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };


    /**
     * One choice of a question: display text, submitted value and echo template, written and read
     * in that order.
     */
    public static class ChoiceItem implements Parcelable {
        /**
         * text : </body>
         * value : male
         * echo_template :
         */

        public String text;
        public String value;
        public String echo_template;

        public ChoiceItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.value);
            dest.writeString(this.echo_template);
        }

        protected ChoiceItem(Parcel in) {
            this.text = in.readString();
            this.value = in.readString();
            this.echo_template = in.readString();
        }

        /**
         * ContentBean's Parcel constructor passes this CREATOR directly to createTypedArrayList.
         */
        public static final Creator<ChoiceItem> CREATOR = new Creator<ChoiceItem>() {
            @Override
            public ChoiceItem createFromParcel(Parcel source) {
                return new ChoiceItem(source);
            }

            @Override
            public ChoiceItem[] newArray(int size) {
                return new ChoiceItem[size];
            }
        };

    }

    /**
     * Minimal consultant card (id, avatar, name, introduction) used inside content; it is separate
     * from the top-level ConsultantsBean and writes its four fields in declaration order.
     */
    public static class Consultant implements Parcelable {
        public int id;
        public String avatar_url;
        public String name;
        public String introduction;

        public Consultant() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.avatar_url);
            dest.writeString(this.name);
            dest.writeString(this.introduction);
        }

        protected Consultant(Parcel in) {
            this.id = in.readInt();
            this.avatar_url = in.readString();
            this.name = in.readString();
            this.introduction = in.readString();
        }

        public static final Creator<Consultant> CREATOR = new Creator<Consultant>() {
            @Override
            public Consultant createFromParcel(Parcel source) {
                return new Consultant(source);
            }

            @Override
            public Consultant[] newArray(int size) {
                return new Consultant[size];
            }
        };
    }
}
