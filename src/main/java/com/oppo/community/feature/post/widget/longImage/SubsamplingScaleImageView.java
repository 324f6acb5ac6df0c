package com.oppo.community.feature.post.widget.longImage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Long-image view of the post pages: the platform picker's long-image view under the name the post layouts and
 * item views use.
 */
public class SubsamplingScaleImageView
        extends com.heytap.store.platform.imagepicker.picker.widget.longimage.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
