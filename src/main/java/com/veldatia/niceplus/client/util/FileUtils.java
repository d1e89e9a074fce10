/*
 * Writes a bitmap as full-quality JPEG, either to the app cache dir for uploading or into the
 * shared Pictures/nicex album. Both public methods go through writeJpeg, which compresses, flushes
 * and closes the stream in every case, so a stream passed to it must not be used afterwards. The
 * album path uses MediaStore on Android 10 (API 29) and later, and a direct file write plus a
 * media-scanner broadcast on older versions.
 */
package com.veldatia.niceplus.client.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.veldatia.niceplus.client.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

    private static final String ALBUM = "nicex";

    /**
     * Writes the bitmap as JPEG to "<name>.jpg" in the app cache dir and returns that file. On a
     * write failure the (possibly missing) file is still returned; the upload then fails.
     */
    public static File bitmap2File(Bitmap bitmap, String name) {
        // An existing file of that name is truncated and overwritten by the new image.
        File file = new File(BaseApplication.getContext().getCacheDir(), name + ".jpg");
        try {
            writeJpeg(bitmap, new FileOutputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Saves the bitmap as "<fileName>.jpg" in the Pictures/nicex album and returns where it went
     * (a relative "Pictures/nicex/x.jpg" on Android 10+, an absolute path before), or null on
     * failure.
     */
    public static String downloadImage2Gallery(Context context, Bitmap bitmap, String fileName) {
        String name = fileName + ".jpg";
        try {
            // From API 29 the entry is created through MediaStore, which places it by
            // RELATIVE_PATH rather than by a file path.
            if (Build.VERSION.SDK_INT >= 29) {
                String relative = Environment.DIRECTORY_PICTURES + "/" + ALBUM;
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relative);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // When the insert or the stream fails, null is returned before any bytes are
                // written.
                if (uri == null) {
                    return null;
                }
                OutputStream out = resolver.openOutputStream(uri);
                if (out == null) {
                    return null;
                }
                writeJpeg(bitmap, out);
                return relative + "/" + name;
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), ALBUM);
            // If the album dir is missing and mkdirs fails, nothing is written.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, name);
            writeJpeg(bitmap, new FileOutputStream(file));
            // Asks the media scanner to index the new file so galleries list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void writeJpeg(Bitmap bitmap, OutputStream out) throws IOException {
        try {
            // compress reports failure by returning false, so it is turned into an IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
