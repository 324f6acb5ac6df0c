/*
 * A wrapped view that accepts a drawable, which may be null.
 */
package com.oplus.gallery.olivesdk.view;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.Nullable;

/**
 * 大图图片接口.
 */
public interface IOliveImage extends IView {

    void setImageDrawable(@Nullable Drawable drawable);
}
