// Stand-in for FlycoTabLayout's CommonTabLayout: a row of equal-width tabs (icon over title) built in code.
// Selecting a tab swaps its icon/colour and, when fragments were given, shows that fragment in the container
// and hides the others.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Only the three colour attributes are read, through TabStyle. Other app:tl_ attributes that
 * FlycoTabLayout's CommonTabLayout honours, such as text size, icon size and indicator style or
 * height, have no effect in this stub. Titles are always 13sp and icons 23dp, and no indicator is
 * drawn under the selected tab, unlike the library's CommonTabLayout.
 */
public class CommonTabLayout extends FrameLayout {
    private final LinearLayout tabsContainer;
    private final TabStyle style;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int containerId;
    private int currentTab = -1;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style = new TabStyle(context, attrs);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabs = new ArrayList<>(tabEntities);
        tabsContainer.removeAllViews();
        Context c = getContext();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(c);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(c);
            tab.addView(icon, new LinearLayout.LayoutParams(TabStyle.dp(c, 23), TabStyle.dp(c, 23)));
            TextView title = new TextView(c);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setText(tabs.get(i).getTabTitle());
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == position) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        int selected = currentTab < 0 || currentTab >= tabs.size() ? 0 : currentTab;
        currentTab = -1;
        setCurrentTab(selected);
    }

    /** Tabs that also switch {@code fragments} (one per tab) inside the view {@code containerViewId} of the activity. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.containerId = containerViewId;
        this.fragments = fragments;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            String tag = "CommonTabLayout:" + containerViewId + ":" + i;
            Fragment old = fragmentManager.findFragmentByTag(tag);
            if (old != null && old != f) ft.remove(old); // left over from a recreated activity
            if (!f.isAdded()) ft.add(containerViewId, f, tag);
            ft.hide(f);
        }
        ft.commit();
        setTabData(tabEntities);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size() || index == currentTab) return;
        currentTab = index;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            boolean sel = i == index;
            CustomTabEntity e = tabs.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(sel ? e.getTabSelectedIcon() : e.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(sel ? style.selectColor : style.unselectColor);
            tab.setSelected(sel);
        }
        if (fragments != null && fragmentManager != null && index < fragments.size()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) ft.show(fragments.get(i));
                else ft.hide(fragments.get(i));
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
