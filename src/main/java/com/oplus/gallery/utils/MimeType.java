/*
 * String constants for JPEG, PNG, HEIF, HEIC and MP4 MIME types; the private constructor allows
 * only the shared INSTANCE, which holds no state.
 */
package com.oplus.gallery.utils;

import org.jetbrains.annotations.NotNull;

public final class MimeType {

    private MimeType() {
        // empty
    }

    @NotNull
    public static final String JPEG = "image/jpeg";

    @NotNull
    public static final String PNG = "image/png";

    @NotNull
    public static final String HEIF = "image/heif";

    @NotNull
    public static final String HEIC = "image/heic";

    @NotNull
    public static final String MP4 = "video/mp4";

    @NotNull
    public static final MimeType INSTANCE = new MimeType();
}
