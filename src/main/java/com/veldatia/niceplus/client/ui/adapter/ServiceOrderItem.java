/*
 * Binds one service order to a list row. handleData parses the order's detail JSON into a
 * ServiceOrder and reads its service sku to fill the consultant avatar, the name, a subtitle of
 * consultant and group, the per-term price, the quantity and the order total. It then shows the
 * pay button for INITIAL orders and the detail button for any other state. setViews attaches the
 * click listeners, which read mOrder, set by the latest handleData, to open the order detail
 * screen.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.model.Order;
import com.veldatia.niceplus.client.model.ServiceDetailModel;
import com.veldatia.niceplus.client.model.ServiceOrder;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.client.util.ImageLoader;

import kale.adapter.item.AdapterItem;

public class ServiceOrderItem implements AdapterItem<Order> {

    RelativeLayout rlItemOrder;
    LinearLayout mLlContent;
    ImageView mIvThumb;
    TextView mTvOrderNo;
    TextView mTvOrderState;
    TextView mTvOrderPrice;
    TextView mTvSubTitle;
    TextView mTvTitle;
    TextView mTvQuantity;
    TextView mTvPrice;
    Button mBtnPay;
    Button mBtnOrderDetail;

    private Order mOrder;
    BaseCompatActivity activity;

    public ServiceOrderItem(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_service_order_list;
    }

    @Override
    public void bindViews(View convertView) {
        rlItemOrder = (RelativeLayout) convertView.findViewById(R.id.rl_item_order);
        mLlContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
        mIvThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
        mTvOrderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
        mTvOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
        mTvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
        mTvSubTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
        mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        mTvQuantity = (TextView) convertView.findViewById(R.id.tv_quantity);
        mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        mBtnPay = (Button) convertView.findViewById(R.id.btn_pay);
        mBtnOrderDetail = (Button) convertView.findViewById(R.id.btn_order_detail);
    }

    @Override
    public void setViews() {
        mLlContent.setOnClickListener(new DetailOnclck());
        mBtnPay.setOnClickListener(new DetailOnclck());
        mBtnOrderDetail.setOnClickListener(new DetailOnclck());
    }

    @Override
    public void handleData(Order order, int position) {
        rlItemOrder.setBackgroundColor(activity.getResources().getColor(R.color.item_order_color));
        mOrder = order;
        // The detail is re-serialized and parsed by GsonUtils into a ServiceOrder. The sku and its
        // consultant are dereferenced directly afterwards, so the parsed detail needs both
        // service_sku and consultant present.
        ServiceOrder serviceOrder = GsonUtils.parseJson(order.detail.toString(), ServiceOrder.class);
        ServiceDetailModel.ServiceSkuBean serviceSku = serviceOrder.service_sku;
        // The consultant avatar loads rounded and is passed the default rounded head icon
        // resource.
        ImageLoader.loadRoundedImage(serviceSku.consultant.avatar_url, mIvThumb, R.mipmap.ic_im_head_default_rounded);

        mTvOrderNo.setText(mOrder.order_no);
        mTvOrderState.setText(mOrder.state_text);
        mTvTitle.setText(serviceSku.name);
        mTvSubTitle.setText(String.format(activity.getString(R.string.order_sku_subtitle), serviceSku.consultant.name, serviceSku.service_group_name));
        // The unit price line combines the order's base_price with the sku terms and the order's
        // term type text.
        mTvPrice.setText(String.format(activity.getString(R.string.order_sku_price), serviceOrder.base_price, serviceOrder.service_sku.terms, serviceOrder.term_type_text));
        mTvQuantity.setText(String.format(activity.getString(R.string.order_sku_quantity), serviceOrder.quantity));
        // The total is the sku's base_price as a Float times the order quantity; for example, 99.5
        // with quantity 2 gives 199.0. It is formatted with the same terms and term type text as
        // the unit price.
        mTvOrderPrice.setText(String.format(activity.getString(R.string.order_total_des), Float.valueOf(serviceSku.base_price) * serviceOrder.quantity, serviceOrder.service_sku.terms, serviceOrder.term_type_text));
        // There are only two cases: INITIAL shows the pay button alone, and any other state shows
        // the detail button alone.
        if (mOrder.state == Order.INITIAL) {
            mBtnPay.setVisibility(View.VISIBLE);
            mBtnOrderDetail.setVisibility(View.GONE);
        } else {
            mBtnPay.setVisibility(View.GONE);
            mBtnOrderDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the content area, pay and detail buttons. It opens OrderDetailActivity with
     * mOrder's id and does nothing until an order has been bound.
     */
    class DetailOnclck implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mOrder != null) {
                activity.getActivityRoute("activity://OrderDetailActivity")
                        .withParams("key_order_id", mOrder.id)
                        .open();
            }
        }
    }
}
