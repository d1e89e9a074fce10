/*
 * Pages a list of banner items as fragments. getItem creates each fragment empty, and
 * instantiateItem hands it its item from the list at that position, whether the fragment is new or
 * reused. A null list counts as zero pages.
 */
package com.veldatia.niceplus.client.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.veldatia.niceplus.client.ui.fragment.BannerImageFragment;

import java.util.List;

public class BannerImagePagerAdapter<T> extends FragmentPagerAdapter {

    private List<T> homeSliders;

    public BannerImagePagerAdapter(FragmentManager fm, List<T> homeSliders) {
        super(fm);
        this.homeSliders = homeSliders;
    }

    @Override
    public Fragment getItem(int position) {
        return BannerImageFragment.newInstance();
    }

    @Override
    public int getCount() {
        return homeSliders == null ? 0 : homeSliders.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the pager rebuild all pages on
        // notifyDataSetChanged, so instantiateItem runs again and each fragment gets the current
        // list item.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerImageFragment f = (BannerImageFragment) super.instantiateItem(container, position);
        f.setData(homeSliders.get(position));
        return f;
    }
}
