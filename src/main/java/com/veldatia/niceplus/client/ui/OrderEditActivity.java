/*
 * Builds a new order for one service SKU passed in the intent, lets the user choose quantity, note
 * and pay method, then creates the order and pays it. onCreate injects OrderResultUseCase, reads
 * the SKU and fills the view; the quantity buttons change mQuantity, and refreshPrice redraws the
 * totals and the buttons' enabled state. Paying sends the SKU id, term type, quantity and trimmed
 * note, stores the returned order id and passes it to doPay. Payment success, payment failure and
 * onNewIntent all go through comeToOrderDetail, which opens OrderDetailActivity for the created
 * order and finishes this one.
 */
package com.veldatia.niceplus.client.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.cleanretrofit.data.exception.BooheeNetException;
import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseCompatActivity;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.model.OrderResult;
import com.veldatia.niceplus.client.model.ServiceDetailModel;
import com.veldatia.niceplus.client.util.Constants;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.PrefUtils;
import com.veldatia.niceplus.domain.interactor.OrderResultUseCase;

import javax.inject.Inject;

@RouterMap("activity://OrderEditActivity")
public class OrderEditActivity extends BasePayActivity implements BasePayActivity.OnPayListener {

    /**
     * Intent extra holding the Parcelable SKU to order.
     */
    public final static String KEY_SERVICE_MODEL = "key_service_model";

    @Inject OrderResultUseCase mOrderResultUseCase;

