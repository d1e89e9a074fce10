/*
 * The work happens in two steps. onCreate launches the album or the camera once, and
 * onActivityResult turns what comes back into a file path. finishWith then sets the result and
 * closes the activity. photoPath is the only state shared across these steps: openCamera sets it,
 * the camera result reads it, and it is saved across recreation. newPictureFile supplies every new
 * target file, named by the current time.
 */
package com.veldatia.niceplus.client.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.veldatia.helper.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen without a view of its own: it takes a photo with the camera or picks one from the
 * album, and returns RESULT_OK with the picture's local file path in KEY_RESULT_PICTURES (an album
 * picture is copied into the cache first). Anything else returns RESULT_CANCELED.
 */
public class SelectPictureActivity extends Activity {

    /**
     * The result intent carries one absolute path string under this key.
     */
    public static final String KEY_RESULT_PICTURES = "KEY_RESULT_PICTURES";
    /**
     * Boolean extra read in onCreate. When it is missing it reads as false, so the camera opens.
     */
    public static final String KEY_SELECT_ALBUM = "key_select_album";
    /** FileProvider authority (package + this suffix) the camera writes through, when registered. */
    public static final String PROVIDER_SUFFIX = ".fileprovider";
    /**
     * Keeps photoPath across recreation, so the camera's result can still find its target file.
     */
    private static final String STATE_PHOTO_PATH = "state_photo_path";
    /**
     * These request codes tell the two launches apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * Set by openCamera or restored from saved state. It stays null for album picks.
     */
    private String photoPath;

    /**
     * selectAlbum false takes a photo, true picks from the album.
     */
    public static void startWithSelectAlbum(Activity activity, int requestCode, boolean selectAlbum) {
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        intent.putExtra(KEY_SELECT_ALBUM, selectAlbum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the launch has already happened, so nothing is opened again. The pending
        // result still arrives through onActivityResult.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
            return;
        }
        try {
            if (getIntent().getBooleanExtra(KEY_SELECT_ALBUM, false)) {
                openAlbum();
            } else {
                openCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("无法打开" + (getIntent().getBooleanExtra(KEY_SELECT_ALBUM, false) ? "相册" : "相机"));
            finishWith(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    private void openAlbum() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(pick, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(get, REQUEST_ALBUM);
        }
    }

    /**
     * The camera writes the full picture into a new cache file when the FileProvider is
     * registered; otherwise its thumbnail is saved there on return.
     */
    private void openCamera() {
        File file = newPictureFile();
        // The path is set before launch, so even without EXTRA_OUTPUT a thumbnail has a file to be
        // written into.
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String authority = getPackageName() + PROVIDER_SUFFIX;
        // EXTRA_OUTPUT and the URI grants are added only when the authority resolves. Without them
        // the camera returns just a thumbnail in the "data" extra.
        if (getPackageManager().resolveContentProvider(authority, 0) != null) {
            Uri uri = FileProvider.getUriForFile(this, authority, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including the user backing out, ends canceled.
        if (resultCode != RESULT_OK) {
            finishWith(null);
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA) {
                File file = new File(photoPath);
                Bitmap thumbnail = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                // The thumbnail is written only when the target is missing or empty, so a full
                // photo already saved through EXTRA_OUTPUT is never overwritten. For example, a
                // file of length 0 plus a thumbnail gives a JPEG at quality 90.
                if ((!file.isFile() || file.length() == 0) && thumbnail != null) {
                    OutputStream out = new FileOutputStream(file);
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                }
                // A path is returned only if the file now holds bytes. Otherwise the result is
                // canceled.
                finishWith(file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null);
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                finishWith(copyToCache(data.getData()));
            } else {
                finishWith(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("读取图片失败");
            finishWith(null);
        }
    }

    /** A file:// picture is used where it is; any other is copied into a new cache file. */
    private String copyToCache(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newPictureFile();
        // Other schemes are streamed from the content resolver in 8 KB chunks, and both streams
        // are closed in finally. Any exception goes up to onActivityResult's catch, which cancels.
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private File newPictureFile() {
        // The external cache is used when it is available, and the internal cache when
        // getExternalCacheDir returns null. The mkdirs result is ignored, because an existing
        // folder is fine.
        File root = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(root, "pictures");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A null path ends RESULT_CANCELED with no data. Any other path ends RESULT_OK with the path
     * as the extra.
     */
    private void finishWith(String path) {
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT_PICTURES, path));
        }
        finish();
    }
}
