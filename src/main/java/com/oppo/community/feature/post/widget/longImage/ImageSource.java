package com.oppo.community.feature.post.widget.longImage;

/**
 * Where the long image comes from, for the post pages: hands on to the platform ImageSource, the type that
 * SubsamplingScaleImageView.setImage reads.
 */
public final class ImageSource {

    private ImageSource() {
    }

    /**
     * A uri string; a bare absolute path is taken as a file.
     */
    public static com.heytap.store.platform.imagepicker.picker.widget.longimage.ImageSource uri(String uri) {
        return com.heytap.store.platform.imagepicker.picker.widget.longimage.ImageSource.uri(uri);
    }

    /**
     * A file on disk.
     */
    public static com.heytap.store.platform.imagepicker.picker.widget.longimage.ImageSource fromPath(String path) {
        return com.heytap.store.platform.imagepicker.picker.widget.longimage.ImageSource.fromPath(path);
    }
}
