package com.veldatia.uploader;

/**
 * One uploaded file: key is the object key under the CDN domain.
 */
public class QiniuModel {

    public String key;
    /** The local file that was uploaded. */
    public String path;

    public QiniuModel() {
    }

    public QiniuModel(String key, String path) {
        this.key = key;
        this.path = path;
    }
}
