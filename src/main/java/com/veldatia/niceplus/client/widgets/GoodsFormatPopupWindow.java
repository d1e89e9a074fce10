/*
 * Builds and runs a bottom popup where the user picks one member for each spec of a product and a
 * quantity, then reports the matching spec product to a listener. show builds the view tree in
 * code, and refresh draws the spec rows from the isChecked and isCanClick flags stored on the
 * product's own members. pick toggles a member, recomputes isCanClick through updateClickable,
 * redraws and reports the partial choice. selectedId intersects the available ids with every
 * pick's product_ids, and findSpecProduct maps that id onto spec_products for price and photo. One
 * shared instance holds the listener, the quantity and the views, and the dismiss listener
 * releases the views.
 */
package com.veldatia.niceplus.client.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.model.Product;
import com.veldatia.niceplus.client.model.ProductMember;
import com.veldatia.niceplus.client.model.ProductSpecs;
import com.veldatia.niceplus.client.util.ImageLoader;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Spec chooser of a SpecProduct, shown at the bottom. One member of each spec is picked; the ids
 * of the picked members' product_ids common to all of them (and on sale, when spec_products says
 * so) name the spec product. Members that could not lead to one are disabled. Every pick reports
 * onSelect(false, ...) with the selection title (good_id -1 until complete); 确定 reports
 * onSelect(true, specProduct, its id, quantity, title) and closes. The picks stay on the product's
 * members, so reopening shows them again.
 */
public class GoodsFormatPopupWindow {

    /**
     * Upper bound of the quantity; the lower bound is 1.
     */
    private static final int MAX_TOTAL = 99;
    /**
     * Process-wide instance returned by getInstance, so its listener and quantity outlive each
     * popup.
     */
    private static GoodsFormatPopupWindow instance;

    private OnSelectListener listener;
    private PopupWindow popupWindow;
    private Activity activity;
    private Product product;
    /**
     * Purchase quantity, kept in 1..MAX_TOTAL; it is kept when the same product id is shown again
     * and reset from product.quantity when a different one is shown.
     */
    private int total = 1;
    private LinearLayout specsLayout;
    private ImageView ivPhoto;
    private TextView tvPrice;
    private TextView tvTitle;
    private TextView tvTotal;

    public interface OnSelectListener {
        /**
         * flag is false for each pick and true on confirmation; good_id is -1 while the selection
         * does not resolve to one available id.
         */
        void onSelect(boolean flag, Product product, int good_id, int total, String formatTitle);
    }

