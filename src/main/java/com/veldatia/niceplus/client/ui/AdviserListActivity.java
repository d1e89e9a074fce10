/*
 * onCreate sets the layout, binds the views, builds a UserComponent from the application component
 * and activity module, and then fills the tab pager. Other code reaches that component through
 * getComponent. userComponent stays null until initInject runs, so getComponent returns null
 * before onCreate has reached that step. The tabs and pages are paired by position, so the title
 * array and the fragment list have to stay in the same order.
 */
package com.veldatia.niceplus.client.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sylenix.router.annotation.RouterMap;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.injection.HasComponent;
import com.veldatia.niceplus.client.injection.component.DaggerUserComponent;
import com.veldatia.niceplus.client.injection.component.UserComponent;
import com.veldatia.niceplus.client.ui.fragment.AddAdviserListFragment;
import com.veldatia.niceplus.client.ui.fragment.LikeAdviserListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's advisers in two tabs: those serving the user and those the user follows.
 */
@RouterMap( "activity://AdviserListActivity" )
public class AdviserListActivity extends BaseToolBarActivity implements HasComponent<UserComponent> {

    @BindView( R.id.commonTabLayout )
    SlidingTabLayout commonTabLayout;
    @BindView( R.id.view_pager )
    ViewPager        viewPager;
    private UserComponent      userComponent;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Each title pairs with the fragment at the same index in mFragments. The first labels
     * AddAdviserListFragment and the second labels LikeAdviserListFragment. Adding a page means
     * adding a title at the same position.
     */
    private String[]           titles      = {"服务的顾问", "关注的顾问"};

    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_adviser_list );
        // This bind must follow setContentView so the @BindView fields find their views. initView
        // uses commonTabLayout and viewPager, so it has to run after this.
        ButterKnife.bind( this );
        initInject();
        initView();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this );
    }

    private void initInject() {
        userComponent = DaggerUserComponent.builder()
                .applicationComponent( getApplicationComponent() )
                .activityModule( getActivityModule() )
                .build();
    }

    private void initView() {
        mFragments.add( AddAdviserListFragment.newInstance() );
        mFragments.add( LikeAdviserListFragment.newInstance() );
        // The tab layout is given the activity and the fragment list so it can build the pager's
        // pages from mFragments and label them with titles.
        commonTabLayout.setViewPager( viewPager, titles, this, mFragments );
    }

    @Override public UserComponent getComponent() {
        return userComponent;
    }
}
