/*
 * The whole page is built in code: a ScrollView holds one vertical LinearLayout. Its rows are
 * added in a fixed order: four label rows, one row per item, and an optional tracking button. The
 * shipment is decoded from the arguments each time the view is built. dp converts sizes through
 * ViewUtils.dip2px.
 */
package com.veldatia.niceplus.client.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.model.Shipment;
import com.veldatia.niceplus.client.ui.BrowserActivity;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.ViewUtils;

/**
 * One parcel of an order: carrier, tracking number, state, sent time, its goods, and a button to
 * the carrier's tracking page when the shipment has a url. The Shipment travels as JSON in the
 * arguments.
 */
public class ShipmentFragment extends BaseFragment {

    private static final String KEY_SHIPMENT = "key_shipment";

    /**
     * Replaced on every onCreateView from the arguments, and also read later by the tracking
     * button's click.
     */
    private Shipment shipment;

    public static Fragment newInstance(Shipment shipment) {
        ShipmentFragment fragment = new ShipmentFragment();
        Bundle args = new Bundle();
        // Arguments survive fragment recreation, so storing the JSON there lets onCreateView
        // rebuild the shipment afterwards.
        args.putString(KEY_SHIPMENT, GsonUtils.toJsonString(shipment));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            shipment = GsonUtils.parseJson(getArguments().getString(KEY_SHIPMENT), Shipment.class);
        }
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(8), dp(16), dp(16));
        scrollView.addView(root);
        // With no shipment the page is just an empty padded scroll view.
        if (shipment == null) {
            return scrollView;
        }
        // A null field shows its label alone, because infoRow prints "" for null.
        root.addView(infoRow(context, "物流公司：", shipment.shipment_corp_text));
        root.addView(infoRow(context, "运单编号：", shipment.shipment_no));
        root.addView(infoRow(context, "物流状态：", shipment.state_text));
        root.addView(infoRow(context, "发货时间：", shipment.sent_at));
        // A null items list adds no item rows.
        if (shipment.items != null) {
            for (CartProduct item : shipment.items) {
                root.addView(itemRow(context, item));
            }
        }
        // The button is added only for a non-empty url. Its click opens that url in the in-app
        // browser.
        if (!TextUtils.isEmpty(shipment.url)) {
            Button track = new Button(context);
            track.setText("查看物流详情");
            track.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.comeOnBaby(getActivity(), "物流详情", shipment.url);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A top margin of 16 dp separates the button from the rows above.
            lp.topMargin = dp(16);
            root.addView(track, lp);
        }
        return scrollView;
    }

    private View infoRow(Context context, String label, String value) {
        TextView tv = new TextView(context);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setPadding(0, dp(6), 0, dp(6));
        // For example, a label with a null value shows just the label.
        tv.setText(label + (value == null ? "" : value));
        return tv;
    }

    private View itemRow(Context context, CartProduct item) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(8), 0, dp(8));
        ImageView photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each item row starts with a 64 dp square photo.
        row.addView(photo, new LinearLayout.LayoutParams(dp(64), dp(64)));
        ImageLoader.loadRoundedImage(item.photo_url, photo, R.mipmap.ic_product_default);
        TextView title = new TextView(context);
        title.setTextSize(14);
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(dp(12), 0, dp(12), 0);
        title.setText(item.title);
        // A zero width with weight 1 lets the title take the remaining space, which pushes the
        // price to the right end.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView price = new TextView(context);
        price.setTextSize(13);
        price.setTextColor(Color.parseColor("#999999"));
        price.setGravity(Gravity.END);
        // The price and count go on two lines. For example, base_price "12.5" and quantity 2 give
        // "¥ 12.5", then "x2". A null price leaves only "¥ ".
        price.setText("¥ " + (item.base_price == null ? "" : item.base_price) + "\nx" + item.quantity);
        row.addView(price);
        return row;
    }

    /**
     * Takes a float so callers can pass fractional sizes. The result is whatever ViewUtils.dip2px
     * returns.
     */
    private static int dp(float dp) {
        return ViewUtils.dip2px(dp);
    }
}
