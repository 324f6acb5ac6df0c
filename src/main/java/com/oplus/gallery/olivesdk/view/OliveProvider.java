/*
 * Supplies a wrapped video view and a wrapped image view, both non-null.
 */
package com.oplus.gallery.olivesdk.view;

import org.jetbrains.annotations.NotNull;

/**
 * 提供OliveImageView所需的视图.
 */
public interface OliveProvider {
    @NotNull
    IOliveVideo getVideoView();

    @NotNull
    IOliveImage getImageView();
}
