/*
 * Starts one asynchronous OkHttp call per existing file on a shared client and collects outcomes
 * into an array indexed by path position. A counter starts at the number of paths, and every
 * outcome decrements it, including a missing file rejected before any call. The outcome that
 * brings the counter to zero calls finish, which posts the handler calls to the main looper.
 * Errors are recorded first-wins through fail, and any error discards all successful keys.
 * Requests carry the optional prefix field and the stored account token when there is one.
 */
package com.veldatia.uploader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.veldatia.niceplus.client.util.AccountUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files, each as its own multipart POST (field "file") to QiniuConfig's upload
 * address, whose JSON reply is {"key":"..."}. The handler hears once, on the main thread, after
 * every file is done: onSuccess with the keys in the order of the paths, or onError with the
 * first failure; then onFinish.
 */
public class QiniuUploader {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void upload(QiniuConfig.Prefix prefix, final UploadHandler handler, String... paths) {
        // Arrays.asList keeps the caller's order, which results mirrors by index.
        final List<String> files = paths == null ? new ArrayList<String>() : Arrays.asList(paths);
        if (files.isEmpty()) {
            // No paths still reaches the handler, as an error followed by onFinish.
            finish(handler, null, "没有要上传的文件");
            return;
        }
        final QiniuModel[] results = new QiniuModel[files.size()];
        // One-slot holder that lets callbacks on OkHttp threads share the first error message.
        final String[] error = new String[1];
        final AtomicInteger left = new AtomicInteger(files.size());
        for (int i = 0; i < files.size(); i++) {
            final int index = i;
            final String path = files.get(i);
            File file = TextUtils.isEmpty(path) ? null : new File(path);
            if (file == null || !file.isFile()) {
                fail(error, "文件不存在: " + path);
                // A missing file counts as done; if it is the last outcome, nothing else will call
                // finish.
                if (left.decrementAndGet() == 0) {
                    finish(handler, null, error[0]);
                }
                continue;
            }
            CLIENT.newCall(buildRequest(prefix, file)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(error, "上传失败: " + e.getMessage());
                    done();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String body = response.body().string();
                        // A non-2xx reply or a body without a key leaves key null or empty, which
                        // is treated as a failure and reported with the HTTP code.
                        String key = response.isSuccessful() ? new JSONObject(body).optString("key") : null;
                        if (TextUtils.isEmpty(key)) {
                            fail(error, "上传失败(" + response.code() + ")");
                        } else {
                            results[index] = new QiniuModel(key, path);
                        }
                    } catch (Exception e) {
                        fail(error, "上传失败: " + e.getMessage());
                    } finally {
                        // Closes the response on every path, including parse errors.
                        response.close();
                    }
                    done();
                }

                private void done() {
                    if (left.decrementAndGet() == 0) {
                        // Only the decrement that reaches zero gets here, so finish runs once per
                        // upload call.
                        finish(handler, error[0] == null ? Arrays.asList(results) : null, error[0]);
                    }
                }
            });
        }
    }

    private static Request buildRequest(QiniuConfig.Prefix prefix, File file) {
        // Guesses the MIME type from the file extension; an unknown extension falls back to
        // image/jpeg.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(QiniuConfig.FIELD_FILE, file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "image/jpeg" : type), file));
        if (prefix != null) {
            body.addFormDataPart(QiniuConfig.FIELD_PREFIX, prefix.name());
        }
        Request.Builder request = new Request.Builder().url(QiniuConfig.getUploadUrl()).post(body.build())
                .header("Accept", "application/json");
        String token = AccountUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            request.header("token", token);
        }
        return request.build();
    }

    /**
     * Synchronized because callbacks on several OkHttp threads may fail at the same time; only the
     * first message is kept.
     */
    private static synchronized void fail(String[] error, String message) {
        if (error[0] == null) {
            error[0] = message;
        }
    }

    private static void finish(final UploadHandler handler, final List<QiniuModel> infos, final String error) {
        // With a null handler the uploads still run, and only the report is dropped.
        if (handler == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (infos != null) {
                    handler.onSuccess(infos);
                } else {
                    handler.onError(error);
                }
                handler.onFinish();
            }
        });
    }
}
