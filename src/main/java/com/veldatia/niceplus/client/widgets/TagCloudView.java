/*
 * Arranges child views in rows that wrap. onMeasure and onLayout walk the visible children in the
 * same order with the same break rule, so the rows laid out match the size measured. A child
 * starts a new row only when the current row already holds something and the spacing plus the
 * child would pass the inner width, so a single child wider than the row sits alone on its row.
 * setTags rebuilds the children as chips from newChip, and setSpacing changes the gaps that both
 * passes share.
 */
package com.veldatia.niceplus.client.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays its children out left to right, wrapping to a new line when a row is full. setTags fills
 * it with one rounded chip per text.
 */
public class TagCloudView extends ViewGroup {

    /**
     * Gap in pixels between chips in a row and between rows; both start at 6dp.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpacing = dp(context, 6);
        verticalSpacing = dp(context, 6);
    }

    /** Replaces the chips; null or empty leaves it empty. */
    public void setTags(List<String> tags) {
        // Old chips are dropped first, so a null list ends with no children.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            addView(newChip(getContext(), tag));
        }
    }

    public void setSpacing(int horizontalPx, int verticalPx) {
        horizontalSpacing = horizontalPx;
        verticalSpacing = verticalPx;
        requestLayout();
    }

    /** A small chip: text in a rounded outline. */
    public static TextView newChip(Context context, String text) {
        TextView chip = new TextView(context);
        chip.setText(text);
        chip.setSingleLine(true);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        chip.setPadding(dp(context, 6), dp(context, 2), dp(context, 6), dp(context, 2));
        setChipColor(chip, Color.parseColor("#2BB673"));
        return chip;
    }

    /** Text and outline in one colour, on a solid fill (0 for none). */
    public static void setChipColor(TextView chip, int color, int fill) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(chip.getContext(), 3));
        // The stroke is half a dp but at least one pixel: at density 0.75, 0.5 × 0.75 + 0.5 =
        // 0.875 truncates to 0, and the max lifts it to 1.
        background.setStroke(Math.max(1, dp(chip.getContext(), 0.5f)), color);
        background.setColor(fill);
        chip.setBackgroundDrawable(background);
        chip.setTextColor(color);
    }

    public static void setChipColor(TextView chip, int color) {
        setChipColor(chip, color, Color.TRANSPARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Example with maxWidth 300 and 6px spacing: widths 100, 120 and 90 give a row width
            // of 100, then 226, then 226 + 6 + 90 = 322 > 300, so the third child starts a row;
            // width becomes 226 and height gains the first row's height plus 6.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight + verticalSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row is never closed inside the loop, so it is added here along with the
        // padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same break as onMeasure: x already includes the trailing spacing, so x + w >
            // maxRight matches the measured test, and the x > left padding check keeps an
            // over-wide child on its own row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds dp to the nearest pixel by adding 0.5 before truncating.
     */
    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
