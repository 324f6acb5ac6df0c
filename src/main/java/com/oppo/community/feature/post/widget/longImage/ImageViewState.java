package com.oppo.community.feature.post.widget.longImage;

import android.graphics.PointF;

/**
 * Scale, centre (in source pixels) and orientation that SubsamplingScaleImageView starts from (the platform one).
 */
public class ImageViewState extends com.heytap.store.platform.imagepicker.picker.widget.longimage.ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
        super(scale, center, orientation);
    }
}
