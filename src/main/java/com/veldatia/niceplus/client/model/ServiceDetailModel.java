/*
 * Wraps one service SKU so it can be passed between Android components as a Parcelable. The outer
 * model writes its ServiceSkuBean as a nested parcelable, and ServiceSkuBean in turn writes its
 * own fields and then a nested ConsultantsBean. The SALE_STATE and TYPE constants are declared for
 * callers, and this file never reads them itself.
 */
package com.veldatia.niceplus.client.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceDetailModel implements Parcelable {

    public static final int SALE_STATE_UP = 1;
    public static final int SALE_STATE_DOWN = 2;

    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_TIME = 3;

    public ServiceSkuBean service_sku;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The SKU is written with its class name, so a null service_sku reads back as null.
        dest.writeParcelable(this.service_sku, flags);
    }

    public ServiceDetailModel() {
    }


    protected ServiceDetailModel(Parcel in) {
        // ServiceSkuBean's class loader lets readParcelable locate the nested class.
        this.service_sku = in.readParcelable(ServiceSkuBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServiceDetailModel> CREATOR = new Parcelable
            .Creator<ServiceDetailModel>() {
        @Override
        public ServiceDetailModel createFromParcel(Parcel source) {
            return new ServiceDetailModel(source);
        }

        @Override
        public ServiceDetailModel[] newArray(int size) {
            return new ServiceDetailModel[size];
        }
    };

    /**
     * Holds a service SKU's group, consultant, price, term rules, state and description.
     */
    public static class ServiceSkuBean implements Parcelable {
        public int id;
        public int service_group_id;
        public String service_group_name;
        public int consultant_id;
        public String name;
        public String base_price;
        public int terms;
        public int term_type;
        public String term_type_text;
        public int min_terms;
        public int max_terms;
        public String description;
        public int state;
        public ConsultantsBean consultant;

        public ServiceSkuBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The wire order differs from the declaration order, with name second and state before
            // description; the Parcel constructor follows this exact sequence, and changing one
            // side alone would read a string where an int was written.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.service_group_id);
            dest.writeString(this.service_group_name);
            dest.writeInt(this.consultant_id);
            dest.writeString(this.base_price);
            dest.writeInt(this.terms);
            dest.writeInt(this.term_type);
            dest.writeString(this.term_type_text);
            dest.writeInt(this.min_terms);
            dest.writeInt(this.max_terms);
            dest.writeInt(this.state);
            dest.writeString(this.description);
            // consultant goes last as a nested parcelable, which requires ConsultantsBean to
            // implement Parcelable.
            dest.writeParcelable(this.consultant, flags);
        }

        protected ServiceSkuBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.service_group_id = in.readInt();
            this.service_group_name = in.readString();
            this.consultant_id = in.readInt();
            this.base_price = in.readString();
            this.terms = in.readInt();
            this.term_type = in.readInt();
            this.term_type_text = in.readString();
            this.min_terms = in.readInt();
            this.max_terms = in.readInt();
            this.state = in.readInt();
            this.description = in.readString();
            // Read last, matching its place at the end of writeToParcel.
            this.consultant = in.readParcelable(ConsultantsBean.class.getClassLoader());
        }

        /**
         * Rebuilds ServiceSkuBean for the outer class's readParcelable call.
         */
        public static final Creator<ServiceSkuBean> CREATOR = new Creator<ServiceSkuBean>() {
            @Override
            public ServiceSkuBean createFromParcel(Parcel source) {
                return new ServiceSkuBean(source);
            }

            @Override
            public ServiceSkuBean[] newArray(int size) {
                return new ServiceSkuBean[size];
            }
        };
    }
}
