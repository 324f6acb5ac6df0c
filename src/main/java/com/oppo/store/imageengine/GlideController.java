/*
 * The Glide counterpart of the Fresco loader. LoadStep collects a source URI and display options,
 * and into() turns the stored ImageConfig into RequestOptions and starts a Glide load into an
 * ImageView. Setters that touch ImageConfig create it lazily, and a step with no config loads with
 * plain RequestOptions. RequestListener adapts Glide's callback interface to two overridable
 * hooks, and DownloadStep subclasses LoadStep with the same four constructors.
 */
package com.oppo.store.imageengine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class GlideController {

    /**
     * A scale type enum separate from both Glide's and Fresco's; setScaleType stores it in
     * ImageConfig.
     */
    public enum ScaleType {
        FIT_XY, FIT_CENTER, CENTER_CROP, CIRCLE_CROP,
    }

    /**
     * 图片请求配置类
     */
    static class ImageConfig {
        // 图片缩放类型
        ScaleType scaleType;
        // 交叉淡入时长
        int fadeDuration = -1;
        // 占位图
        Drawable placeholderDrawable = null;
        // 占位图ResId
        int placeholderResId = -1;
        // 加载失败占位图ResId
        int errorResId = -1;
        // 重试占位图ResId
        int retryResId = -1;
        // 加载失败占位图
        Drawable errorDrawable;
        // 重试占位图
        Drawable retryDrawable;
        // 圆形裁剪
        boolean circleCrop = false;
        // 自定义圆角
        boolean roundedCorners = false;
        /**
         * This is the per-corner mode. buildRequestOptions uses it only when neither circleCrop
         * nor roundedCorners is set.
         */
        boolean granularRoundedCorners = false;
        float topLeftRadius = 0;
        float bottomLeftRadius = 0;
        float topRightRadius = 0;
        float bottomRightRadius = 0;
        /**
         * An int, unlike the float per-corner radii, because it goes straight into Glide's
         * RoundedCorners. setRoundedCorners always overwrites the -1 default.
         */
        int cornerRadius = -1;
        // 显示缩略图
        int thumbnailResId = -1;
        int thumbnailSize = -1;
        Drawable fallbackDrawable;
        int fallbackResId = -1;
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing GlideController, as
     * in controller.new RequestListener() { ... }.
     */
    public class RequestListener implements com.bumptech.glide.request.RequestListener<Drawable> {

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Returning false lets Glide go on to set the drawable on the target as usual.
            onResourceLoaded(resource);
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false lets Glide go on with its normal failure handling on the target,
            // such as showing the error drawable.
            onLoadError(e);
            return false;
        }

        public void onLoadError(Exception e) {
        }

        public void onResourceLoaded(Drawable drawable) {
        }
    }

    /**
     * 图片加载Step设置类
     */
    public static class LoadStep {
        Uri uri;
        private ImageConfig imageConfig;
        private int resizeWidth;
        private int resizeHeight;
        private boolean diskCacheEnabled;
        private boolean crossFadeEnabled = false;

        public LoadStep(Uri uri) {
            this.uri = uri;
        }

        public LoadStep(Context context, int resId) {
            this.uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        }

        public LoadStep(File file) {
            this.uri = Uri.parse("file://" + file.getAbsolutePath());
        }

        public LoadStep(String path) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (path.startsWith("http") ||
                    path.startsWith("res:///") ||
                    path.startsWith("content://")) {
                uri = Uri.parse(path);
            } else {
                File file = new File(path);
                this.uri = Uri.parse("file://" + file.getAbsolutePath());
            }
        }

        /**
         * 获取文件大小(byte)
         *
         * @param file 文件
         * @return 文件大小
         */
        private long getFileSize(File file) {
            FileChannel fc = null;
            try {
                // Missing paths and directories give 0. On a freshly opened stream, available() is
                // taken as the byte length.
                if (file.exists() && file.isFile()) {
                    FileInputStream fis = new FileInputStream(file);
                    fc = fis.getChannel();
                    return fis.available();
                } else {
                    return 0;
                }
            } catch (FileNotFoundException e) {
                return 0;
            } catch (IOException e) {
                return 0;
            } finally {
                // The channel is closed after either return, and a close failure is ignored.
                if (null != fc) {
                    try {
                        fc.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        /**
         * Creates the config on first use. A step whose setters never touched it keeps imageConfig
         * null, and buildRequestOptions then returns empty options.
         */
        private void ensureConfig() {
            if (imageConfig == null) {
                imageConfig = new ImageConfig();
            }
        }

        /**
         * Builds fresh options on every into() call from the current config. Circle crop beats
         * uniform corners, which beat per-corner radii. A placeholder or error Drawable beats its
         * resource id, and -1 means the id is unset.
         */
        private RequestOptions buildRequestOptions() {
            RequestOptions options = new RequestOptions();
            ImageConfig config = imageConfig;
            if (config == null) {
                return options;
            }
            if (config.circleCrop) {
                // 圆形裁剪
                options.circleCrop();
            } else if (config.roundedCorners) {
                // 统一圆角
                options.transform(new RoundedCorners(imageConfig.cornerRadius));
            } else if (config.granularRoundedCorners) {
                // 单独设置圆角对
                options.transform(new GranularRoundedCorners(imageConfig.topLeftRadius, imageConfig.topRightRadius, imageConfig.bottomRightRadius, imageConfig.bottomLeftRadius));
            }
            if (config.placeholderDrawable != null) {
                options.placeholder(config.placeholderDrawable);
            } else if (config.placeholderResId != -1) {
                options.placeholder(config.placeholderResId);
            }
            if (config.errorDrawable != null) {
                options.error(config.errorDrawable);
            } else if (config.errorResId != -1) {
                options.error(config.errorResId);
            }
            return options;
        }

        public LoadStep setFadeDuration(int fadeDuration) {
            ensureConfig();
            imageConfig.fadeDuration = fadeDuration;
            return this;
        }

        /**
         * 圆形裁剪
         *
         * @return LoadStep
         */
        public LoadStep setCircleCrop() {
            ensureConfig();
            imageConfig.circleCrop = true;
            return this;
        }

        /**
         * 圆角裁剪
         *
         * @param cornerRadius 圆角角度
         * @return LoadStep
         */
        public LoadStep setRoundedCorners(int cornerRadius) {
            ensureConfig();
            imageConfig.roundedCorners = true;
            imageConfig.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * 细粒度圆角裁剪
         *
         * @param topLeftRadius     左上圆角角度
         * @param topRightRadius    右上圆角角度
         * @param bottomLeftRadius  左下圆角角度
         * @param bottomRightRadius 右下圆角角度
         * @return LoadStep
         */
        public LoadStep setGranularRoundedCorners(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
            // The arguments come in top-left, top-right, bottom-left, bottom-right order.
            // buildRequestOptions passes them clockwise from top-left to GranularRoundedCorners,
            // so (10, 10, 0, 0) rounds only the top two corners.
            ensureConfig();
            imageConfig.topLeftRadius = topLeftRadius;
            imageConfig.topRightRadius = topRightRadius;
            imageConfig.bottomLeftRadius = bottomLeftRadius;
            imageConfig.bottomRightRadius = bottomRightRadius;
            imageConfig.granularRoundedCorners = true;
            return this;
        }

        /**
         * 设置加载失败占位图
         *
         * @param errorResId 失败占位图
         * @return LoadStep
         */
        public LoadStep setErrorResId(int errorResId) {
            ensureConfig();
            imageConfig.errorResId = errorResId;
            return this;
        }

        /**
         * 设置加载失败占位图
         *
         * @param errorDrawable 失败占位图
         * @return LoadStep
         */
        public LoadStep setErrorDrawable(Drawable errorDrawable) {
            ensureConfig();
            imageConfig.errorDrawable = errorDrawable;
            return this;
        }

        public LoadStep setCrossFadeEnabled(boolean crossFadeEnabled) {
            this.crossFadeEnabled = crossFadeEnabled;
            return this;
        }

        public LoadStep setDiskCacheEnabled(boolean diskCacheEnabled) {
            this.diskCacheEnabled = diskCacheEnabled;
            return this;
        }

        public void into(ImageView view) {
            into(view, null);
        }

        /**
         * Glide.with on the view's context ties the request to that context's lifecycle. The
         * listener may be null. Because the ImageView is the target, a later into() on the same
         * view replaces this load.
         */
        public void into(ImageView view, RequestListener requestListener) {
            Glide.with(view.getContext())
                    .load(uri)
                    .apply(buildRequestOptions())
                    .listener(requestListener)
                    .into(view);
        }

        /**
         * Like the other config setters, this creates ImageConfig on first use and returns the
         * step for chaining.
         */
        public LoadStep setPlaceholderResId(int placeholderResId) {
            ensureConfig();
            imageConfig.placeholderResId = placeholderResId;
            return this;
        }

        public LoadStep setPlaceholderDrawable(Drawable placeholderDrawable) {
            ensureConfig();
            imageConfig.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public LoadStep setRetryResId(int retryResId) {
            ensureConfig();
            imageConfig.retryResId = retryResId;
            return this;
        }

        public LoadStep setRetryDrawable(Drawable retryDrawable) {
            ensureConfig();
            imageConfig.retryDrawable = retryDrawable;
            return this;
        }


        public LoadStep setResize(int resizeWidth, int resizeHeight) {
            this.resizeWidth = resizeWidth;
            this.resizeHeight = resizeHeight;
            return this;
        }

        public LoadStep setFallbackResId(int fallbackResId) {
            ensureConfig();
            imageConfig.fallbackResId = fallbackResId;
            return this;
        }

        public LoadStep setFallbackDrawable(Drawable fallbackDrawable) {
            ensureConfig();
            imageConfig.fallbackDrawable = fallbackDrawable;
            return this;
        }

        /**
         * 设置缩略图的大小
         *
         * @param thumbnailSize 缩略图大小
         * @return LoadStep
         */
        public LoadStep setThumbnailSize(int thumbnailSize) {
            ensureConfig();
            imageConfig.thumbnailSize = thumbnailSize;
            return this;
        }

        /**
         * 设置缩略图的resId
         *
         * @param thumbnailResId 缩略图ResId
         * @return LoadStep
         */
        public LoadStep setThumbnailResId(int thumbnailResId) {
            ensureConfig();
            imageConfig.thumbnailResId = thumbnailResId;
            return this;
        }

        public LoadStep setScaleType(ScaleType scaleType) {
            ensureConfig();
            imageConfig.scaleType = scaleType;
            return this;
        }

    }

    /**
     * The constructors pass the same four source forms straight to LoadStep.
     */
    public static class DownloadStep extends LoadStep {

        public DownloadStep(Uri url) {
            super(url);
        }

        public DownloadStep(Context context, int resId) {
            super(context, resId);
        }

        public DownloadStep(File url) {
            super(url);
        }

        public DownloadStep(String url) {
            super(url);
        }

        public void prefetch(Context context) {
        }
    }

}
