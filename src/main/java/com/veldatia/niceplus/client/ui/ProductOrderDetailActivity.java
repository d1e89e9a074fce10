/*
 * Shows one product order and lets the user pay for it, cancel it, or open its shipment page.
 * onCreate binds views, registers itself for pay results, injects the use cases, reads the order
 * id and pay type from the intent, then loads the order. Each load stores mOrder and calls
 * refreshOrder, which redraws the fields through initView and shows or hides areas by order state.
 * mOrder is null until the first load delivers it, and the cancel and shipment clicks and
 * refreshOrder all read it. Pay outcomes arrive through the OnPayListener methods, and a
 * successful pay or cancel posts an OrderListEvent.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.event.OrderListEvent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.CartProduct;
import com.veldatia.niceplus.client.model.Order;
import com.veldatia.niceplus.client.model.OrderCancel;
import com.veldatia.niceplus.client.model.OrderDetail;
import com.veldatia.niceplus.client.model.ProductOrder;
import com.veldatia.niceplus.client.util.Constants;
import com.veldatia.niceplus.client.util.DataUtils;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.PrefUtils;
import com.veldatia.niceplus.domain.interactor.OrderCancelUseCase;
import com.veldatia.niceplus.domain.interactor.OrderDetailUseCase;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@RouterMap("activity://ProductOrderDetailActivity")
public class ProductOrderDetailActivity extends BasePayActivity
        implements BasePayActivity.OnPayListener {
    /**
     * Intent extra holding the order id as an int; the same key name is passed to
     * ShipmentsActivity and is read again from intents delivered to onNewIntent.
     */
    public static final String KEY_ORDER_ID = "key_order_id";

    @Inject OrderDetailUseCase mOrderDetailUseCase;
    @Inject OrderCancelUseCase mOrderCancelUseCase;

    /**
     * Intent extra naming the preselected payment method; handleIntent falls back to alipay when
     * it is missing or empty.
     */
    public static final String KEY_PAY_TYPE = "key_pay_type";

    @BindView(R.id.iv_state) ImageView mIvState;
    @BindView(R.id.tv_date) TextView mTvDate;
    @BindView(R.id.tv_date_title) TextView mTvDateTitle;
    @BindView(R.id.tv_message) TextView mTvMessage;

    @BindView(R.id.ll_pay) LinearLayout mLlPay;
    @BindView(R.id.tb_alipay) ToggleButton mTbAlipay;
    @BindView(R.id.tb_wechat) ToggleButton mTbWechat;

    @BindView(R.id.tv_order_price) TextView mTvOrderPrice;
    @BindView(R.id.tv_no) TextView mTvNo;
    @BindView(R.id.btn_order_cancel) Button mBtnOrderCancel;
    @BindView(R.id.rl_buy) RelativeLayout mRlBuy;
    @BindView(R.id.btn_pay) Button mBtnPay;

    @BindView(R.id.rl_bottom) RelativeLayout mRlBottom;
    @BindView(R.id.tv_product_total_price) TextView mTvProductTotalPrice;
    @BindView(R.id.tv_carriage_price) TextView mTvCarriagePrice;
    @BindView(R.id.tv_order_total) TextView mTvOrderTotal;
    @BindView(R.id.tv_order_total_title) TextView mTvOrderTotalTitle;
    @BindView(R.id.ll_goods) LinearLayout mLlProduct;
    @BindView(R.id.btn_goto_service) Button mBtnGotoService;

    @BindView(R.id.tv_real_name) TextView mTvRealName;
    @BindView(R.id.tv_phone) TextView mTvPhone;
    @BindView(R.id.tv_address_details) TextView mTvAddressDetails;
    @BindView(R.id.iv_arrow) ImageView mIvArrow;

    /**
     * -1 means no order id was passed. Cancel clicks do nothing while it stays -1, and shipment
     * clicks do nothing until the order has loaded.
     */
    private int mOrderId = -1;
    /**
     * Either alipay or weixin after any row click; refreshOrder checks the matching toggle and
     * btn_pay hands it to doPay. A different non-empty intent value is kept and passed on
     * unchanged.
     */
    private String mPayType = "alipay";
    /**
     * Last order delivered by loadData, replaced on every reload.
     */
    private Order mOrder;
    /**
     * Parsed from mOrder.detail by initView; if a later order has no detail, the previous parse
     * stays and is drawn again.
     */
    ProductOrder productOrder;

    @OnClick({R.id.btn_order_cancel, R.id.rl_wechat, R.id.rl_alipay, R.id.btn_pay,
            R.id.btn_goto_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_cancel:
                if (mOrderId != -1) {
                    // The cancel request uses the id from the intent, not mOrder.id, so it can be
                    // sent before the order has loaded.
                    mOrderCancelUseCase.setParams(mOrderId);
                    mOrderCancelUseCase.execute(new BaseCompatActivity.BaseSubscriber<OrderCancel>() {
                        @Override
                        public void onNext(OrderCancel orderCancel) {
                            super.onNext(orderCancel);
                            if (orderCancel.isSuccess()) {
                                // The state is set to CANCELED locally, without a reload, so the
                                // cancelled layout shows at once. The event lets order lists
                                // refresh.
                                mOrder.state = Order.CANCELED;
                                ToastUtils.showToast("取消成功");
                                refreshOrder(mOrder.state);
                                EventBus.getDefault().post(new OrderListEvent());
                            }
                        }
                    });
                }
                break;
            case R.id.btn_pay:
                // doPay gets mOrderId as it is, so with no id passed it receives -1; the outcome
                // comes back through the OnPayListener methods registered in onCreate.
                PrefUtils.setWhereFrom(Constants.WHERE_FROM_PRODUCT_ORDER_DETAIL);
                doPay(mOrderId, mPayType);
                break;
            case R.id.btn_goto_service:
                // This reads mOrder.id, not mOrderId, so it waits until loadData has delivered
                // mOrder.
                if (mOrder != null) {
                    activity.getActivityRoute("activity://ShipmentsActivity")
                            .withParams("key_order_id", mOrder.id)
                            .open();
                }
                break;
            case R.id.rl_alipay:
                // Choosing a row sets the method, checks its toggle and clears the other, so at
                // most one toggle shows as checked.
                mPayType = "alipay";
                mTbAlipay.setChecked(true);
                mTbWechat.setChecked(false);
                break;
            case R.id.rl_wechat:
                mPayType = "weixin";
                mTbWechat.setChecked(true);
                mTbAlipay.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_order_detail);
        // Views are bound and use cases injected before loadData, whose result touches both, and
        // handleIntent must set mOrderId before loadData sends it.
        ButterKnife.bind(this);
        // Registers this activity to receive the pay outcome callbacks below.
        setOnPayLinstener(this);
        initInject();
        handleIntent();
        loadData();
    }

    /**
     * 依赖注入
     */
    private void initInject() {
        // Builds a user component from the application component and this activity's module, then
        // fills the fields marked @Inject.
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    /**
     * 处理 Intent 传过来的参数
     */
    private void handleIntent() {
        // Without the extra the id stays -1, which the cancel click checks for.
        mOrderId = getIntent().getIntExtra(KEY_ORDER_ID, -1);
        mPayType = getIntent().getStringExtra(KEY_PAY_TYPE);
        if (TextUtils.isEmpty(mPayType)) {
            mPayType = "alipay";
        }
    }

    private void loadData() {
        // The id is set before each execute, so every call requests the order named at that
        // moment; onNewIntent relies on this to reload.
        mOrderDetailUseCase.setParams(mOrderId);
        mOrderDetailUseCase.execute(new BaseCompatActivity.BaseSubscriber<OrderDetail>() {
            @Override
            public void onNext(OrderDetail orderDetail) {
                super.onNext(orderDetail);
                // A null detail is ignored, leaving the screen as it was.
                if (orderDetail != null) {
                    mOrder = orderDetail.order;
                    refreshOrder(mOrder.state);
                }
            }
        });
    }

    private void initView() {
        // detail is turned back into text with toString and parsed as a ProductOrder; when it is
        // null, parsing is skipped.
        if (mOrder.detail != null) {
            productOrder = GsonUtils.parseJson(mOrder.detail.toString(), ProductOrder.class);
        }
        // Every field below is drawn only when a ProductOrder is available; otherwise the views
        // keep their earlier text.
        if (productOrder != null) {
            mTvProductTotalPrice.setText(String.format(getString(R.string.order_total_price), productOrder.products_price));
            // Both the order price and the order total show paid_price; only the product subtotal
            // and carriage come from the parsed detail.
            mTvOrderPrice.setText(String.format(getString(R.string.order_total_price), mOrder.paid_price));
            mTvCarriagePrice.setText(String.format(getString(R.string.order_total_price), productOrder.carriage));
            mTvOrderTotal.setText(String.format(getString(R.string.order_total_price), mOrder.paid_price));
            // The title shows the item count that CartProduct.productsCount computes over the
            // parsed items.
            mTvOrderTotalTitle.setText(String.format(getString(R.string.product_total_price_count), CartProduct.productsCount(productOrder.items)));
            mTvNo.setText(mOrder.order_no);
            // Reformats the creation time to keep only the date part, dropping everything from the
            // T onward; an empty value shows as blank.
            mTvDate.setText(TextUtils.isEmpty(mOrder.created_at) ? "" : DateFormatUtils.string2String(mOrder.created_at, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
            mTvRealName.setText(String.format("收货人：%s", productOrder.real_name));
            mTvRealName.setTextColor(ContextCompat.getColor(activity, R.color.main_font_color));
            mTvPhone.setText(productOrder.cellphone);
            mTvAddressDetails.setText(String.format("收货地址：%1$s %2$s %3$s %4$s", productOrder.province, productOrder.city, productOrder.district, productOrder.street));
            // An empty note is shown as 无 inside the order_msg_title format.
            mTvMessage.setText(String.format(activity.getString(R.string.order_msg_title), TextUtils.isEmpty(mOrder.note) ? "无" : mOrder.note));
            mIvArrow.setVisibility(View.GONE);
            if (!DataUtils.isEmpty(productOrder.items)) {
                // Old rows are cleared first so a reload or a state change redraws the list
                // instead of appending to it.
                mLlProduct.removeAllViews();
                for (int i = 0; i < productOrder.items.size(); i++) {
                    CartProduct cartProduct = productOrder.items.get(i);
                    if (cartProduct != null) {
                        mLlProduct.addView(getView(cartProduct));
                        // A divider follows every item except the last by index, so three items
                        // give item, divider, item, divider, item.
                        if (i != productOrder.items.size() - 1) {
                            mLlProduct.addView(LayoutInflater.from(activity).inflate(R.layout.subview_divider_paddingleft, mLlProduct, false));
                        }
                    }
                }
            }
        }
    }

    private View getView(CartProduct cartProduct) {
        // Each row is inflated without a parent; initView then adds it to mLlProduct.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_order, null);
        ImageView iv_thumb = (ImageView) view.findViewById(R.id.iv_thumb);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
        TextView tv_quantity = (TextView) view.findViewById(R.id.tv_quantity);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        ImageLoader.loadRoundedImage(cartProduct.photo_url, iv_thumb, R.mipmap.ic_product_default);
        tv_title.setText(cartProduct.title);
        // The row shows base_price in the cart_price format and quantity in the order_sku_quantity
        // format.
        tv_price.setText(String.format(getString(R.string.cart_price), cartProduct.base_price));
        tv_price.setTextColor(ContextCompat.getColor(activity, R.color.buy_now_color));
        tv_quantity.setText(String.format(getString(R.string.order_sku_quantity), cartProduct.quantity));
        return view;
    }

    /**
     * Redraws the fields, then picks the state image and sets which pay, cancel and bottom areas
     * are visible. A state without a branch below only redraws the fields. Each branch
     * touches only the views it lists, so other views keep whatever an earlier state left.
     */
    private void refreshOrder(int state) {
        initView();
        if (state == Order.INITIAL) {
            // INITIAL is the only state that shows the pay area and the cancel button.
            mIvState.setBackgroundResource(R.mipmap.img_order_paywait);
            mBtnOrderCancel.setVisibility(View.VISIBLE);
            mLlPay.setVisibility(View.VISIBLE);
            mRlBuy.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
            mBtnGotoService.setVisibility(View.GONE);
            // The toggles mirror mPayType; any other value leaves them as they were.
            if (TextUtils.equals(mPayType, "alipay")) {
                mTbAlipay.setChecked(true);
                mTbWechat.setChecked(false);
            } else if (TextUtils.equals(mPayType, "weixin")) {
                mTbWechat.setChecked(true);
                mTbAlipay.setChecked(false);
            }
        } else if (state == Order.PAID) {
            mIvState.setBackgroundResource(R.mipmap.img_order_paysucceed_product);
            mBtnOrderCancel.setVisibility(View.GONE);
            mLlPay.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
        } else if (state == Order.CANCELED) {
            mIvState.setBackgroundResource(R.mipmap.img_order_paycancel);
            mBtnOrderCancel.setVisibility(View.GONE);
            mLlPay.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
        } else if (state == Order.SENT || state == Order.PART_SENT) {
            // Both sent states share one layout: the bottom bar keeps only the logistics button,
            // labelled 查看物流, which opens ShipmentsActivity through onClick.
            mIvState.setBackgroundResource(R.mipmap.img_order_deliver);
            mBtnOrderCancel.setVisibility(View.GONE);
            mLlPay.setVisibility(View.GONE);
            mRlBuy.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.VISIBLE);
            mBtnGotoService.setVisibility(View.VISIBLE);
            mBtnGotoService.setText("查看物流");
        } else if (state == Order.FINISHED) {
            mIvState.setBackgroundResource(R.mipmap.img_order_finished);
            mBtnOrderCancel.setVisibility(View.GONE);
            mLlPay.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaySuccess() {
        // Switches to the PAID layout without refetching. mOrder.state itself is left
        // unchanged.
        refreshOrder(Order.PAID);
        EventBus.getDefault().post(new OrderListEvent());
    }

    @Override
    public void onPayFinished() {
        // Runs after each pay attempt ends, whatever the result, so the pay button can be pressed
        // again.
        mBtnPay.setEnabled(true);
    }

    @Override
    public void onPayFail() {
        // A failed payment only shows a toast; the layout and mPayType stay as they were.
        ToastUtils.showToast(R.string.pay_failed);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Loads the order the new intent names. The WeChat pay return names none, so the current
        // order is reloaded then.
        mOrderId = intent.getIntExtra(KEY_ORDER_ID, mOrderId);
        // The reload ends in refreshOrder, so the screen is redrawn for whatever state the fetched
        // order carries.
        loadData();
    }
}
