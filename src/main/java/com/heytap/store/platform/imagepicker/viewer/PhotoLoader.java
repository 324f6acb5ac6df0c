/*
 * Connects Glide to the viewer library's ImageLoader. displayImage starts a Glide request for the
 * given url, scoped to the ImageView's context, and sends Glide's loading, ready and failed events
 * to the LoadCallback. The target never sets the drawable on the view itself, so the loaded image
 * reaches the screen only through what the callback does with it.
 */
package com.heytap.store.platform.imagepicker.viewer;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import indi.liyi.viewer.ImageLoader;

public class PhotoLoader extends ImageLoader {

    @Override
    public void displayImage(Object url, ImageView imageView, LoadCallback callback) {
        // Glide.with on the view's context ties the request to that context's lifecycle, so the
        // load is cancelled when that context is torn down.
        Glide.with(imageView.getContext())
                .load(url)
                .into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                    // Nothing is reset or released here when Glide clears the target, and the
                    // callback is not told.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    protected void onResourceLoading(@Nullable Drawable placeholder) {
                        super.onResourceLoading(placeholder);
                        // The callback may be null, so each handler checks it, and a load can run
                        // with no listener.
                        if (null != callback) {
                            callback.onLoadStarted(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (null != callback) {
                            callback.onLoadSucceed(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (null != callback) {
                            callback.onLoadFailed(errorDrawable);
                        }
                    }
                });
    }

}
