/*
 * Points CartActivity's view fields at views found under the source view, and routes clicks on the
 * account button and the select-all row to target.onClick. unbind clears the fields and detaches
 * both listeners, and can run only once.
 */
package com.veldatia.niceplus.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.niceplus.R;

public class CartActivity_ViewBinding<T extends CartActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View view2131493314;

    private View view2131493310;

    @UiThread
    public CartActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails when the view is missing or of the wrong type, using the quoted field
        // text in the message.
        target.mTvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'mTvNone'", TextView.class);
        target.mLvCart = Utils.findRequiredViewAsType(source, R.id.lv_cart, "field 'mLvCart'", ListView.class);
        target.mTbSelectAll = Utils.findRequiredViewAsType(source, R.id.tb_select_all, "field 'mTbSelectAll'", ToggleButton.class);
        target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
        target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
        // The account button is looked up once and used both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.btn_account, "field 'mBtnAccount' and method 'onClick'");
        target.mBtnAccount = Utils.castView(view, R.id.btn_account, "field 'mBtnAccount'", Button.class);
        view2131493314 = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
        // The select-all row has no field, only a click listener.
        view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onClick'");
        view2131493310 = view;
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
        // A second call throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvNone = null;
        target.mLvCart = null;
        target.mTbSelectAll = null;
        target.mTvSelectAll = null;
        target.mTvOrderPrice = null;
        target.mBtnAccount = null;
        target.mLlContent = null;
        target.mRlBottom = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        view2131493314.setOnClickListener(null);
        view2131493314 = null;
        view2131493310.setOnClickListener(null);
        view2131493310 = null;

        this.target = null;
    }
}
