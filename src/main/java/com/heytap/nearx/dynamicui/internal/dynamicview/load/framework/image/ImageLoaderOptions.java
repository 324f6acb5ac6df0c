/*
 * Carries one image request's settings, collected through the nested Builder and copied into final
 * fields by the private constructor, so a request is fixed once build() returns. Callers chain
 * Builder setters in any order and finish with build(); each setter only records its argument and
 * returns the same builder. Nothing is checked or derived at build time, so unset numbers stay 0,
 * flags stay false and references stay null, except config, which starts as RGB_565.
 * RapidImageLoader and NetworkImageLoaderWrapper read only the url and callback from it.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.DrawableRes;

import java.io.File;

public final class ImageLoaderOptions {

    /**
     * Bitmap decode format: RGB_565 unless the builder's config() replaced it, and config(null)
     * stores null.
     */
    private final Bitmap.Config config;

    private final int errorRes;

    /**
     * Receives the outcome; LocalImageLoader and NetworkImageLoaderWrapper call it only when a
     * bitmap was produced, so a failure brings no call.
     */
    private final RapidImageLoader.IResultCallback callback;

    private final boolean circleCrop;

    private final boolean centerCrop;

    private final boolean skipCache;

    private final boolean crossFade;

    private final int maxSize;

    private final int placeholderRes;

    private final Drawable placeholderDrawable;

    /**
     * Width and height are both 0 unless size() was called, and size() always sets the two
     * together.
     */
    private final int width;
    private final int height;

    private final float scale;

    private final float radius;

    private final String url;
    private final Uri uri;
    private File file;

    /**
     * Kept as the same reference the builder was given, like placeholderDrawable and callback.
     */
    private final View view;

    public float getRadius() {
        return radius;
    }

    public RapidImageLoader.IResultCallback getCallback() {
        return callback;
    }

    public Bitmap.Config getConfig() {
        return config;
    }


    public float getScale() {
        return scale;
    }


    public int getMaxSize() {
        return maxSize;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getHeight() {
        return height;
    }


    public View getView() {
        return view;
    }


    public int getWidth() {
        return width;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isSkipCache() {
        return skipCache;
    }

    /**
     * Copies the builder's values at once, so later builder calls do not change an instance
     * already built; the same Builder can keep going and build() again to get a new, separate
     * options object.
     */
    private ImageLoaderOptions(Builder builder) {
        this.placeholderRes = builder.placeholderRes;
        this.errorRes = builder.errorRes;
        this.circleCrop = builder.circleCrop;
        this.centerCrop = builder.centerCrop;
        this.crossFade = builder.crossFade;
        this.skipCache = builder.skipCache;
        this.config = builder.config;
        this.width = builder.width;
        this.height = builder.height;
        this.radius = builder.radius;
        this.scale = builder.scale;
        this.placeholderDrawable = builder.placeholderDrawable;
        this.view = builder.view;
        this.callback = builder.callback;
        this.url = builder.url;
        this.maxSize = builder.maxSize;
        this.uri = builder.uri;
    }

    public static final class Builder {
        private boolean circleCrop;
        private boolean centerCrop;
        private boolean crossFade;
        private boolean skipCache;
        private int width;
        private int height;
        private float scale;
        private float radius;
        private int maxSize;
        private RapidImageLoader.IResultCallback callback;
        private File file;
        private String url;
        private Uri uri;
        private View view;
        private int placeholderRes;
        private int errorRes;
        /**
         * Default format used when config() is never called.
         */
        private Bitmap.Config config = Bitmap.Config.RGB_565;
        private Drawable placeholderDrawable;

        public Builder placeholder(@DrawableRes int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder placeholderDrawable(Drawable drawable) {
            this.placeholderDrawable = drawable;
            return this;
        }

        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder crossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder skipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }


        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }


        public Builder url(String url) {
            this.url = url;
            return this;
        }


        public Builder radius(float radius) {
            this.radius = radius;
            return this;
        }


        /**
         * Performs no validation: a build with no url yields options that RapidImageLoader.load
         * quietly ignores.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }

        /**
         * Takes no argument, so once set, circle cropping cannot be turned off on this builder;
         * centerCrop() works the same way, and both flags may be on together.
         */
        public Builder circleCrop() {
            this.circleCrop = true;
            return this;
        }


        public Builder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public Builder config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        /**
         * Stored as given with no range check; 0 remains when this is never called.
         */
        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder error(@DrawableRes int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public Builder callback(RapidImageLoader.IResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }
    }
}
