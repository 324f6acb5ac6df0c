package com.oppo.community.feature.post.upload.conpress;

/**
 * MIME type strings. "image/jpg" and "image/jpeg" are kept as separate values, and ANY_IMAGE is a
 * wildcard.
 */
public class MediaType {
    public static final String WEBP = "image/webp";
    public static final String GIF = "image/gif";
    public static final String PNG = "image/png";
    public static final String JPEG = "image/jpeg";
    public static final String JPG = "image/jpg";
    public static final String ANY_IMAGE = "image/*";
}
