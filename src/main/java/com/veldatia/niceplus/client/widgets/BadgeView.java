package com.veldatia.niceplus.client.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A red count bubble laid over another view (setTargetView). Empty text or "0" hides it; any
 * other text (setBadgeCount, or setText("99+")) shows it.
 */
public class BadgeView extends TextView {

    private View target;
    private int badgeGravity = Gravity.TOP | Gravity.END;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        background.setCornerRadius(dp(8));
        setBackgroundDrawable(background);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, badgeGravity));
        setVisibility(GONE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (text == null || text.length() == 0 || "0".contentEquals(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /** A count of 0 or less hides the badge. */
    public void setBadgeCount(int count) {
        setText(count > 0 ? String.valueOf(count) : "");
    }

    public int getBadgeCount() {
        try {
            return Integer.parseInt(getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Where the badge sits over its target, as Gravity flags (default TOP | END). */
    public void setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
            setLayoutParams(lp);
        }
    }

    public int getBadgeGravity() {
        return badgeGravity;
    }

    /** Margins from the target's edges, in dp. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).setMargins(dp(left), dp(top), dp(right), dp(bottom));
            setLayoutParams(lp);
        }
    }

    public View getTargetView() {
        return target;
    }

    /**
     * Lays the badge over target. Calling it again with the same target changes nothing. In a
     * FrameLayout the badge joins the target's parent; in a RelativeLayout it sits in a layer
     * aligned to the target (which needs an id); elsewhere the target is wrapped in a FrameLayout
     * that takes its place and layout params.
     */
    public void setTargetView(View target) {
        if (target == null || (target == this.target && getParent() != null)) {
            return;
        }
        detach();
        this.target = target;
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, badgeGravity);
        if (parent instanceof FrameLayout) {
            parent.addView(this, lp);
        } else if (parent instanceof RelativeLayout && target.getId() != View.NO_ID) {
            FrameLayout layer = new FrameLayout(getContext());
            RelativeLayout.LayoutParams layerLp = new RelativeLayout.LayoutParams(0, 0);
            layerLp.addRule(RelativeLayout.ALIGN_LEFT, target.getId());
            layerLp.addRule(RelativeLayout.ALIGN_TOP, target.getId());
            layerLp.addRule(RelativeLayout.ALIGN_RIGHT, target.getId());
            layerLp.addRule(RelativeLayout.ALIGN_BOTTOM, target.getId());
            layer.addView(this, lp);
            parent.addView(layer, parent.indexOfChild(target) + 1, layerLp);
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetLp = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, lp);
            parent.addView(container, index, targetLp);
        }
    }

    private void detach() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
            // The aligned layer of a RelativeLayout target is removed with the badge.
            if (parent.getChildCount() == 0 && parent.getParent() instanceof RelativeLayout) {
                ((ViewGroup) parent.getParent()).removeView(parent);
            }
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
