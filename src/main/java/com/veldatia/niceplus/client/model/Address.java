/*
 * Carries one shipping address between the server's JSON, mapped by Gson through the field names,
 * and Android screens, through Parcel. The Parcel constructor and writeToParcel must read and
 * write the same fields in the same order, and the platform rebuilds objects and arrays through
 * CREATOR.
 */
package com.veldatia.niceplus.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A shipment address. isSelected is kept on screen only.
 */
public class Address implements Parcelable {
    public int id;
    public String real_name;
    public String cellphone;
    public String province;
    public String city;
    public String district;
    public String street;
    /**
     * The JSON key is default, a Java keyword, so the field needs a different Java name mapped to
     * it.
     */
    @SerializedName("default")
    public boolean isDefault;
    /**
     * transient makes Gson skip this field in both directions, but the Parcel still writes it, so
     * the selection survives being passed between screens.
     */
    public transient boolean isSelected;

    public Address() {
    }

    protected Address(Parcel in) {
        id = in.readInt();
        real_name = in.readString();
        cellphone = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        isDefault = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(real_name);
        dest.writeString(cellphone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
