/*
 * Plugs Glide into the image viewer's loader hook: each displayImage call starts a Glide request
 * for the given URL, aimed at the ImageView through a custom view target. Loading start, success
 * and failure are relayed to the optional LoadCallback. The target never puts the drawable on the
 * view itself; only the callback receives it.
 */
package com.oppo.store.product.ui.gallerypager;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import indi.liyi.viewer.ImageLoader;

// ImageLoader 子类，覆盖其中的displayImage方法，用 Glide 加载图片
public class PhotoLoader extends ImageLoader {

    // 通过 LoadCallback 回调加载开始、成功、失败
    @Override
    public void displayImage(Object url, ImageView imageView, final LoadCallback loadCallback) {
        Glide.with(imageView.getContext()).load(url).into(new CustomViewTarget<ImageView, Drawable>(imageView) {

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The callback may be null, so each relay checks it first.
                if (loadCallback != null) {
                    loadCallback.onLoadFailed(errorDrawable);
                }
            }

            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                // Keeps CustomViewTarget's default loading handling before passing the placeholder
                // to the callback.
                super.onResourceLoading(placeholder);
                if (loadCallback != null) {
                    loadCallback.onLoadStarted(placeholder);
                }
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (loadCallback != null) {
                    loadCallback.onLoadSucceed(resource);
                }
            }
        });
    }

}
