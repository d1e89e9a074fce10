/*
 * Binds one product order to a list row. handleData parses the order's detail JSON into a
 * ProductOrder and, depending on how many items it holds, shows either a single-item row or a
 * strip of up to three thumbnails. It then fills the item count, paid price and carriage texts and
 * picks which action buttons show from the order state. bindViews looks up the views, setViews
 * attaches the click listeners, and handleData runs for each order; the listeners read mOrder,
 * which the latest handleData set, at the moment they are clicked.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.model.Order;
import com.veldatia.niceplus.client.model.ProductOrder;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.ViewUtils;

import kale.adapter.item.AdapterItem;

public class ProductOrderItem implements AdapterItem<Order> {
    RelativeLayout rlItemOrder;
    LinearLayout mLlContent;
    ImageView mIvThumb;
    TextView mTvOrderNo;
    TextView mTvOrderState;
    TextView mTvOrderPriceTitle;
    TextView mTvOrderPrice;
    TextView mTvCarriage;
    TextView mTvSubTitle;
    TextView mTvTitle;
    TextView mTvQuantity;
    TextView mTvPrice;
    Button mBtnPay;
    Button mBtnOrderDetail;
    LinearLayout llImage;
    Button mBtnDelivery;

    /**
     * Order shown by the last handleData call. It is null until the first bind, which is why every
     * click listener checks it before routing.
     */
    private Order mOrder;
    BaseCompatActivity activity;

    public ProductOrderItem(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_product_order_list;
    }

    @Override
    public void bindViews(View convertView) {
        rlItemOrder = (RelativeLayout) convertView.findViewById(R.id.rl_item_order);
        mLlContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
        mIvThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
        mTvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
        mTvOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
        mTvOrderPriceTitle = (TextView) convertView.findViewById(R.id.tv_order_price_title);
        mTvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
        mTvCarriage = (TextView) convertView.findViewById(R.id.tv_carriage);
        mTvSubTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
        mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        mTvQuantity = (TextView) convertView.findViewById(R.id.tv_quantity);
        mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        mBtnPay = (Button) convertView.findViewById(R.id.btn_pay);
        mBtnOrderDetail = (Button) convertView.findViewById(R.id.btn_order_detail);
        llImage = (LinearLayout) convertView.findViewById(R.id.image_list);
        mBtnDelivery = (Button) convertView.findViewById(R.id.btn_delivery);
    }

    @Override
    public void setViews() {
        // The content area, pay button and detail button share one action: each gets its own
        // DetailOnclck, and all of them open the product order detail screen for mOrder.
        mLlContent.setOnClickListener(new DetailOnclck());
        mBtnPay.setOnClickListener(new DetailOnclck());
        mBtnOrderDetail.setOnClickListener(new DetailOnclck());
        // The delivery button opens the shipments screen with the same order id. handleData shows
        // it only for states other than INITIAL and PAID.
        mBtnDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrder != null) {
                    activity.getActivityRoute("activity://ShipmentsActivity")
                            .withParams("key_order_id", mOrder.id)
                            .open();
                }
            }
        });
    }

    @Override
    public void handleData(Order order, int position) {
        // The background colour is reapplied on every bind, so a recycled row always gets the
        // order row colour.
        rlItemOrder.setBackgroundColor(activity.getResources().getColor(R.color.item_order_color));
        mOrder = order;
        // The order detail is turned back into a string and parsed by GsonUtils into a
        // ProductOrder. The items, the carriage and the item count all come from this parsed
        // object rather than from the Order fields.
        ProductOrder productOrder = GsonUtils.parseJson(order.detail.toString(), ProductOrder.class);
        mTvOrderNo.setText(mOrder.order_no);
        mTvOrderState.setText(mOrder.state_text);
        int itemSize = productOrder.items.size();
        // An empty item list hides both the item row and the image strip, and the price, carriage
        // and button updates below still run. A single item gets the full row with title, price,
        // quantity and thumbnail, and the image strip is hidden.
        if (itemSize == 0) {
            rlItemOrder.setVisibility(View.GONE);
            llImage.setVisibility(View.GONE);
        } else if (itemSize == 1) {
            llImage.setVisibility(View.GONE);
            rlItemOrder.setVisibility(View.VISIBLE);
            CartProduct cartProduct = productOrder.items.get(0);
            mTvTitle.setText(cartProduct.title);
            mTvPrice.setText(String.format(activity.getString(R.string.product_order_sku_price),
                    cartProduct.base_price, cartProduct.unit_name));
            mTvQuantity.setText(String.format(activity.getString(R.string.order_sku_quantity), cartProduct.quantity));
            ImageLoader.loadRoundedImageFitCenter(cartProduct.photo_url, mIvThumb);
        } else {
            rlItemOrder.setVisibility(View.GONE);
            llImage.setVisibility(View.VISIBLE);
            // The strip is cleared first because a recycled row still holds the thumbnails of the
            // order it showed before.
            llImage.removeAllViews();
            // Each item gets a 90 dp square ImageView and starts an image load, but only indices 0
            // to 2 are added to the strip; views built for later items are not attached.
            for (int i = 0; i < itemSize; i++) {
                ImageView image = new ImageView(activity);
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dip2px(90.0F), ViewUtils.dip2px(90.0F)));
                // The first thumbnail has no left padding and the others have 8 px on both sides,
                // so the first image sits flush with the start of the strip.
                if (i == 0) {
                    image.setPadding(0, 0, 8, 0);
                } else {
                    image.setPadding(8, 0, 8, 0);
                }
                ImageLoader.loadRoundedImageFitCenter(productOrder.items.get(i).photo_url, image);
                if (i < 3) {
                    llImage.addView(image);
                }
            }
        }

        // This is true only in the multi-item branch, so the dots are appended after the three
        // thumbnails. For 5 items the strip shows 3 images and then the ellipsis text, sized at 8
        // dp converted to px.
        if (itemSize > 3) {
            TextView tv = new TextView(activity);
            tv.setPadding(8, 0, 8, 0);
            tv.setTextColor(activity.getResources().getColor(R.color.light_font_color));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dip2px(8.0F));
            tv.setText("···");
            llImage.addView(tv);
        }
        // The count comes from CartProduct.productsCount over the parsed items and is filled into
        // the order_list_size format.
        mTvOrderPriceTitle.setText(String.format(activity.getString(R.string.order_list_size), CartProduct.productsCount(productOrder.items)));

        // The total shown is the order's paid_price, not a sum of item prices.
        mTvOrderPrice.setText(String.format(activity.getString(R.string.order_list_price), order.paid_price));

        mTvCarriage.setText(String.format(activity.getString(R.string.order_list_carriage), productOrder.carriage));

        // INITIAL shows only the pay button, PAID shows only the detail button, and any other
        // state shows both the detail and delivery buttons.
        if (mOrder.state == Order.INITIAL) {
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnOrderDetail.setVisibility(View.GONE);
            mBtnDelivery.setVisibility(View.GONE);
        } else if (mOrder.state == Order.PAID) {
            mBtnPay.setVisibility(View.GONE);
            mBtnOrderDetail.setVisibility(View.VISIBLE);
            mBtnDelivery.setVisibility(View.GONE);
        } else {
            mBtnPay.setVisibility(View.GONE);
            mBtnOrderDetail.setVisibility(View.VISIBLE);
            mBtnDelivery.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Click handler shared by the content area, pay and detail buttons. It routes to
     * ProductOrderDetailActivity with mOrder's id and does nothing before the first bind.
     */
    class DetailOnclck implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mOrder != null) {
                activity.getActivityRoute("activity://ProductOrderDetailActivity")
                        .withParams("key_order_id", mOrder.id)
                        .open();
            }
        }
    }
}
