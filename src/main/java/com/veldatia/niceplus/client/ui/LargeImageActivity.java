/*
 * Shows one image, given by URL in the launching intent, full screen with pinch zoom, and lets the
 * user save it to the gallery. Both static launchers put the URL under KEY_IMAGE_URL. initView
 * loads it through the shared image loader and wraps the view in a PhotoViewAttacher, which
 * onDestroy releases. The download button requests the same URL again as a bitmap into the target
 * field, which saves it and re-enables the button when the request ends. Tapping on or outside the
 * photo leaves the screen with no transition animation.
 */
package com.veldatia.niceplus.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldatia.helper.ToastUtils;
import com.veldatia.niceplus.R;
import com.veldatia.niceplus.client.base.BaseToolBarActivity;
import com.veldatia.niceplus.client.util.FileUtils;
import com.veldatia.niceplus.client.util.ImageLoader;
import com.veldatia.niceplus.client.util.Md5FileNameGenerator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import uk.co.senab.photoview.PhotoViewAttacher;

public class LargeImageActivity extends BaseToolBarActivity {

    /**
     * Intent extra key that both launchers write the URL under and initView reads back.
     */
    public static final  String KEY_IMAGE_URL = "key_image_url";
    @BindView(R.id.iv_large_image) ImageView    ivLargeImage;
    @BindView(R.id.iv_download) ImageView       ivDownload;
    private                 PhotoViewAttacher mAttacher;
    /**
     * Read from the intent in initView and used three ways: for the displayed image, for the
     * download's bitmap request, and to name the saved file.
     */
    private                 String            imageUrl;
    /**
     * Runs when the download button's bitmap request finishes and writes that bitmap into the
     * gallery, or reports that it failed.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady( Bitmap bitmap,
                                     GlideAnimation glideAnimation ) {
            // The saved file's name is generated from the image URL, not from the bitmap's
            // contents.
            String fileName = new Md5FileNameGenerator().generate(imageUrl);
            String imagePath = FileUtils.downloadImage2Gallery(activity, bitmap, fileName);
            // An empty path from the save helper means the write failed, so the user gets the
            // retry message instead of the saved location.
            if (!TextUtils.isEmpty(imagePath)) {
                ToastUtils.showLong("图片已保存到" + imagePath);
            } else {
                ToastUtils.showLong("保存图片失败，请重新保存~~");
            }

            // Re-enabled on success as well as on failure, undoing the disable done in onClick so
            // another save can be started.
            ivDownload.setEnabled(true);
        }

        @Override
        public void onLoadFailed( Exception e, Drawable errorDrawable ) {
            // The bitmap could not be loaded, so there is nothing to save; the button comes back
            // for another try.
            ToastUtils.showLong("保存图片失败，请重新保存~~");
            ivDownload.setEnabled(true);
        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        // Caching every variant on disk lets the later bitmap request for the same URL be served
        // from the cache instead of fetching again.
        ImageLoader.getInstance()
                   .load(imageUrl)
                   .diskCacheStrategy(DiskCacheStrategy.ALL)
                   .into(ivLargeImage);

        // The attacher takes over touch handling on the ImageView to provide zoom, and must be
        // released in onDestroy.
        mAttacher = new PhotoViewAttacher(ivLargeImage);
        mAttacher.setZoomable(true);
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap( View view, float x, float y ) {
                // Passing 0,0 suppresses the exit animation; finish does the same for every other
                // way out.
                activity.onBackPressed();
                activity.overridePendingTransition(0, 0);
            }

            // Behaves like a tap on the photo, so a tap anywhere on the screen closes the viewer.
            public void onOutsidePhotoTap() {
                activity.onBackPressed();
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initView has created the attacher.
        if (mAttacher != null) {
            mAttacher.cleanup();
        }
    }

    /**
     * Starts the viewer from any Context; a null or empty URL opens nothing.
     */
    public static void comeOnBaby( Context context, String imageUrl ) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Intent intent = new Intent(context, LargeImageActivity.class);
            intent.putExtra(KEY_IMAGE_URL, imageUrl);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the viewer with a shared-element transition from the given view, paired with the
     * target by the chat_img_transition name; unlike comeOnBaby it starts even for an empty URL.
     */
    public static void openWithTransition( Activity activity, String imageUrl, View view ) {
        Intent intent = new Intent(activity, LargeImageActivity.class);
        intent.putExtra(KEY_IMAGE_URL, imageUrl);

        ActivityOptionsCompat activityOptionsCompat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view,
                                                                   activity.getString(R.string
                                                                                              .chat_img_transition));
        activity.overridePendingTransition(0, 0);
        ActivityCompat.startActivity(activity, intent, activityOptionsCompat.toBundle());
    }

    @Override
    public void finish() {
        // Called before super.finish, so closing by back press, tap or finish leaves without the
        // default exit animation.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @OnClick(R.id.iv_download)
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.iv_download:
                ImageLoader.getInstance()
                           .load(imageUrl)
                           .asBitmap()
                           .diskCacheStrategy(DiskCacheStrategy.ALL)
                           .into(target);
                // Kept disabled until a target callback fires, so repeated taps cannot start
                // parallel saves.
                ivDownload.setEnabled(false);
                break;
        }
    }
}
