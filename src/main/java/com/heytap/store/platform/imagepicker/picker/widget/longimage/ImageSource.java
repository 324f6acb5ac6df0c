package com.heytap.store.platform.imagepicker.picker.widget.longimage;

import android.net.Uri;

/**
 * Where a long image comes from: a content/file uri, or a uri string (a bare absolute path is
 * taken as a file). Read by {@link SubsamplingScaleImageView}.
 */
public final class ImageSource {

    private static final String FILE_SCHEME = "file://";

    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        return new ImageSource(uri);
    }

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
