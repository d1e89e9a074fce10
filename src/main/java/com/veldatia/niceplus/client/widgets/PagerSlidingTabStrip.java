/*
 * Horizontal scrolling strip of tab TextViews that mirrors a ViewPager. setViewPager attaches the
 * internal pageListener, and notifyDataSetChanged builds one tab per page. pageListener feeds the
 * scroll position and offset to onDraw, which slides the indicator between two tabs, keeps the
 * moving tab centred, recolours the selected tab and forwards every event to the delegate
 * listener. onMeasure switches the tabs between equal weights and natural widths, depending on
 * whether their titles fit.
 */
package com.veldatia.niceplus.client.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page titled with the adapter's getPageTitle, sharing the
 * width equally (or scrolling when they do not fit), an underline that follows the pager and a
 * highlighted selected tab. Tapping a tab selects its page. setOnPageChangeListener receives the
 * pager's events too.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Only child of the scroll view; holds the tabs in page order, so a child index equals a page
     * position.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Page being scrolled from, and the 0..1 fraction toward the next page; these drive the
     * indicator, while selectedPosition drives the text colours.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    private int indicatorColor = Color.parseColor("#2BB673");
    private int underlineColor = Color.parseColor("#E5E5E5");
    private int textColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#2BB673");
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private int textSizeSp = 14;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets the container stretch to the view's width, so weighted tabs can share it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this enables drawing the underline and indicator.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        indicatorHeight = dp(2);
        // Half a dp rounds to 0 at low densities (density 0.75 gives 0), so max keeps the
        // underline at least 1 pixel.
        underlineHeight = Math.max(1, dp(0.5f));
        tabPadding = dp(12);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Requires an adapter because notifyDataSetChanged reads it at once. The listener is removed
     * from any previous pager, so only one pager drives the strip.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // pager is used directly, so this needs setViewPager to have run first.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
        // Posted because tab positions and the strip width are known only after the next layout.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * Tabs start with zero width and weight 1, and onMeasure may switch them to wrap content. A
     * click selects the page through the pager, whose listener then restyles the tabs.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
            // setSelected lets selector drawables or colour lists on a tab follow the selection as
            // well.
            child.setSelected(i == selectedPosition);
        }
    }

    /** Tabs keep equal shares while they fit; otherwise each is as wide as its title. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each tab is measured without limits to get its natural title width. Example: tabs of
        // 100, 120 and 90 px need 310; in a 360 px strip they share 120 px each, while in a 300 px
        // strip they keep their own widths and the strip scrolls.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int needed = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            needed += tab.getMeasuredWidth();
        }
        // An unspecified width mode means no limit, so the tabs count as fitting.
        boolean fits = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || needed <= width;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
            lp.width = fits ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = fits ? 1.0f : 0;
        }
        // Layout params are changed before super measures the container, so the new widths apply
        // in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Scrolls so the tab, moved on by offset pixels, sits in the middle of the view. Example: tab
     * left 400, tab width 100, view width 360 gives x = 400 - 130 = 270. Negative targets are
     * clamped to 0.
     */
    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        int x = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, x), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        // Clamping the index guards against a position left from before the tabs were rebuilt with
        // fewer pages.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // Moves both edges toward the next tab; for example offset 0.25 between a tab at 0..100
        // and one at 100..250 gives 25..137.5.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    /**
     * Registered on the pager; each callback updates the strip first and then forwards the event
     * to delegatePageListener.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The pixel offset is the same fraction of the current tab's width, so the strip
                // scrolls in step with the page.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, position and offset snap to the pager's current item, so the
            // indicator rests fully on one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    /**
     * Applies at once to the existing tabs through updateTabStyles.
     */
    public void setTextColor(int color, int selectedColor) {
        textColor = color;
        selectedTextColor = selectedColor;
        updateTabStyles();
    }

    /**
     * Resizes the existing tabs and sets the size used for tabs added later.
     */
    public void setTextSize(int sp) {
        textSizeSp = sp;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            }
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
