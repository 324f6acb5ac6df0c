/*
 * Image MIME type strings; IMAGE_ANY is a wildcard matching any image subtype, the rest name
 * specific formats.
 */
package com.oppo.store.config;

/**
 * Type of the media.
 *
 */
public class MediaType {
    public static final String IMAGE_ANY = "image/*";
    public static final String IMAGE_JPG = "image/jpg";
    public static final String IMAGE_JPEG = "image/jpeg";
    public static final String IMAGE_GIF = "image/gif";
    public static final String IMAGE_PNG = "image/png";
    public static final String IMAGE_WEBP = "image/webp";
}
