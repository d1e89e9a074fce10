package com.veldatia.niceplus.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldatia.niceplus.R;

/**
 * A horizontal settings row. Its children come from the layout; it always holds an indicator
 * view with id R.id.tv_indicate (invisible until used, e.g. as a BadgeView target), adding one at
 * the end when the layout has none.
 */
public class SettingItemView extends LinearLayout {

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureIndicator();
    }

    /** The indicator view (R.id.tv_indicate). */
    public View getIndicateView() {
        return ensureIndicator();
    }

    /** Shows or hides the indicator (INVISIBLE keeps its room). */
    public void setIndicateVisible(boolean visible) {
        ensureIndicator().setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    private View ensureIndicator() {
        View indicator = findViewById(R.id.tv_indicate);
        if (indicator == null) {
            indicator = new TextView(getContext());
            indicator.setId(R.id.tv_indicate);
            indicator.setVisibility(INVISIBLE);
            int size = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
            addView(indicator, new LayoutParams(size, size));
        }
        return indicator;
    }
}
