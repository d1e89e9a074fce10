/*
 * Wires an AddressEditActivity's layout into the activity's fields and sends taps on three rows to
 * its onClick, then undoes all of it in unbind. The constructor looks up each view under the given
 * source by id and fails at once if a required view is absent or of the wrong type. It keeps the
 * three clickable views so unbind can detach their listeners. unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.veldatia.niceplus.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.niceplus.R;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the ll_address_regions row.
     */
    private View view2131755256;

    /**
     * Kept only so unbind can remove the click listener from the ll_default row.
     */
    private View view2131755259;

    /**
     * Kept only so unbind can remove the click listener from the ll_delete row.
     */
    private View view2131755264;

    @UiThread
    public AddressEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRealName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealName'", EditText.class);
        target.mPhoneNumValue = Utils.findRequiredViewAsType(source, R.id.phone_num_value, "field 'mPhoneNumValue'",
                EditText.class);
        target.tv_address_regions = Utils.findRequiredViewAsType(source, R.id.tv_address_regions, "field 'tv_address_regions'", TextView.class);
        target.mAddressDetailsValue = Utils.findRequiredViewAsType(source, R.id.address_details_value,
                "field 'mAddressDetailsValue'", EditText.class);
        target.mToggleDefault = Utils.findRequiredViewAsType(source, R.id.toggle_default, "field 'mToggleDefault'",
                ToggleButton.class);
        target.ll_delete_content = Utils.findRequiredViewAsType(source, R.id.ll_delete_content, "field 'll_delete_content'", LinearLayout.class);
        // The description string is used in the error raised when the id is not found. The
        // debounced listener drops rapid repeat taps, so one tap reaches onClick once.
        view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onClick'");
        view2131755264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_default, "method 'onClick'");
        view2131755259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_regions, "method 'onClick'");
        view2131755256 = view;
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
        // The target is nulled at the end of unbind, so this turns a repeated unbind into an error
        // instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRealName = null;
        target.mPhoneNumValue = null;
        target.tv_address_regions = null;
        target.mAddressDetailsValue = null;
        target.mToggleDefault = null;
        target.ll_delete_content = null;

        // The anonymous listeners capture target, so they are detached before the references are
        // dropped to stop the views from holding the activity.
        view2131755264.setOnClickListener(null);
        view2131755264 = null;
        view2131755259.setOnClickListener(null);
        view2131755259 = null;
        view2131755256.setOnClickListener(null);
        view2131755256 = null;

        // Cleared last; this is the marker the check at the top of unbind relies on.
        this.target = null;
    }
}
