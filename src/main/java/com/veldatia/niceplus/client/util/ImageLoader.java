/*
 * Loads images into ImageView widgets through Glide, with one static helper per display style:
 * circular avatars, rounded cards, chat bubbles, and plain images with placeholder or error
 * drawables. Every helper gets its RequestManager from getInstance, which is bound to the
 * application context. Each helper then chains its cache policy, placeholder, transformations and
 * size before calling into as the last step. The overloads for String, int resource and Uri
 * sources differ only in what they pass to load.
 */
package com.veldatia.niceplus.client.util;

import android.net.Uri;
import android.widget.ImageView;

import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    /**
     * Package-private and empty, because every member is static and callers never need an
     * instance.
     */
    ImageLoader() {
    }

    /**
     * Uses the application context, so requests follow the application's lifecycle rather than any
     * activity's, and each call asks Glide again for that manager.
     */
    public static RequestManager getInstance() {
        return Glide.with(BaseApplication.getContext());
    }

    /**
     * Uses the same default head drawable as both placeholder and error, so the view shows it
     * while loading and again after a failure.
     */
    public static void loadCircleAvatar(String url, ImageView imageView) {
        ImageLoader.getInstance().load(url).bitmapTransform(new CropCircleTransformation
                (BaseApplication.getContext
                ()))
                .placeholder(R
                        .mipmap.ic_im_head_default)
                .error(R
                        .mipmap.ic_im_head_default)
                .into(imageView);
    }

    public static void loadRoundedImage(String url, ImageView imageView) {
        // Delegates with the shop default drawable as placeholder.
        loadRoundedImage(url, imageView, R.mipmap.img_shop_default);
    }

    public static void loadRoundedImage(String url, ImageView imageView, int def) {
        // CenterCrop runs before RoundedCornersTransformation (radius 10, margin 0), so the
        // corners are cut on the already-cropped bitmap that fills the view.
        ImageLoader.getInstance().load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(def)
                .bitmapTransform(new CenterCrop(BaseApplication.getContext()),
                        new RoundedCornersTransformation(BaseApplication.getContext(), 10, 0))
                .into(imageView);
    }

    public static void loadRoundedImageFitCenter(String url, ImageView imageView) {
        // Same as loadRoundedImage, but FitCenter keeps the whole image, so the corners are
        // rounded on the scaled bitmap rather than a crop.
        ImageLoader.getInstance().load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_product_default)
                .bitmapTransform(new FitCenter(BaseApplication.getContext()),
                        new RoundedCornersTransformation(BaseApplication.getContext(), 10, 0))
                .into(imageView);
    }

    public static void loadAvatar(String url, ImageView imageView) {
        loadImage(url, imageView, R.mipmap.ic_avatar_default_big, R.mipmap
                .ic_avatar_default_big);
    }

    public static void loadAvatar(int id, ImageView imageView) {
        loadImage(id, imageView, R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
    }

    public static void loadImage(String url, ImageView imageView) {
        // Has no placeholder, and fitCenter with override asks Glide for a bitmap that fits within
        // 500 by 500 pixels.
        ImageLoader.getInstance().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                .override(500, 500)
                .into(imageView);
    }

    public static void loadCollectImage(String url, ImageView imageView) {
        ImageLoader.getInstance().load(url)
                .placeholder(R.mipmap.ic_collect_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                .override(500, 500)
                .into(imageView);
    }

    public static void loadChatImage(String url, ImageView imageView) {
        // A 200 by 200 request with corner radius 18 and no placeholder or error drawable.
        ImageLoader.getInstance().load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).override(200, 200)
                .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getContext(), 18,
                        0)).into(imageView);
    }

    public static void loadImage(int resId, ImageView imageView) {
        loadImage(resId, imageView, R.mipmap
                .ic_placeholder, R.mipmap
                .ic_placeholder);
    }

    /**
     * The general URL loader that the avatar helpers funnel into; crossFade animates from the
     * placeholder to the loaded image.
     */
    public static void loadImage(String url, ImageView imageView, int def, int error) {
        ImageLoader.getInstance().load(url)
                .placeholder(def)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    public static void loadImageNoCache(String url, ImageView imageView, int def, int error) {
        // DiskCacheStrategy.NONE together with skipMemoryCache means each call fetches from the
        // source and stores nothing, for images whose content changes under the same URL.
        ImageLoader.getInstance().load(url)
                .placeholder(def)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .crossFade()
                .into(imageView);
    }

    public static void loadImage(int resId, ImageView imageView, int def, int error) {
        // Loads a local resource id, still with DiskCacheStrategy.ALL and the same placeholder,
        // error and fade chain as the URL version.
        ImageLoader.getInstance().load(resId)
                .placeholder(def)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    public static void loadImage(Uri uri, ImageView imageView, int def, int error) {
        ImageLoader.getInstance().load(uri)
                .placeholder(def)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }


}
