// Stand-in for FlycoTabLayout's SlidingTabLayout: a scrollable row of title tabs over a ViewPager, with an
// indicator under the selected tab that follows the pager's scrolling. Built in code.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * As in CommonTabLayout, only the colour attributes are read. FlycoTabLayout's other tl_
 * attributes, such as text size, tab padding or equal tab spacing, and indicator style, width,
 * height or corner, are ignored in this stub. Tabs always get 14sp titles and 15dp side padding.
 * The indicator is always a 2dp bar spanning the whole tab width.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final TabStyle style;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private String[] titles;
    private int currentTab;
    private float pageOffset;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style = new TabStyle(context, attrs);
        indicatorPaint.setColor(style.indicatorColor);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tabs titled from the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        PagerAdapter a = vp.getAdapter();
        String[] t = new String[a.getCount()];
        for (int i = 0; i < t.length; i++) {
            CharSequence title = a.getPageTitle(i);
            t[i] = title == null ? "" : title.toString();
        }
        bind(vp, t);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        bind(vp, titles);
    }

    /** Gives the pager an adapter over {@code fragments} titled by {@code titles}, then tabs for them. */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        if (vp == null) throw new IllegalStateException("ViewPager can not be NULL !");
        if (titles == null || titles.length != fragments.size()) {
            throw new IllegalStateException("Titles length must be the same as the fragment count !");
        }
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) { return fragments.get(position); }

            @Override public int getCount() { return fragments.size(); }

            @Override public CharSequence getPageTitle(int position) { return titles[position]; }
        });
        bind(vp, titles);
    }

    private void bind(ViewPager vp, String[] titles) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = vp;
        this.titles = titles.clone();
        vp.addOnPageChangeListener(this);
        currentTab = vp.getCurrentItem();
        pageOffset = 0;
        tabsContainer.removeAllViews();
        int pad = TabStyle.dp(getContext(), 15);
        for (int i = 0; i < this.titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(this.titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(pad, 0, pad, 0);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() == position) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        viewPager.setCurrentItem(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            tabsContainer.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public int getTabCount() {
        return titles == null ? 0 : titles.length;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int index) {
        if (viewPager != null) viewPager.setCurrentItem(index);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tv = (TextView) tabsContainer.getChildAt(i);
            tv.setTextColor(i == currentTab ? style.selectColor : style.unselectColor);
            tv.setSelected(i == currentTab);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        pageOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            int target = tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(0, target), 0);
        }
        updateTabs();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        pageOffset = 0;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && pageOffset > 0) {
            left += pageOffset * (next.getLeft() - left);
            right += pageOffset * (next.getRight() - right);
        }
        float h = TabStyle.dp(getContext(), 2);
        canvas.drawRect(left, getHeight() - h, right, getHeight(), indicatorPaint);
    }
}
