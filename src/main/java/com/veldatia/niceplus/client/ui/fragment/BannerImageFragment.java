/*
 * The banner and the view can arrive in either order. setData and onCreateView both call
 * showBanner, which draws only once both exist. onDestroyView drops the view but keeps the banner,
 * so a recreated view shows the same banner. A tap goes through openLink.
 */
package com.veldatia.niceplus.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseFragment;
import com.veldatia.niceplus.client.model.SquareModel;
import com.veldatia.niceplus.client.ui.BrowserActivity;
import com.veldatia.niceplus.client.util.ImageLoader;

/**
 * One banner of the adviser square: shows pic_url; a tap opens link, a web address in the
 * in-app browser (titled with the banner's title) and an app route through the router.
 */
public class BannerImageFragment extends BaseFragment {

    /**
     * Null before onCreateView and after onDestroyView.
     */
    private ImageView imageView;
    /**
     * Held only in memory, not in the arguments. It stays null until setData receives a banner.
     */
    private SquareModel.BannersBean banner;

    public static BannerImageFragment newInstance() {
        return new BannerImageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Center crop fills the page without distorting the picture.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
            }
        });
        showBanner();
        return imageView;
    }

    /**
     * Takes a SquareModel.BannersBean; anything else is ignored. May come before or after the
     * view exists.
     */
    public void setData(Object data) {
        if (data instanceof SquareModel.BannersBean) {
            banner = (SquareModel.BannersBean) data;
            showBanner();
        }
    }

    private void showBanner() {
        if (imageView != null && banner != null) {
            // The banner title is set as the content description for screen readers.
            imageView.setContentDescription(banner.title);
            ImageLoader.loadImage(banner.pic_url, imageView, R.mipmap.img_shop_default, R.mipmap.img_shop_default);
        }
    }

    private void openLink() {
        // A tap does nothing when there is no banner, no link, or no attached activity.
        if (banner == null || TextUtils.isEmpty(banner.link) || activity == null) {
            return;
        }
        if (banner.link.startsWith("http://") || banner.link.startsWith("https://")) {
            BrowserActivity.comeOnBaby(activity, banner.title, banner.link);
        } else {
            getActivityRoute(banner.link).open();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference stops showBanner from drawing into a detached view until
        // onCreateView runs again.
        imageView = null;
    }
}
