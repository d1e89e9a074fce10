/*
 * Shows one existing order, loaded by id, and lets the user pay for it, cancel it or open the
 * consultant chat. onCreate reads the id and pay type from the intent, injects the use cases and
 * fetches the order detail. Each fetched result is stored in mOrder and passed to refreshOrder,
 * which redraws the fields through initView and then sets the state image and which sections show.
 * Payment runs through the inherited doPay, and its outcome returns through the OnPayListener
 * callbacks. A successful cancel and a successful payment both post an OrderListEvent on the
 * default EventBus.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.veldatia.niceplus.client.model.Order;
import com.veldatia.niceplus.client.model.OrderCancel;
import com.veldatia.niceplus.client.model.OrderDetail;
import com.veldatia.niceplus.client.model.ServiceDetailModel;
import com.veldatia.niceplus.client.model.ServiceOrder;
import com.veldatia.niceplus.client.util.Constants;
import com.veldatia.niceplus.client.util.DateFormatUtils;
import com.veldatia.niceplus.client.util.GsonUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.PrefUtils;
import com.veldatia.niceplus.domain.interactor.OrderCancelUseCase;
import com.veldatia.niceplus.domain.interactor.OrderDetailUseCase;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Route string for this screen; OrderEditActivity opens it by the same string and passes
 * KEY_ORDER_ID and KEY_PAY_TYPE.
 */
