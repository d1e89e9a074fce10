/*
 * Serves one HeadImageFragment per photo URL to a ViewPager. A null list counts as zero pages.
 * instantiateItem pushes the URL into whatever fragment the manager returns, and POSITION_NONE
 * makes every page get re-evaluated whenever the data changes.
 */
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
    private List<String> photoList;

    /**
     * @param fm           fm
     * @param photoList    图片列表
     */
    public GoodsImagePagerAdapter(FragmentManager fm, List<String> photoList) {
        super(fm);
        this.photoList = photoList;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the FragmentManager has no fragment for this position yet.
        return HeadImageFragment.newInstance(photoList.get(position));
    }

    @Override
    public int getCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned fragment may be one the manager reused, so setting the URL here keeps it in
        // step with photoList after changes.
        HeadImageFragment f = (HeadImageFragment) super.instantiateItem(container, position);
        f.setUrl(photoList.get(position));
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so notifyDataSetChanged re-runs instantiateItem for each
        // page.
        return POSITION_NONE;
    }
}
