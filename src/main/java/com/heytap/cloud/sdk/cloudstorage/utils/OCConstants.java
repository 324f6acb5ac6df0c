/*
 * Constant values shared across the SDK: a block size in int and long form, a retry limit, and
 * codes for network type, upload mode and task status. It also holds the same tag prefix that
 * LogUtil hardcodes.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

public final class OCConstants {
    /**
     * Equals 4 × 1024 × 1024. BLOCK_SIZE_LONG holds the same value for long arithmetic, so change
     * the two together.
     */
    public static final int BLOCK_SIZE = 4194304;
    public static final long BLOCK_SIZE_LONG = 4194304L;
    public static final String CHARSET = "utf-8";
    public static final int MAX_RETRY_COUNT = 3;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_WIFI = 1;
    public static final String SDK_VERSION = "1.1.7";
    /**
     * The status codes run 1 to 4: pending, running, done, failed.
     */
    public static final int STATUS_DONE = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_PENDING = 1;
    public static final int UPLOAD_MODE_MULTIPART = 2;
    public static final int UPLOAD_MODE_SIMPLE = 1;
    public static final String LOG_TAG_PREFIX = "OCloudSdk.";
    public static final int STATUS_RUNNING = 2;
    /**
     * Unlike the rest, the two timeouts are mutable instance fields, so they are read from an
     * OCConstants object and each instance has its own copy.
     */
    public int connectTimeout = 30;
    public int readTimeout = 300;
}
