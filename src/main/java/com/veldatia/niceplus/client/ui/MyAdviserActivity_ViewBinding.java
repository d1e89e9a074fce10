/*
 * Binds the views of a MyAdviserActivity layout to fields on the activity and routes clicks from
 * five of those views to its single onClick method. The constructor looks up each id in the source
 * view, casts where a field is typed, and keeps the clickable views in private fields. unbind
 * reverses this: it nulls the activity's view fields, detaches every click listener and clears
 * target, so a second unbind call fails. The constructor must run after the layout containing all
 * these ids is in place, or the required lookups throw.
 */
package com.veldatia.niceplus.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.widgets.TagCloudView;

public class MyAdviserActivity_ViewBinding<T extends MyAdviserActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value means the bindings are
     * already released.
     */
    protected T target;

    /**
     * The five numerically named fields hold the clickable views only so unbind can remove their
     * listeners; btn_refuse, btn_accept and btn_chat are kept only here, since the activity has no
     * field for them.
     */
    private View view2131493052;
    private View view2131493055;
    private View view2131493069;
    private View view2131493070;
    private View view2131493067;

    @UiThread
    public MyAdviserActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, using the description string
        // in the error message so the failing field or method can be identified.
        view = Utils.findRequiredView(source, R.id.iv_adviser_avatar, "field 'ivAdviserAvatar' and method 'onClick'");
        // castView checks that the found view is an ImageView before the assignment, failing with
        // the same kind of descriptive error if the layout uses a different type.
        target.ivAdviserAvatar = Utils.castView(view, R.id.iv_adviser_avatar, "field 'ivAdviserAvatar'", ImageView.class);
        view2131493052 = view;
        // Every click listener here forwards to the same target.onClick, so that method has to
        // tell the views apart by the passed view, typically by its id; the debouncing base class
        // filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and type check in one call for views that have a
        // field but no click handler.
        target.tvAdviserName = Utils.findRequiredViewAsType(source, R.id.tv_adviser_name, "field 'tvAdviserName'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvAdviserTerm = Utils.findRequiredViewAsType(source, R.id.tv_adviser_term, "field 'tvAdviserTerm'", TextView.class);
        target.tvAdviserTime = Utils.findRequiredViewAsType(source, R.id.tv_adviser_time, "field 'tvAdviserTime'", TextView.class);
        target.verifyContainer = Utils.findRequiredViewAsType(source, R.id.verify_container, "field 'verifyContainer'", LinearLayout.class);
        target.tvAdviserDes = Utils.findRequiredViewAsType(source, R.id.tv_adviser_des, "field 'tvAdviserDes'", TextView.class);
        target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tcvTag = Utils.findRequiredViewAsType(source, R.id.tcv_consultant, "field 'tcvTag'", TagCloudView.class);
        target.llServiceSku = Utils.findRequiredViewAsType(source, R.id.ll_service_sku, "field 'llServiceSku'", LinearLayout.class);
        target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_favorite, "field 'tvFavorite' and method 'onClick'");
        target.tvFavorite = Utils.castView(view, R.id.tv_favorite, "field 'tvFavorite'", TextView.class);
        view2131493055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llCertification = Utils.findRequiredViewAsType(source, R.id.ll_certification, "field 'llCertification'", LinearLayout.class);
        target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
        // The accept, refuse and chat buttons have no activity field; they are looked up only to
        // attach the click handler.
        view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClick'");
        view2131493069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClick'");
        view2131493070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chat, "method 'onClick'");
        view2131493067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclass bindings that override unbind must call this implementation so the fields declared
     * here are also released.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise hit the already-nulled listener
        // views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAdviserAvatar = null;
        target.tvAdviserName = null;
        target.tvSubtitle = null;
        target.tvAdviserTerm = null;
        target.tvAdviserTime = null;
        target.verifyContainer = null;
        target.tvAdviserDes = null;
        target.layoutService = null;
        target.llBottom = null;
        target.tcvTag = null;
        target.llServiceSku = null;
        target.llService = null;
        target.tvFavorite = null;
        target.llCertification = null;
        target.llTags = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold a reference to the activity.
        view2131493052.setOnClickListener(null);
        view2131493052 = null;
        view2131493055.setOnClickListener(null);
        view2131493055 = null;
        view2131493069.setOnClickListener(null);
        view2131493069 = null;
        view2131493070.setOnClickListener(null);
        view2131493070 = null;
        view2131493067.setOnClickListener(null);
        view2131493067 = null;

        // Cleared last, after all fields and listeners are released, so the guard above trips on
        // any later call.
        this.target = null;
    }
}