    /**
     * Lazily creates the shared instance; synchronized so two threads cannot each create one.
     */
    public static synchronized GoodsFormatPopupWindow getInstance() {
        if (instance == null) {
            instance = new GoodsFormatPopupWindow();
        }
        return instance;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing for a missing or finishing activity or a null product. A popup still showing is
     * closed first, then the view is rebuilt for this activity and filled by refresh before it is
     * shown at the bottom of the decor view.
     */
    public void show(Activity activity, Product product) {
        if (activity == null || activity.isFinishing() || product == null) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Example: product.quantity 0 gives total 1, 150 gives 99 and 3 gives 3; showing the same
        // id again keeps the user's last quantity.
        if (this.product == null || this.product.id != product.id) {
            total = Math.max(1, Math.min(MAX_TOTAL, product.quantity));
        }
        // activity must be set before buildView, because the text and dp helpers read it.
        this.activity = activity;
        this.product = product;
        // Full-screen and focusable, so the dimmed root catches taps outside the panel.
        popupWindow = new PopupWindow(buildView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Transparent, so the only dimming seen is the root's own half-black background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing specsLayout makes any later refresh a no-op, and clearing activity
                // drops the reference to it.
                popupWindow = null;
                GoodsFormatPopupWindow.this.activity = null;
                specsLayout = null;
            }
        });
        refresh();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds the layout in code: a dimmed full-screen root that dismisses on tap, holding a bottom
     * panel with a header (photo, price, title, close mark), the spec rows container, the quantity
     * stepper and the confirm bar. It also assigns ivPhoto, tvPrice, tvTitle, tvTotal and
     * specsLayout, which refresh writes into.
     */
    private View buildView() {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the panel are consumed here and never reach the root's dismiss
        // handler.
        panel.setClickable(true);
        panel.setPadding(dp(16), dp(16), dp(16), 0);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout header = new LinearLayout(activity);
        ivPhoto = new ImageView(activity);
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.addView(ivPhoto, new LinearLayout.LayoutParams(dp(80), dp(80)));
        LinearLayout info = new LinearLayout(activity);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(dp(12), 0, dp(12), 0);
        tvPrice = text(16, "#FF6A3D");
        tvTitle = text(13, "#333333");
        tvTitle.setPadding(0, dp(8), 0, 0);
        info.addView(tvPrice);
        info.addView(tvTitle);
        // Zero width with weight 1 gives the text column all the space between the photo and the
        // close mark.
        header.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = text(20, "#999999");
        close.setText("×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(close);
        panel.addView(header);

        specsLayout = new LinearLayout(activity);
        specsLayout.setOrientation(LinearLayout.VERTICAL);
        panel.addView(specsLayout);

        LinearLayout totalRow = new LinearLayout(activity);
        totalRow.setGravity(Gravity.CENTER_VERTICAL);
        totalRow.setPadding(0, dp(12), 0, dp(12));
        TextView totalLabel = text(14, "#333333");
        totalLabel.setText("购买数量");
        totalRow.addView(totalLabel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView minus = stepButton("-", -1);
        tvTotal = text(14, "#333333");
        tvTotal.setGravity(Gravity.CENTER);
        tvTotal.setMinWidth(dp(40));
        TextView plus = stepButton("+", 1);
        totalRow.addView(minus);
        totalRow.addView(tvTotal);
        totalRow.addView(plus);
        panel.addView(totalRow);

        TextView confirm = text(16, "#FFFFFF");
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setBackgroundColor(Color.parseColor("#FF6A3D"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        LinearLayout.LayoutParams confirmLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // Negative margins cancel the panel's 16dp side padding, so the confirm bar spans the full
        // width.
        confirmLp.leftMargin = confirmLp.rightMargin = -dp(16);
        panel.addView(confirm, confirmLp);
        return root;
    }

    /**
     * Each tap moves total by step and clamps it; for example total 99 with + stays 99 and total 1
     * with - stays 1. Only tvTotal is updated, and the listener is not told.
     */
    private TextView stepButton(String label, final int step) {
        TextView button = text(16, "#333333");
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(36));
        TagCloudView.setChipColor(button, Color.parseColor("#999999"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                total = Math.max(1, Math.min(MAX_TOTAL, total + step));
                tvTotal.setText(String.valueOf(total));
            }
        });
        return button;
    }

    /** Redraws the members and the header from the current picks. */
    private void refresh() {
        // specsLayout is null once the popup is dismissed, so calls after that do nothing.
        if (specsLayout == null) {
            return;
        }
        // isCanClick has to be current before the chips below read it.
        updateClickable();
        specsLayout.removeAllViews();
        if (product.specs != null) {
            for (final ProductSpecs spec : product.specs) {
                TextView name = text(14, "#333333");
                name.setText(spec.name);
                name.setPadding(0, dp(12), 0, dp(8));
                specsLayout.addView(name);
                TagCloudView members = new TagCloudView(activity);
                members.setSpacing(dp(10), dp(10));
                if (spec.members != null) {
                    for (final ProductMember member : spec.members) {
                        TextView chip = TagCloudView.newChip(activity, member.name);
                        chip.setTextSize(13);
                        chip.setPadding(dp(12), dp(5), dp(12), dp(5));
                        // A checked chip gets the accent outline and fill; other chips turn gray
                        // when no available id can be reached through them.
                        if (member.isChecked) {
                            TagCloudView.setChipColor(chip, Color.parseColor("#FF6A3D"), Color.parseColor("#FFF3EE"));
                        } else {
                            TagCloudView.setChipColor(chip, Color.parseColor(member.isCanClick ? "#333333" : "#CCCCCC"));
                        }
                        // A checked chip stays enabled even when unreachable, so it can still be
                        // tapped to uncheck it.
                        chip.setEnabled(member.isCanClick || member.isChecked);
                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pick(spec, member);
                            }
                        });
                        members.addView(chip);
                    }
                }
                specsLayout.addView(members);
            }
        }
        // Price and photo come from the resolved spec product when there is one, otherwise from
        // the parent product.
        Product selected = findSpecProduct(selectedId());
        Product shown = selected != null ? selected : product;
        tvPrice.setText("¥ " + (shown.base_price == null ? "" : shown.base_price));
        tvTitle.setText(formatTitle());
        // Fallback order is the spec product's photo_url, then its first photo, then the parent's
        // photo_url and first photo; null when none of them is set.
        String photo = !TextUtils.isEmpty(shown.photo_url) ? shown.photo_url
                : shown.photos != null && !shown.photos.isEmpty() ? shown.photos.get(0)
                : !TextUtils.isEmpty(product.photo_url) ? product.photo_url
                : product.photos != null && !product.photos.isEmpty() ? product.photos.get(0) : null;
        ImageLoader.loadRoundedImage(photo, ivPhoto, R.mipmap.ic_product_default);
        tvTotal.setText(String.valueOf(total));
    }

    /**
     * Toggles member within its spec: every member of the spec is unchecked first, then member
     * gets the opposite of its old state. Tapping a checked chip therefore clears the spec, and
     * tapping another chip switches the pick.
     */
    private void pick(ProductSpecs spec, ProductMember member) {
        boolean check = !member.isChecked;
        for (ProductMember m : spec.members) {
            m.isChecked = false;
        }
        member.isChecked = check;
        // A pick can rule out picks of other specs; those are dropped.
        boolean dropped = true;
        // Each pass recomputes isCanClick and then unchecks every checked member it rules out.
        // Unchecking changes what the remaining picks allow, so the loop repeats until a pass
        // drops nothing. Each repeated pass unchecks at least one member, so the loop ends.
        while (dropped) {
            updateClickable();
            dropped = false;
            for (ProductSpecs s : product.specs) {
                for (ProductMember m : members(s)) {
                    if (m.isChecked && !m.isCanClick) {
                        m.isChecked = false;
                        dropped = true;
                    }
                }
            }
        }
        refresh();
        // The listener gets the spec product when the id resolves, else the parent product, with
        // id -1 for an incomplete or unavailable selection.
        int id = selectedId();
        Product selected = findSpecProduct(id);
        if (listener != null) {
            listener.onSelect(false, selected != null ? selected : product, id, total, formatTitle());
        }
    }

    /**
     * Refuses an unresolved selection with a toast. The toast shows the missing-spec prompt when
     * some spec is unpicked, or a not-available message when every spec is picked but the picks
     * share no available id.
     */
    private void confirm() {
        int id = selectedId();
        if (id == -1) {
            String title = formatTitle();
            ToastUtils.showToast(title.startsWith("已选") ? "该规格暂不可购买" : title);
            return;
        }
        Product selected = findSpecProduct(id);
        String title = formatTitle();
        // The listener and title are taken before dismiss, so the callback runs only after the
        // popup has closed.
        OnSelectListener l = listener;
        dismiss();
        if (l != null) {
            l.onSelect(true, selected != null ? selected : product, id, total, title);
        }
    }

    /** Ids that can still be bought: the on-sale spec products, or all members' ids without them. */
    private Set<Integer> availableIds() {
        Set<Integer> ids = new HashSet<>();
        if (product.spec_products != null && !product.spec_products.isEmpty()) {
            for (Product p : product.spec_products) {
                // Only spec products in ON_SALE_STATE count, so a member whose ids are all off
                // sale becomes unclickable.
                if (p.state == Product.ON_SALE_STATE) {
                    ids.add(p.id);
                }
            }
        } else if (product.specs != null) {
            for (ProductSpecs s : product.specs) {
                for (ProductMember m : members(s)) {
                    if (m.product_ids != null) {
                        ids.addAll(m.product_ids);
                    }
                }
            }
        }
        return ids;
    }

    /** A member can be picked when some available id is in it and in every other spec's pick. */
    private void updateClickable() {
        if (product.specs == null) {
            return;
        }
        Set<Integer> available = availableIds();
        for (ProductSpecs spec : product.specs) {
            // Starts from the available ids and intersects them with the pick of every other spec.
            // The spec's own pick is skipped, so its siblings stay selectable for switching.
            Set<Integer> allowed = new HashSet<>(available);
            for (ProductSpecs other : product.specs) {
                ProductMember picked = other == spec ? null : checked(other);
                if (picked != null) {
                    // A pick with null product_ids empties allowed, which disables every member of
                    // this spec.
                    allowed.retainAll(picked.product_ids == null ? new HashSet<Integer>() : picked.product_ids);
                }
            }
            // Example: with available {1,2,3} and the other spec's pick holding {1,2}, allowed is
            // {1,2}; a member with {2,5} keeps {2} and is clickable, while a member with {3} keeps
            // nothing and is not.
            for (ProductMember m : members(spec)) {
                Set<Integer> ids = new HashSet<>(allowed);
                ids.retainAll(m.product_ids == null ? new HashSet<Integer>() : m.product_ids);
                m.isCanClick = !ids.isEmpty();
            }
        }
    }

    /** The spec product id of a complete selection, or -1. */
    private int selectedId() {
        if (product.specs == null || product.specs.isEmpty()) {
            return -1;
        }
        Set<Integer> ids = availableIds();
        for (ProductSpecs spec : product.specs) {
            ProductMember picked = checked(spec);
            // An unpicked spec, or a pick without ids, means the selection is incomplete.
            if (picked == null || picked.product_ids == null) {
                return -1;
            }
            ids.retainAll(picked.product_ids);
        }
        // Example: available {1,2,3,4} with picks {1,2} and {2,4} leaves {2}. When several ids
        // survive, HashSet iteration order decides which one is returned.
        return ids.isEmpty() ? -1 : ids.iterator().next();
    }

    /** "已选 原味 盒装" when every spec is picked, else "请选择 口味 包装" naming the missing specs. */
    private String formatTitle() {
        StringBuilder chosen = new StringBuilder("已选");
        StringBuilder missing = new StringBuilder("请选择");
        boolean complete = true;
        if (product.specs != null) {
            for (ProductSpecs spec : product.specs) {
                ProductMember picked = checked(spec);
                if (picked == null) {
                    complete = false;
                    missing.append(' ').append(spec.name);
                } else {
                    chosen.append(' ').append(picked.name);
                }
            }
        }
        // With no specs the loop adds nothing, and the result is the bare chosen prefix.
        return complete ? chosen.toString() : missing.toString();
    }

    /**
     * Maps an id to its entry in spec_products. Returns null for -1, for missing spec_products or
     * when nothing matches; callers then fall back to the parent product.
     */
    private Product findSpecProduct(int id) {
        if (id != -1 && product.spec_products != null) {
            for (Product p : product.spec_products) {
                if (p.id == id) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first checked member; pick leaves at most one checked member per spec.
     */
    private static ProductMember checked(ProductSpecs spec) {
        for (ProductMember m : members(spec)) {
            if (m.isChecked) {
                return m;
            }
        }
        return null;
    }

    /**
     * Treats null members as an empty list, so the loops need no null checks.
     */
    private static List<ProductMember> members(ProductSpecs spec) {
        return spec.members == null ? Collections.<ProductMember>emptyList() : spec.members;
    }

    private TextView text(int sp, String color) {
        TextView tv = new TextView(activity);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    /**
     * Converts dp to pixels, rounding to nearest; activity must be set.
     */
    private int dp(float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
