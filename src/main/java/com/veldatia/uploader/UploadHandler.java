package com.veldatia.uploader;

import java.util.List;

/**
 * Result of QiniuUploader.upload, called on the main thread: onSuccess (every file, in the order
 * given) or onError, then onFinish.
 */
public abstract class UploadHandler {

    public abstract void onSuccess(List<QiniuModel> infos);

    public abstract void onFinish();

    public abstract void onError(String message);
}