    @BindView(R.id.iv_thumb) ImageView mIvThumb;
    @BindView(R.id.rl_buy) RelativeLayout mRlBuy;
    @BindView(R.id.btn_reduce) Button mBtnReduce;
    @BindView(R.id.btn_plus) Button mBtnPlus;
    @BindView(R.id.tb_alipay) ToggleButton mTbAlipay;
    @BindView(R.id.tb_wechat) ToggleButton mTbWechat;
    @BindView(R.id.btn_pay) Button mBtnPay;
    @BindView(R.id.btn_goto_service) Button mBtnGotoService;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_sub_title) TextView mTvSubTitle;
    @BindView(R.id.tv_price) TextView mTvPrice;
    @BindView(R.id.tv_quantity) TextView mTvQuantity;
    @BindView(R.id.tv_order_price) TextView mTvOrderPrice;
    @BindView(R.id.tv_order_total) TextView mTvOrderTotal;
    @BindView(R.id.tv_goods_num) TextView mTvGoodsNum;
    @BindView(R.id.et_message) EditText mEtMessage;

    /**
     * When this is null, the quantity and pay buttons do nothing and the view is not filled.
     */
    private ServiceDetailModel.ServiceSkuBean mServiceSkuBean;
    private String mPayType = "alipay";
    /**
     * Kept between 1 and the SKU's max_terms by refreshPrice disabling the buttons at the bounds.
     */
    private int mQuantity = 1;
    /**
     * Stays -1 until the server returns an order; comeToOrderDetail does nothing while it holds
     * -1.
     */
    private int mOrderId = -1;

    @OnClick({R.id.btn_reduce, R.id.btn_plus, R.id.btn_pay, R.id.rl_alipay, R.id.rl_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reduce:
                if (mServiceSkuBean != null) {
                    // Stepping down always leaves room to step up again, so plus is re-enabled
                    // here, and refreshPrice decides whether reduce must be disabled.
                    mBtnPlus.setEnabled(true);
                    // Pre-decrement updates mQuantity before the text is set, so going from 2
                    // shows "1".
                    mTvGoodsNum.setText(--mQuantity + "");
                    refreshPrice();
                }
                break;
            case R.id.btn_plus:
                if (mServiceSkuBean != null) {
                    mBtnReduce.setEnabled(true);
                    mTvGoodsNum.setText(++mQuantity + "");
                    refreshPrice();
                }
                break;
            case R.id.btn_pay:
                if (mServiceSkuBean != null) {
                    PrefUtils.setWhereFrom(Constants.WHERE_FROM_ORDER_EDIT);
                    // Disabled so that repeated taps create no duplicate orders. onCompleted,
                    // onError and onPayFinished enable it again.
                    mBtnPay.setEnabled(false);
                    // The note is trimmed, so a note of only spaces is sent as an empty string.
                    mOrderResultUseCase.setParams(mServiceSkuBean.id,
                            mServiceSkuBean.term_type,
                            mQuantity,
                            mEtMessage.getText().toString().trim());
                    mOrderResultUseCase.execute(new BaseCompatActivity.BaseSubscriber<OrderResult>() {
                        @Override
                        public void onNext(OrderResult orderResult) {
                            super.onNext(orderResult);
                            // Keeps the id so that comeToOrderDetail can open it after payment.
                            mOrderId = orderResult.order_id;
                            doPay(mOrderId, mPayType);
                        }

                        @Override
                        public boolean handleBooheeExceptionBySelf(BooheeNetException e) {
                            // Shows the error message from the server in a dialog, or a fixed
                            // fallback text when it is empty, and returns true.
                            AlertDialog dialog = new AlertDialog
                                    .Builder(activity)
                                    .setMessage(TextUtils.isEmpty(e.message) ? "商品异常，请稍后重试！" : e.message)
                                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .create();
                            dialog.show();
                            return true;
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Re-enables the button when the create request completes; doPay may
                            // still be running.
                            mBtnPay.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Re-enables the button on any error so the user can try again.
                            mBtnPay.setEnabled(true);
                        }
                    });
                }
                break;
            case R.id.rl_alipay:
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
        setContentView(R.layout.activity_order_edit);
        ButterKnife.bind(this);
        initInject();
        setOnPayLinstener(this);
        handleIntent();
        // Must run after handleIntent, because it needs mServiceSkuBean.
        initGoodsView();
    }

    private void handleIntent() {
        mServiceSkuBean = getIntent().getParcelableExtra(KEY_SERVICE_MODEL);
    }

    private void initInject() {
        DaggerUserComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void initGoodsView() {
        if (mServiceSkuBean != null) {
            // mPayType still holds its "alipay" default here, so the Alipay toggle starts checked.
            if (TextUtils.equals(mPayType, "alipay")) {
                mTbAlipay.setChecked(true);
                mTbWechat.setChecked(false);
            } else if (TextUtils.equals(mPayType, "weixin")) {
                mTbWechat.setChecked(true);
                mTbAlipay.setChecked(false);
            }

            ImageLoader.loadRoundedImage(mServiceSkuBean.consultant.avatar_url,
                    mIvThumb, R.mipmap.ic_im_head_default_rounded);
            mTvTitle.setText(mServiceSkuBean.name);
            mTvSubTitle.setText(String.format(getString(R.string.order_sku_subtitle),
                    mServiceSkuBean.consultant.name,
                    mServiceSkuBean.service_group_name));

            mTvPrice.setText(String.format(getString(R.string.order_sku_price),
                    Float.valueOf(mServiceSkuBean.base_price),
                    mServiceSkuBean.terms, mServiceSkuBean.term_type_text));
            mTvPrice.setTextColor(ContextCompat.getColor(activity, R.color.buy_now_color));

            mBtnGotoService.setVisibility(View.GONE);
            mRlBuy.setVisibility(View.VISIBLE);
            // Sets the first totals and button states for the starting quantity of 1.
            refreshPrice();
        }
    }

    private void refreshPrice() {
        // Example with max_terms 3: at 1 reduce is off; plus goes to 2 and turns reduce on; plus
        // again goes to 3 and turns plus off.
        if (mQuantity <= 1) {
            mBtnReduce.setEnabled(false);
        }
        // A max_terms of 1 or less disables plus from the start.
        if (mQuantity >= mServiceSkuBean.max_terms) {
            mBtnPlus.setEnabled(false);
        }
        mTvQuantity.setText(String.format(getString(R.string.order_sku_quantity), mQuantity));
        // The total is the base price, converted with Float.valueOf, times mQuantity; both total
        // texts use the same product.
        mTvOrderTotal.setText(String.format(getString(R.string.order_total_price),
                Float.valueOf(mServiceSkuBean.base_price) * mQuantity));
        mTvOrderPrice.setText(String.format(getString(R.string.order_total_des),
                Float.valueOf(mServiceSkuBean.base_price) * mQuantity,
                mServiceSkuBean.terms, mServiceSkuBean.term_type_text));
    }

    @Override
    public void onPaySuccess() {
        // Success and failure both end on the order detail screen for the created order.
        comeToOrderDetail();
    }

    @Override
    public void onPayFinished() {
        mBtnPay.setEnabled(true);
    }

    @Override
    public void onPayFail() {
        ToastUtils.showToast(R.string.pay_failed);
        // Even a failed payment moves on to the detail screen, where an order still awaiting
        // payment can be paid again.
        comeToOrderDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for this instance also hands over to the order detail when an order exists.
        comeToOrderDetail();
    }

    private void comeToOrderDetail() {
        if (mOrderId != -1) {
            getActivityRoute("activity://OrderDetailActivity")
                .withParams(OrderDetailActivity.KEY_ORDER_ID, mOrderId)
                .withParams(OrderDetailActivity.KEY_PAY_TYPE, mPayType)
                .open();
            // Finishing removes this screen, so going back does not return to the filled order
            // form.
            activity.finish();
        }
    }
}
