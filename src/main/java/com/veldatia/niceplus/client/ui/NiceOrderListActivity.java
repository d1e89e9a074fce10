/*
 * Hosts four OrderListFragment pages in a ViewPager with a sliding tab strip and builds the user
 * injection component that getComponent exposes. onCreate binds views, builds the component,
 * creates the fragments in a fixed order, then attaches the adapter and selects the tab given by
 * EXTRA_INDEX. Each page loads its data at most once per activity instance: four boolean flags,
 * set when a page is first selected or first shown, stop initLoadData from being called again on
 * later swipes. mFragments, the TITLES array and the cases in the page listener must all use the
 * same position order.
 */
package com.veldatia.niceplus.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.HasComponent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.ui.fragment.OrderListFragment;
import com.veldatia.niceplus.client.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's product orders in four tabs by state: unpaid, paid, sent and finished.
 */
@RouterMap("activity://niceOrderList")
public class NiceOrderListActivity extends BaseToolBarActivity implements HasComponent<UserComponent> {

	/**
	 * Callers put the zero-based tab index under this key; when it is absent, the first tab is
	 * shown.
	 */
	public static final String EXTRA_INDEX = "extra_index";

	@BindView(R.id.pst_tabs)
	PagerSlidingTabStrip mTabs;
	//底部viewpaper
	@BindView(R.id.vp_content)
	ViewPager mViewPager;
	private Context mContext;
	//是否当前页初始化数据下载
	private boolean isInitPageLoad;
	/**
	 * Like isInitPageLoad, each flag guards one position (1, 2 and 3) and only ever goes from
	 * false to true.
	 */
	private boolean isPayedPageLoad;
	private boolean isSentPageLoad;
	private boolean isFinishPageLoad;
	//设置对每个tal内部子fragment
	private List<OrderListFragment> mFragments = new ArrayList<>();
	private MPagerAdapter mAdapter;
	/**
	 * Built in initInject during onCreate and returned by getComponent; it is null before onCreate
	 * runs.
	 */
	private UserComponent userComponent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nice_order_list);
		// Binding must happen before initView, because initViewPager dereferences mTabs and
		// mViewPager.
		ButterKnife.bind(this);
		mContext = this;
		initInject();
		initView();
	}

	private void initInject() {
		// Relies on the application component and activity module provided by BaseToolBarActivity.
		this.userComponent = DaggerUserComponent.builder()
				.applicationComponent(getApplicationComponent())
				.activityModule(getActivityModule())
				.build();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		initFragments();
		initViewPager();
	}

	/**
	 * 初始化各个分fragment（状态分类）
	 */
	private void initFragments() {
		// Argument order must match TITLES and the switch in MPagerChangeListener.
		mFragments.add(OrderListFragment.newInstance(OrderListFragment.ORDER_INITIAL_STATE));
		mFragments.add(OrderListFragment.newInstance(OrderListFragment.ORDER_PAYED_STATE));
		mFragments.add(OrderListFragment.newInstance(OrderListFragment.ORDER_SENT_STATE));
		mFragments.add(OrderListFragment.newInstance(OrderListFragment.ORDER_FINISHED_STATE));
	}

	private void initViewPager() {
		// FragmentPagerAdapter asks getItem only for pages the fragment manager does not already
		// hold, so the prebuilt instances in mFragments are the ones shown.
		mAdapter = new MPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		//视图显示个数
		mViewPager.setOffscreenPageLimit(3);
		//可以监听viewPaper的变化
		mTabs.setViewPager(mViewPager);
		mTabs.setOnPageChangeListener(new MPagerChangeListener());
		//设置index项
		setCurrentIndex(getIntent().getIntExtra(EXTRA_INDEX, 0));
	}


	/**
	 * viewpaper的适配器
	 */
	private class MPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Its length sets getCount, so there are four pages, and each title's position must match
		 * the fragment added at that position in initFragments.
		 */
		String[] TITLES = new String[]{"待付款", "待发货", "已发货", "已完成"};

		public MPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}
	}

	//外层viewpaper 滑动事件
	private class MPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// The switch maps each position to its own flag, so a page loads on its first
			// selection only; for example swiping 0→2→0→2 calls initLoadData once for page 2.
			mTabs.getTabsContainer().getChildAt(position);
			//当到达指定的分fragment时候 下载对应的数据
			switch (position) {
				case 0:
					//防止每次切换都会调用接口，
					if (!isInitPageLoad) {
						mFragments.get(position).initLoadData();
						isInitPageLoad = true;
					}
					break;
				case 1:
					//防止每次切换都会调用接口，
					if (!isPayedPageLoad) {
						mFragments.get(position).initLoadData();
						isPayedPageLoad = true;
					}
					break;
				case 2:
					//防止每次切换都会调用接口，
					if (!isSentPageLoad) {
						mFragments.get(position).initLoadData();
						isSentPageLoad = true;
					}
					break;
				case 3:
					//防止每次切换都会调用接口，
					if (!isFinishPageLoad) {
						mFragments.get(position).initLoadData();
						isFinishPageLoad = true;
					}
					break;
			}
		}

	}

	//设置当前显示的tab index
	private void setCurrentIndex(int currentIndex) {
		// An index greater than the count is moved to the last tab; for example 7 becomes 3.
		if (currentIndex > mAdapter.getCount()) {
			currentIndex = mAdapter.getCount() - 1;
		}
		mViewPager.setCurrentItem(currentIndex);
		// The pager starts on page 0, so selecting 0 does not change the page and no page-selected
		// callback runs; the first tab is therefore loaded here, while other indexes are left to
		// the page-change listener.
		if (currentIndex == 0 && !isInitPageLoad) {
			mFragments.get(currentIndex).initLoadData();
			isInitPageLoad = true;
		}
	}

	/**
	 * Calls initLoadData on the visible page regardless of the load flags; any exception, such as
	 * an out-of-range index, is printed and swallowed.
	 */
	private void reloadCurrentItem() {
		try {
			int currentIndex = mViewPager.getCurrentItem();
			OrderListFragment fragment = mFragments.get(currentIndex);
			if (fragment != null) {
				fragment.initLoadData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public UserComponent getComponent() {
		return userComponent;
	}

}
