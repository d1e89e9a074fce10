package com.veldatia.niceplus.client.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.veldatia.niceplus.client.ui.fragment.HeadImageFragment;

import java.util.List;

/**
 * Description: 商品图片ViewPager适配器
 */

public class GoodsImagePagerAdapter extends FragmentPagerAdapter {
    private List<String> homeSliders;

    /**
     * @param fm           fm
     * @param homeSliders  图片列表
     */
    public GoodsImagePagerAdapter(FragmentManager fm, List<String> homeSliders) {
        super(fm);
        this.homeSliders = homeSliders;
    }

    @Override
    public Fragment getItem(int position) {
        return HeadImageFragment.newInstance(homeSliders.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never asked for a page.
        return homeSliders == null ? 0 : homeSliders.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The FragmentManager can return an existing fragment instead of calling getItem, so the
        // URL is set again from the current list.
        HeadImageFragment f = (HeadImageFragment) super.instantiateItem(container, position);
        f.setHomeSlider(homeSliders.get(position));
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so notifyDataSetChanged rebuilds pages for a new image
        // list.
        return POSITION_NONE;
    }
}
