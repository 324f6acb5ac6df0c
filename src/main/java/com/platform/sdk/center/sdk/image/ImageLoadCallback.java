package com.platform.sdk.center.sdk.image;

import android.graphics.Bitmap;

/**
 * The outcome of loading one image as a bitmap; each method returns true when it has consumed the
 * result (the loader then does nothing more with it).
 */
public interface ImageLoadCallback {

    boolean onLoadFailed();

    boolean onResourceReady(Bitmap resource);
}
