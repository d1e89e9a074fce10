/*
 * Selectable option with a checked flag, a display name and a code, which can be passed through a
 * Parcel.
 */
package com.veldatia.niceplus.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FormatModel implements Parcelable {

    public boolean isChecked;
    public String name;
    public String code;

    public FormatModel() {
    }

    /**
     * Leaves code null; only the Parcel constructor or direct assignment sets it.
     */
    public FormatModel(boolean isChecked, String name) {
        this.isChecked = isChecked;
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The checked flag goes first, as one byte, followed by name and code; the reader decodes any
     * nonzero byte as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.code);
    }

    protected FormatModel(Parcel in) {
        this.isChecked = in.readByte() != 0;
        this.name = in.readString();
        this.code = in.readString();
    }

    public static final Creator<FormatModel> CREATOR = new Creator<FormatModel>() {
        @Override
        public FormatModel createFromParcel(Parcel source) {
            return new FormatModel(source);
        }

        @Override
        public FormatModel[] newArray(int size) {
            return new FormatModel[size];
        }
    };
}
