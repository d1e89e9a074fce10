/*
 * The url comes from newInstance's arguments or from setUrl. showImage draws it only while a view
 * exists. A tap opens the url large, but only when it is non-empty.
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
import com.veldatia.niceplus.client.ui.LargeImageActivity;
import com.veldatia.niceplus.client.util.ImageLoader;

/**
 * One product photo of the product page's pager; a tap opens it large.
 */
public class HeadImageFragment extends BaseFragment {

    private static final String KEY_URL = "key_url";

    private ImageView imageView;
    private String url;

    public static HeadImageFragment newInstance(String url) {
        HeadImageFragment fragment = new HeadImageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A url given through setUrl before the view exists wins over the argument. setUrl does
        // not touch the arguments, so a recreated fragment starts again from the argument url.
        if (url == null && getArguments() != null) {
            url = getArguments().getString(KEY_URL);
        }
        imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null url makes the tap do nothing.
                if (!TextUtils.isEmpty(url)) {
                    LargeImageActivity.comeOnBaby(getActivity(), url);
                }
            }
        });
        showImage();
        return imageView;
    }

    /**
     * May come before or after the view exists; the latest url is shown.
     */
    public void setUrl(String url) {
        this.url = url;
        showImage();
    }

    private void showImage() {
        // Without a view the url is only stored. onCreateView draws it later.
        if (imageView != null) {
            ImageLoader.loadImage(url, imageView, R.mipmap.ic_product_default, R.mipmap.ic_product_default);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference means setUrl after this point only stores the url.
        imageView = null;
    }
}