@RouterMap(
        "activity://OrderDetailActivity"
)
public class OrderDetailActivity extends BasePayActivity implements BasePayActivity
        .OnPayListener {

    /**
     * Intent extra holding the int order id; handleIntent falls back to -1 when it is absent.
     */
    public final static String KEY_ORDER_ID = "key_order_id";

    /**
     * Intent extra holding the pay type; this class uses "alipay" and "weixin", and an empty or
     * missing value falls back to "alipay".
     */
    public final static String KEY_PAY_TYPE = "key_pay_type";

    /**
     * Fetches the order detail for the id given to setParams; it runs on the first load, after
     * onNewIntent and before the chat opens.
     */
    @Inject
    OrderDetailUseCase mOrderDetailUseCase;
    @Inject
    OrderCancelUseCase mOrderCancelUseCase;

    @BindView(R.id.iv_state)           ImageView      mIvState;
    @BindView(R.id.iv_thumb)           ImageView      mIvThumb;
    @BindView(R.id.rl_bottom)          RelativeLayout mRlBottom;
    @BindView(R.id.ll_pay)             LinearLayout   mLlPay;
    @BindView(R.id.rl_buy)             RelativeLayout mRlBuy;
    @BindView(R.id.tb_alipay)          ToggleButton   mTbAlipay;
    @BindView(R.id.tb_wechat)          ToggleButton   mTbWechat;
    @BindView(R.id.btn_pay)            Button         mBtnPay;
    @BindView(R.id.btn_order_cancel)   Button         mBtnOrderCancel;
    @BindView(R.id.btn_goto_service)   Button         mBtnGotoService;
    @BindView(R.id.tv_no)              TextView       mTvNo;
    @BindView(R.id.tv_date)            TextView       mTvDate;
    @BindView(R.id.tv_date_title)      TextView       mTvDateTitle;
    @BindView(R.id.tv_title)           TextView       mTvTitle;
    @BindView(R.id.tv_sub_title)       TextView       mTvSubTitle;
    @BindView(R.id.tv_price)           TextView       mTvPrice;
    @BindView(R.id.tv_quantity)        TextView       mTvQuantity;
    @BindView(R.id.tv_order_really_pay) TextView mTvOrderReallyPay;
    @BindView(R.id.tv_order_price)     TextView       mTvOrderPrice;
    @BindView(R.id.tv_message)         TextView       mTvMessage;

    /**
     * -1 means no id was passed; the cancel button does nothing while it holds -1.
     */
    private int         mOrderId = -1;
    private String      mPayType = "alipay";
    /**
     * Last loaded order; initView reads it without a null check, so it must be set before
     * refreshOrder runs.
     */
    private Order       mOrder;
    /**
     * Parsed again from mOrder.detail on every initView call; the chat button reads it.
     */
    private ServiceOrder mServiceOrder;

    public OrderDetailActivity() {
    }

    @OnClick({R.id.btn_order_cancel, R.id.btn_pay, R.id.btn_goto_service, R.id.rl_alipay, R.id
            .rl_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_cancel:
                // Skips the request when the intent carried no order id.
                if (mOrderId != -1) {
                    mOrderCancelUseCase.setParams(mOrderId);
                    mOrderCancelUseCase.execute(new BaseCompatActivity.BaseSubscriber<OrderCancel>() {
                        @Override
                        public void onNext(OrderCancel orderCancel) {
                            super.onNext(orderCancel);
                            if (orderCancel.isSuccess()) {
                                // refresh order state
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
                // Records the order detail screen as the payment's origin through PrefUtils before
                // doPay starts.
                PrefUtils.setWhereFrom(Constants.WHERE_FROM_ORDER_DETAIL);
                doPay(mOrderId, mPayType);
                break;
            case R.id.btn_goto_service:
                // The returned detail is not read here; the chat route below uses mServiceOrder
                // from the last initView.
                mOrderDetailUseCase.setParams(mOrderId);
                mOrderDetailUseCase.execute(new BaseCompatActivity.BaseSubscriber<OrderDetail>() {
                    @Override
                    public void onNext(OrderDetail orderDetail) {
                        super.onNext(orderDetail);
                        // Opens the chat only when a service order was parsed and its talk id is
                        // positive; a zero or negative id does nothing.
                        if (mServiceOrder != null && mServiceOrder.talk_id > 0) {
                            activity.getActivityRoute("activity://adviserChat")
                                    .withParams("KEY_TALK_ID", mServiceOrder
                                            .talk_id)
                                    .withParams("KEY_TITLE", mServiceOrder
                                            .service_sku.consultant.name)
                                    .open();
                        }
                    }
                });
                break;
            case R.id.rl_alipay:
                mPayType = "alipay";
                // Sets both toggles together so that exactly one pay method shows as checked.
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

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds the views.
        setContentView(R.layout.activity_order_detail);
        setOnPayLinstener(this);
        ButterKnife.bind(this);
        // Reads the intent before loadData, which needs mOrderId.
        handleIntent();
        // Injection must precede loadData, because loadData calls the injected
        // mOrderDetailUseCase.
        initInject();
        loadData();
    }

    private void handleIntent() {
        mOrderId = getIntent().getIntExtra(KEY_ORDER_ID, -1);
        // getStringExtra returns null when the extra is missing, which the empty check below
        // catches.
        mPayType = getIntent().getStringExtra(KEY_PAY_TYPE);
        if (TextUtils.isEmpty(mPayType)) {
            mPayType = "alipay";
        }
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void loadData() {
        mOrderDetailUseCase.setParams(mOrderId);
        mOrderDetailUseCase.execute(new BaseCompatActivity.BaseSubscriber<OrderDetail>() {
            @Override
            public void onNext(OrderDetail orderDetail) {
                super.onNext(orderDetail);
                // A null result leaves the screen as it is.
                if (orderDetail != null) {
                    mOrder = orderDetail.order;
                    refreshOrder(mOrder.state);
                }
            }
        });
    }

    private void initView() {
        // The detail object is turned back into text with toString and parsed as a ServiceOrder;
        // if parsing gives null, every field below keeps its current text.
        mServiceOrder = GsonUtils.parseJson(mOrder.detail.toString(), ServiceOrder.class);
        if (mServiceOrder != null) {
            ServiceDetailModel.ServiceSkuBean serviceSkuBean = mServiceOrder.service_sku;
            ImageLoader.loadRoundedImage(serviceSkuBean.consultant.avatar_url, mIvThumb, R.mipmap
                    .ic_im_head_default_rounded);

            mTvNo.setText(mOrder.order_no);
            // Converts a timestamp in the pattern with the 'T' separator to year-month-day only;
            // an empty created_at shows an empty string.
            mTvDate.setText(TextUtils.isEmpty(mOrder.created_at) ? "" :
                    DateFormatUtils.string2String(mOrder.created_at, "yyyy-MM-dd'T'HH:mm:ss",
                            "yyyy-MM-dd"));
            mTvTitle.setText(mServiceOrder.service_sku.name);
            mTvSubTitle.setText(String.format(activity.getString(R.string.order_sku_subtitle),
                    serviceSkuBean.consultant.name, serviceSkuBean.service_group_name));

            mTvPrice.setText(String.format(activity.getString(R.string.order_sku_price),
                    mServiceOrder.base_price,
                    mServiceOrder.service_sku.terms,
                    mServiceOrder.service_sku.term_type_text));
            mTvPrice.setTextColor(ContextCompat.getColor(activity, R.color.buy_now_color));
            mTvQuantity.setText(String.format(activity.getString(R.string.order_sku_quantity),
                    mServiceOrder.quantity));

            // Shows the SKU list price times quantity; for example, a base price of 30 and a
            // quantity of 3 give 90.0.
            mTvOrderReallyPay.setText(String.format(activity.getString(R.string.order_total_des),
                    Float.valueOf(serviceSkuBean.base_price) * mServiceOrder.quantity,
                    mServiceOrder.service_sku.terms,
                    mServiceOrder.service_sku.term_type_text));

            // Shows the amount the order records as paid, which can differ from the product
            // computed above.
            mTvOrderPrice.setText(String.format(activity.getString(R.string.order_total_des),
                    mOrder.paid_price,
                    mServiceOrder.service_sku.terms,
                    mServiceOrder.service_sku.term_type_text));

            // An empty note is replaced with a fixed placeholder text.
            mTvMessage.setText(String.format(
                    activity.getString(R.string.order_msg_title),
                    TextUtils.isEmpty(mOrder.note) ? "无" : mOrder.note));
        }
    }

    /**
     * Fields are redrawn first. Only states INITIAL, FINISHED and CANCELED change visibility, and
     * any other state leaves the sections as they were.
     */
    private void refreshOrder(int state) {
        // Fields are filled before visibility is set, so each call also picks up a fresh parse of
        // mOrder.detail.
        initView();
        // 1: awaiting payment, 9: paid, 6: cancelled
        if (state == Order.INITIAL) {
            mIvState.setBackgroundResource(R.mipmap.img_order_paywait);
            mBtnOrderCancel.setVisibility(View.VISIBLE);
            mLlPay.setVisibility(View.VISIBLE);
            mRlBuy.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);

            mBtnGotoService.setVisibility(View.GONE);
            // Restores the toggles from mPayType; any value other than the two known ones leaves
            // the toggles untouched.
            if (TextUtils.equals(mPayType, "alipay")) {
                mTbAlipay.setChecked(true);
                mTbWechat.setChecked(false);
            } else if (TextUtils.equals(mPayType, "weixin")) {
                mTbWechat.setChecked(true);
                mTbAlipay.setChecked(false);
            }
        } else if (state == Order.FINISHED) {
            mIvState.setBackgroundResource(R.mipmap.img_order_paysucceed);
            mBtnOrderCancel.setVisibility(View.GONE);
            mLlPay.setVisibility(View.GONE);
            mRlBuy.setVisibility(View.GONE);
            // The bottom area stays visible because it holds the chat button.
            mRlBottom.setVisibility(View.VISIBLE);

            mBtnGotoService.setVisibility(View.VISIBLE);
        } else if (state == Order.CANCELED) {
            mIvState.setBackgroundResource(R.mipmap.img_order_paycancel);
            mBtnOrderCancel.setVisibility(View.GONE);
            mLlPay.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPaySuccess() {
        // Redraws with FINISHED directly and leaves mOrder.state unchanged, so a later
        // refreshOrder(mOrder.state) uses the stored state.
        refreshOrder(Order.FINISHED);
        EventBus.getDefault().post(new OrderListEvent());
    }

    @Override
    public void onPayFinished() {
        // Re-enables the pay button once the payment flow ends, whatever its result.
        mBtnPay.setEnabled(true);
    }

    @Override
    public void onPayFail() {
        ToastUtils.showToast(R.string.pay_failed);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fetches the order again so the screen shows its current server state.
        loadData();
    }
}
