/*
 * Cart line item that Android components can pass as a Parcelable and that can be turned into JSON
 * for a request. The static helpers work over a list of items. productList2Array keeps only the
 * product id, quantity and sale code of each item. productsCount sums the quantities, and
 * productsPrice multiplies each base_price by its quantity. isChecked travels through the Parcel
 * but never goes into the JSON.
 */
package com.veldatia.niceplus.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldatia.niceplus.client.util.DataUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartProduct implements Parcelable {
    /**
     * product_id : 60
     * title : 红提
     * quantity : 1
     * sum_price : 50.0
     * sale_code :
     * base_price : 50
     * unit_name : 箱
     */

    public int product_id;
    public String title;
    public int quantity;
    public String sum_price;
    public String sale_code;
    public String base_price;
    public String unit_name;
    public String photo_url;
    public boolean isChecked = false;

    public CartProduct() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (product_id, title, quantity, unit_name, base_price, sum_price, photo_url,
     * sale_code, isChecked) differs from the declaration order. The Parcel constructor must read
     * in exactly this order, or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.product_id);
        dest.writeString(this.title);
        dest.writeInt(this.quantity);
        dest.writeString(this.unit_name);
        dest.writeString(this.base_price);
        dest.writeString(this.sum_price);
        dest.writeString(this.photo_url);
        dest.writeString(this.sale_code);
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step; the field initializer for isChecked runs first and is
     * then overwritten by the stored byte.
     */
    protected CartProduct(Parcel in) {
        this.product_id = in.readInt();
        this.title = in.readString();
        this.quantity = in.readInt();
        this.unit_name = in.readString();
        this.base_price = in.readString();
        this.sum_price = in.readString();
        this.photo_url = in.readString();
        this.sale_code = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR by name whenever it rebuilds a CartProduct from
     * a Parcel.
     */
    public static final Creator<CartProduct> CREATOR = new Creator<CartProduct>() {
        @Override
        public CartProduct createFromParcel(Parcel source) {
            return new CartProduct(source);
        }

        @Override
        public CartProduct[] newArray(int size) {
            return new CartProduct[size];
        }
    };

    /**
     * Null or empty input gives an empty JSONArray, never null. A null sale_code leaves that key
     * out of the item's object, because JSONObject.put with a null value removes the mapping. An
     * item whose put throws is skipped after its stack trace is printed.
     */
    public static JSONArray productList2Array(List<CartProduct> goods) {
        JSONArray itemArray = new JSONArray();
        if (goods != null && goods.size() != 0) {
            for (int i = 0; i < goods.size(); i++) {
                JSONObject ob = new JSONObject();
                try {
                    ob.put("product_id", goods.get(i).product_id);
                    ob.put("quantity", goods.get(i).quantity);
                    ob.put("sale_code", goods.get(i).sale_code);
                    itemArray.put(ob);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return itemArray;
    }

    /**
     * Example: quantities 1 and 3 give 4. When DataUtils.isEmpty reports the list empty, the
     * result is 0. Very large totals wrap around, as with any int addition.
     */
    public static int productsCount(List<CartProduct> cartProductsList) {
        int sumCount = 0;
        if (DataUtils.isEmpty(cartProductsList)) {
            return sumCount;
        }
        for (CartProduct cartProduct : cartProductsList) {
            sumCount = sumCount + cartProduct.quantity;
        }
        return sumCount;
    }

    /**
     * Uses base_price, not the server's sum_price. Example: "50" with quantity 2 plus "30" with
     * quantity 1 gives 130.0. Float.valueOf throws NumberFormatException for a non-numeric
     * base_price and NullPointerException for a null one.
     */
    public static float productsPrice(List<CartProduct> cartProductsList) {
        float price = 0;
        if (DataUtils.isEmpty(cartProductsList)) {
            return price;
        }
        for (CartProduct cartProduct : cartProductsList) {
            price = price + Float.valueOf(cartProduct.base_price) * cartProduct.quantity;
        }
        return price;
    }
}
