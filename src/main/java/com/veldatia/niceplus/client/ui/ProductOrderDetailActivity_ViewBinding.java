/*
 * Connects ProductOrderDetailActivity's view fields and click handler to a view tree, and undoes
 * that on request. The constructor looks up every required view by id in source, casts it to the
 * field's type and stores it on the target; a missing view or a wrong type makes the lookup throw,
 * naming the field in the message. Five clickable views get a listener that forwards to
 * target.onClick and are also kept in private fields. unbind clears every view field it set,
 * detaches those five listeners and drops the target, so it may be called only once.
 */
package com.veldatia.niceplus.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.niceplus.R;

public class ProductOrderDetailActivity_ViewBinding<T extends ProductOrderDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null here is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * Holds the btn_order_cancel view so unbind can remove its listener; the four fields below do
   * the same for the other clickable views.
   */
  private View view2131493075;

  private View view2131493223;

  private View view2131493354;

  private View view2131493361;

  private View view2131493358;

  @UiThread
  public ProductOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'mTvDateTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mTbAlipay = Utils.findRequiredViewAsType(source, R.id.tb_alipay, "field 'mTbAlipay'", ToggleButton.class);
    target.mTbWechat = Utils.findRequiredViewAsType(source, R.id.tb_wechat, "field 'mTbWechat'", ToggleButton.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mTvNo'", TextView.class);
    // Clickable views are found as plain Views first, because the same reference is cast into the
    // field and also kept for its listener.
    View view = Utils.findRequiredView(source, R.id.btn_order_cancel, "field 'mBtnOrderCancel' and method 'onClick'");
    target.mBtnOrderCancel = Utils.castView(view, R.id.btn_order_cancel, "field 'mBtnOrderCancel'", Button.class);
    view2131493075 = view;
    // The debouncing listener lets one click through and drops taps that arrive before it resets,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'mRlBuy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    view2131493223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mTvProductTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_total_price, "field 'mTvProductTotalPrice'", TextView.class);
    target.mTvCarriagePrice = Utils.findRequiredViewAsType(source, R.id.tv_carriage_price, "field 'mTvCarriagePrice'", TextView.class);
    target.mTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'mTvOrderTotal'", TextView.class);
    target.mTvOrderTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_total_title, "field 'mTvOrderTotalTitle'", TextView.class);
    target.mLlProduct = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'mLlProduct'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_goto_service, "field 'mBtnGotoService' and method 'onClick'");
    target.mBtnGotoService = Utils.castView(view, R.id.btn_goto_service, "field 'mBtnGotoService'", Button.class);
    view2131493354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddressDetails = Utils.findRequiredViewAsType(source, R.id.tv_address_details, "field 'mTvAddressDetails'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    // The two payment rows have no field; they are looked up only to attach the listener, and
    // onClick tells them apart by the id of the view passed in.
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onClick'");
    view2131493361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    view2131493358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Field references are dropped so the activity no longer points at views of the old tree.
    target.mIvState = null;
    target.mTvDate = null;
    target.mTvDateTitle = null;
    target.mTvMessage = null;
    target.mLlPay = null;
    target.mTbAlipay = null;
    target.mTbWechat = null;
    target.mTvOrderPrice = null;
    target.mTvNo = null;
    target.mBtnOrderCancel = null;
    target.mRlBuy = null;
    target.mBtnPay = null;
    target.mRlBottom = null;
    target.mTvProductTotalPrice = null;
    target.mTvCarriagePrice = null;
    target.mTvOrderTotal = null;
    target.mTvOrderTotalTitle = null;
    target.mLlProduct = null;
    target.mBtnGotoService = null;
    target.mTvRealName = null;
    target.mTvPhone = null;
    target.mTvAddressDetails = null;
    target.mIvArrow = null;

    // Each listener holds the target, so leaving it attached would keep the activity reachable
    // from the views.
    view2131493075.setOnClickListener(null);
    view2131493075 = null;
    view2131493223.setOnClickListener(null);
    view2131493223 = null;
    view2131493354.setOnClickListener(null);
    view2131493354 = null;
    view2131493361.setOnClickListener(null);
    view2131493361 = null;
    view2131493358.setOnClickListener(null);
    view2131493358 = null;

    // Clearing target last makes any later unbind throw at the check above.
    this.target = null;
  }
}
