package com.oppo.community.feature.post.widget.longImage;

import android.net.Uri;

/**
 * Where the long image comes from: a file path or a content/file uri, read by SubsamplingScaleImageView.
 */
public final class ImageSource {

    private static final String FILE_SCHEME = "file://";

    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    /**
     * A uri string; a bare absolute path is taken as a file.
     */
    public static ImageSource uri(String uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        if (!uri.contains("://")) {
            if (uri.startsWith("/")) {
                uri = uri.substring(1);
            }
            uri = FILE_SCHEME + "/" + uri;
        }
        return new ImageSource(Uri.parse(uri));
    }

    /**
     * A file on disk.
     */
    public static ImageSource fromPath(String path) {
        return uri(path);
    }

    public Uri getUri() {
        return uri;
    }
}
