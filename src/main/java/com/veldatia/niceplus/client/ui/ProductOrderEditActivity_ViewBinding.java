/*
 * Binds the views of the order edit screen into fields of a ProductOrderEditActivity and sends
 * clicks on six views to its onClick, then undoes both. The constructor looks up each view by id
 * inside the given source view, casts it to the field's type, and keeps its own reference to every
 * view that got a listener. unbind nulls the activity's view fields, removes those listeners and
 * drops the target. It therefore works once per construction, and a second call throws
 * IllegalStateException.
 */
package com.veldatia.niceplus.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.niceplus.R;

/**
 * Generic over T, so any subclass of the activity can be bound by this code. The protected target
 * lets a subclass binding reach it.
 */
public class ProductOrderEditActivity_ViewBinding<T extends ProductOrderEditActivity> implements
        Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value is what marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * The views carrying a click listener are held here, apart from the activity fields. The
     * wechat, alipay and idcard rows have no activity field, and unbind still has to reach them to
     * remove their listeners.
     */
    private View btnPayView;

    private View llAddressView;

    private View btnIdcardView;

    private View rlWechatView;

    private View rlAlipayView;

    private View rlIdcardView;

    /**
     * Every required lookup throws with the quoted description if the id is missing from source or
     * the view has another type. The layout must therefore contain each id used here, and the
     * constructor must run on the UI thread.
     */
    @UiThread
    public ProductOrderEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mScrollingView = Utils.findRequiredViewAsType(source,
                R.id.scrollView, "field 'mScrollingView'", ScrollView.class);
        target.mEtMessage = Utils.findRequiredViewAsType(source,
                R.id.et_message, "field 'mEtMessage'", EditText.class);
        target.mTbAlipay = Utils.findRequiredViewAsType(source,
                R.id.tb_alipay, "field 'mTbAlipay'", ToggleButton.class);
        target.mTbWechat = Utils.findRequiredViewAsType(source,
                R.id.tb_wechat, "field 'mTbWechat'", ToggleButton.class);
        View view;
        // A view that is both a field and a click target is found once as a plain View and then
        // cast. That way the same instance gets the listener and lands in the field.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' " +
                "and method 'onClick'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'",
                Button.class);
        btnPayView = view;
        // The debouncing listener ignores further clicks until a posted reset runs, so a quick
        // double tap on pay reaches onClick once. Each listener passes the clicked view along, and
        // the activity's onClick tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvOrderPrice = Utils.findRequiredViewAsType(source,
                R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
        target.mRlBuy = Utils.findRequiredViewAsType(source,
                R.id.rl_buy, "field 'mRlBuy'", RelativeLayout.class);
        target.mBtnGotoService = Utils.findRequiredViewAsType(source,
                R.id.btn_goto_service, "field 'mBtnGotoService'", Button.class);
        target.mLlProduct = Utils.findRequiredViewAsType(source,
                R.id.ll_goods, "field 'mLlProduct'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' " +
                "and method 'onClick'");
        target.mLlAddress = Utils.castView(view, R.id.ll_address, "field " +
                "'mLlAddress'", LinearLayout.class);
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvRealName = Utils.findRequiredViewAsType(source,
                R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source,
                R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvAddressDetails = Utils.findRequiredViewAsType(source,
                R.id.tv_address_details, "field 'mTvAddressDetails'", TextView.class);
        target.mTvProductTotalPrice = Utils.findRequiredViewAsType(source,
                R.id.tv_product_total_price, "field 'mTvProductTotalPrice'", TextView.class);
        target.mTvCarriagePrice = Utils.findRequiredViewAsType(source,
                R.id.tv_carriage_price, "field 'mTvCarriagePrice'", TextView.class);
        target.mTvOrderTotal = Utils.findRequiredViewAsType(source,
                R.id.tv_order_total, "field 'mTvOrderTotal'", TextView.class);
        target.mTvOrderTotalTitle = Utils.findRequiredViewAsType(source,
                R.id.tv_order_total_title, "field 'mTvOrderTotalTitle'", TextView.class);
        target.mLlIdcard = Utils.findRequiredViewAsType(source,
                R.id.ll_idcard, "field 'mLlIdcard'", LinearLayout.class);
        target.mLlIdcardNone = Utils.findRequiredViewAsType(source,
                R.id.ll_idcard_none, "field 'mLlIdcardNone'", LinearLayout.class);
        target.mLlIdcardContent = Utils.findRequiredViewAsType(source,
                R.id.ll_idcard_content, "field 'mLlIdcardContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_idcard, "field 'mBtnIdcard' " +
                "and method 'onClick'");
        target.mBtnIdcard = Utils.castView(view, R.id.btn_idcard, "field " +
                "'mBtnIdcard'", Button.class);
        btnIdcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvIdcardName = Utils.findRequiredViewAsType(source,
                R.id.tv_idcard_name, "field 'mTvIdcardName'", TextView.class);
        target.mTvIdcardNo = Utils.findRequiredViewAsType(source,
                R.id.tv_idcard_no, "field 'mTvIdcardNo'", TextView.class);
        // These three rows only get a listener. No field on the activity is set for them.
        view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onClick'");
        rlWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
        rlAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_idcard, "method 'onClick'");
        rlIdcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, or any use after the bindings were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields lets the activity drop its hold on the view tree. After this, the
        // activity must not read them.
        target.mScrollingView = null;
        target.mEtMessage = null;
        target.mTbAlipay = null;
        target.mTbWechat = null;
        target.mBtnPay = null;
        target.mTvOrderPrice = null;
        target.mRlBuy = null;
        target.mBtnGotoService = null;
        target.mLlProduct = null;
        target.mLlAddress = null;
        target.mTvRealName = null;
        target.mTvPhone = null;
        target.mTvAddressDetails = null;
        target.mTvProductTotalPrice = null;
        target.mTvCarriagePrice = null;
        target.mTvOrderTotal = null;
        target.mTvOrderTotalTitle = null;
        target.mLlIdcard = null;
        target.mLlIdcardNone = null;
        target.mLlIdcardContent = null;
        target.mBtnIdcard = null;
        target.mTvIdcardName = null;
        target.mTvIdcardNo = null;

        // Each listener captures target, so its listener is removed before a reference is dropped.
        // Otherwise the views would keep the activity reachable.
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        btnIdcardView.setOnClickListener(null);
        btnIdcardView = null;
        rlWechatView.setOnClickListener(null);
        rlWechatView = null;
        rlAlipayView.setOnClickListener(null);
        rlAlipayView = null;
        rlIdcardView.setOnClickListener(null);
        rlIdcardView = null;

        this.target = null;
    }
}
