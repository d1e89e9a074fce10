package com.veldatia.uploader;

import com.veldatia.niceplus.client.util.UrlUtils;

/**
 * Where uploads go: POST {@code https://nicex<env>/upload} on the current API environment's host.
 */
public class QiniuConfig {

    /** Key prefix (folder) of an upload; sent as the form field {@code prefix}. */
    public enum Prefix {
        one
    }

    public static final String FIELD_FILE = "file";
    public static final String FIELD_PREFIX = "prefix";

    public static String getUploadUrl() {
        return UrlUtils.getHost() + "/upload";
    }
}
