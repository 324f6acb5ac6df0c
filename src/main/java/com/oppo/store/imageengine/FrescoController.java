/*
 * Wraps the Fresco pipeline in fluent builders. LoadStep gathers a source URI plus hierarchy and
 * request options, and display() pushes them onto a SimpleDraweeView. DownloadStep reuses the same
 * URI handling to warm caches or fetch images without a view. Setters for placeholders, scale
 * types, rounding and fading write into a lazily created ImageConfig, while resize, decode and
 * animation flags live directly on the step. display() makes sure the view has a hierarchy,
 * applies the config to it, and then builds an ImageRequest and controller, so only the last value
 * written to each field counts.
 */
package com.oppo.store.imageengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.Executor;

public class FrescoController {

    /**
     * 图片请求配置类
     */
    static class ImageConfig {
        // 每次显示时重建层级
        boolean forceReload = false;
        // 图片缩放类型
        ScalingUtils.ScaleType actualScaleType;
        // 占位图缩放类型
        ScalingUtils.ScaleType placeholderScaleType;
        // 加载失败缩放类型
        ScalingUtils.ScaleType failureScaleType;
        // 重试缩放类型
        ScalingUtils.ScaleType retryScaleType;
        // 加载进度条缩放类型
        ScalingUtils.ScaleType progressScaleType;
        // 交叉淡入时长
        int fadeDuration = -1;
        // 占位图
        Drawable placeholderDrawable = null;
        // 占位图ResId
        int placeholderResId = -1;
        // 加载失败占位图ResId
        int failureResId = -1;
        // 重试占位图ResId
        int retryResId = -1;
        // 加载进度条ResId
        int progressResId = -1;
        // 加载失败占位图
        Drawable failureDrawable;
        // 重试占位图
        Drawable retryDrawable;
        // 加载进度条
        Drawable progressDrawable;
        // 圆形裁剪
        boolean roundAsCircle = false;
        // 自定义圆角
        boolean roundedCornersEnabled = false;
        /**
         * This is the per-corner mode. applyConfig uses it only when neither roundAsCircle nor
         * roundedCornersEnabled is set, and then passes the four radii below.
         */
        boolean cornerRadiiEnabled = false;
        float topLeftRadius = 0;
        float bottomLeftRadius = 0;
        float topRightRadius = 0;
        float bottomRightRadius = 0;
        /**
         * This stays at -1 when rounding is enabled through setRoundedCorners() without a radius.
         * applyConfig forwards whatever value is here.
         */
        float cornerRadius = -1;
        /**
         * -1 is the unset marker for both border fields, and applyConfig then leaves the rounding
         * params' own border alone. A borderColor of -1, which is opaque white as an ARGB int, is
         * skipped the same way as an unset one.
         */
        int borderWidth = -1;
        int borderColor = -1;
    }

    /**
     * 图片加载Step设置类
     */
    public static class LoadStep {
        /**
         * This is null when the String constructor got an empty path. display() then clears the
         * view instead of building a request.
         */
        Uri uri;
        private ImageConfig imageConfig;
        private boolean progressiveRender = false;
        /**
         * Sizes are used only when both resizeWidth and resizeHeight are above zero; otherwise no
         * ResizeOptions is added.
         */
        private int resizeWidth;
        private int resizeHeight;
        /**
         * This one flag feeds both setDecodePreviewFrame and setUseLastFrameForPreview in the
         * decode options that display() builds.
         */
        private boolean downsampleEnabled = false;
        /**
         * This field is package-visible and every request builder in this file reads it,
         * DownloadStep's included. It is false unless code in this package sets it.
         */
        boolean autoRotateEnabled = false;
        private boolean lowResSampling;

        public LoadStep(Uri uri) {
            this.uri = uri;
        }

        public LoadStep(Context context, int resId) {
            this.uri = Uri.parse("res://" + context.getPackageName() + "/" + resId);
        }

        /**
         * The absolute path keeps the URI complete for relative File objects. For example, new
         * File("a.jpg") resolves against the process working directory.
         */
        public LoadStep(File file) {
            this.uri = Uri.parse("file://" + file.getAbsolutePath());
        }

        /**
         * An empty or null path returns early and leaves uri null.
         */
        public LoadStep(String path) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (path.startsWith("http") || path.startsWith("res:///") || path.startsWith("content://")) {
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
                // Missing paths and directories give 0 rather than an exception. On a freshly
                // opened stream, available() is taken as the file's byte length.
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
                // The finally block runs after either return and closes the channel. A failure
                // while closing is swallowed, so the size or 0 still comes back.
                if (null != fc) {
                    try {
                        fc.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        /**
         * Creates the config lazily, so a step whose setters never touch hierarchy options keeps
         * imageConfig null.
         */
        private void ensureConfig() {
            if (imageConfig == null) {
                imageConfig = new ImageConfig();
            }
        }

        /**
         * Mutates the view's current hierarchy in place. Anything not overwritten here stays as an
         * earlier display() left it, unless forceReload produced a fresh hierarchy. The rounding
         * modes are exclusive in the order circle, uniform radius, per-corner. Each image slot
         * prefers a Drawable over a resource id, and uses its scale type only when one was set.
         */
        private void applyConfig(GenericDraweeHierarchy hierarchy) {
            RoundingParams roundingParams = hierarchy.getRoundingParams();
            if (roundingParams != null) {
                // Bitmap filtering is turned on for rounding params already on the hierarchy, even
                // when there is no config. Params created in the branches below are new objects
                // and do not get this call.
                roundingParams.setPaintFilterBitmap(true);
            }
            // A null config means no setter that writes one was called, so only the filtering
            // above applies.
            if (imageConfig == null) {
                return;
            }

            // 圆形裁剪
            if (imageConfig.roundAsCircle) {
                // A hierarchy built with defaults may have no rounding params, so one is created
                // on demand.
                if (roundingParams == null) {
                    roundingParams = new RoundingParams();
                }
                roundingParams.setRoundAsCircle(true);
                if (imageConfig.borderColor != -1) {
                    roundingParams.setBorderColor(imageConfig.borderColor);
                }
                if (imageConfig.borderWidth != -1) {
                    roundingParams.setBorderWidth(imageConfig.borderWidth);
                }
                // Setting the params back on the hierarchy is what makes it apply the changed
                // rounding.
                hierarchy.setRoundingParams(roundingParams);
            } else if (imageConfig.roundedCornersEnabled) {
                // 统一圆角
                if (roundingParams == null) {
                    roundingParams = new RoundingParams();
                }
                roundingParams.setCornersRadius(imageConfig.cornerRadius);
                if (imageConfig.borderColor != -1) {
                    roundingParams.setBorderColor(imageConfig.borderColor);
                }
                if (imageConfig.borderWidth != -1) {
                    roundingParams.setBorderWidth(imageConfig.borderWidth);
                }
                hierarchy.setRoundingParams(roundingParams);
            } else if (imageConfig.cornerRadiiEnabled) {
                // 单独设置圆角对
                if (roundingParams == null) {
                    roundingParams = new RoundingParams();
                }
                // RoundingParams takes the corners clockwise from top-left, so the stored radii
                // are reordered. For example, setRoundedCornerRadii(8, 8, 0, 0) rounds only the
                // top two corners.
                roundingParams.setCornersRadii(imageConfig.topLeftRadius, imageConfig.topRightRadius, imageConfig.bottomRightRadius, imageConfig.bottomLeftRadius);
                if (imageConfig.borderColor != -1) {
                    roundingParams.setBorderColor(imageConfig.borderColor);
                }
                if (imageConfig.borderWidth != -1) {
                    roundingParams.setBorderWidth(imageConfig.borderWidth);
                }
                hierarchy.setRoundingParams(roundingParams);
            }
            // When both a Drawable and a resource id are set, the Drawable wins. A resource id of
            // -1 means the id is unset.
            if (imageConfig.placeholderDrawable != null) {
                if (imageConfig.placeholderScaleType != null) {
                    hierarchy.setPlaceholderImage(imageConfig.placeholderDrawable, imageConfig.placeholderScaleType);
                } else {
                    hierarchy.setPlaceholderImage(imageConfig.placeholderDrawable);
                }
            } else if (imageConfig.placeholderResId != -1) {
                if (imageConfig.placeholderScaleType != null) {
                    hierarchy.setPlaceholderImage(imageConfig.placeholderResId, imageConfig.placeholderScaleType);
                } else {
                    hierarchy.setPlaceholderImage(imageConfig.placeholderResId);
                }
            }
            if (imageConfig.retryDrawable != null) {
                if (imageConfig.retryScaleType != null) {
                    hierarchy.setRetryImage(imageConfig.retryDrawable, imageConfig.retryScaleType);
                } else {
                    hierarchy.setRetryImage(imageConfig.retryDrawable);
                }
            } else if (imageConfig.retryResId != -1) {
                if (imageConfig.retryScaleType != null) {
                    hierarchy.setRetryImage(imageConfig.retryResId, imageConfig.retryScaleType);
                } else {
                    hierarchy.setRetryImage(imageConfig.retryResId);
                }
            }
            if (imageConfig.failureDrawable != null) {
                if (imageConfig.failureScaleType != null) {
                    hierarchy.setFailureImage(imageConfig.failureDrawable, imageConfig.failureScaleType);
                } else {
                    hierarchy.setFailureImage(imageConfig.failureDrawable);
                }
            } else if (imageConfig.failureResId != -1) {
                if (imageConfig.failureScaleType != null) {
                    hierarchy.setFailureImage(imageConfig.failureResId, imageConfig.failureScaleType);
                } else {
                    hierarchy.setFailureImage(imageConfig.failureResId);
                }
            }
            if (imageConfig.progressDrawable != null) {
                if (imageConfig.progressScaleType != null) {
                    hierarchy.setProgressBarImage(imageConfig.progressDrawable, imageConfig.progressScaleType);
                } else {
                    hierarchy.setProgressBarImage(imageConfig.progressDrawable);
                }
            } else if (imageConfig.progressResId != -1) {
                if (imageConfig.progressScaleType != null) {
                    hierarchy.setProgressBarImage(imageConfig.progressResId, imageConfig.progressScaleType);
                } else {
                    hierarchy.setProgressBarImage(imageConfig.progressResId);
                }
            }
            // This overrides the CENTER default that display() puts on a newly built hierarchy.
            if (imageConfig.actualScaleType != null) {
                hierarchy.setActualImageScaleType(imageConfig.actualScaleType);
            }
            // A value of -1 keeps the hierarchy's current fade duration.
            if (imageConfig.fadeDuration != -1) {
                hierarchy.setFadeDuration(imageConfig.fadeDuration);
            }
        }

        /**
         * 设置占位图
         *
         * @param placeholderResId 占位图ResId
         * @return LoadStep
         */
        public LoadStep setPlaceholderResId(int placeholderResId) {
            ensureConfig();
            imageConfig.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * 设置占位图
         *
         * @param placeholder 占位图
         * @return LoadStep
         */
        public LoadStep setPlaceholderDrawable(Drawable placeholder) {
            ensureConfig();
            imageConfig.placeholderDrawable = placeholder;
            return this;
        }

        /**
         * 设置占位图缩放类型
         *
         * @param scaleType 图片缩放类型
         * @return LoadStep
         */
        public LoadStep setPlaceholderScaleType(ScalingUtils.ScaleType scaleType) {
            ensureConfig();
            imageConfig.placeholderScaleType = scaleType;
            return this;
        }

        /**
         * 设置加载进度条
         *
         * @param progressResId 加载进度条ResId
         * @return LoadStep
         */
        public LoadStep setProgressResId(int progressResId) {
            ensureConfig();
            imageConfig.progressResId = progressResId;
            return this;
        }

        /**
         * 设置加载进度条
         *
         * @param progress 加载进度条
         * @return LoadStep
         */
        public LoadStep setProgressDrawable(Drawable progress) {
            ensureConfig();
            imageConfig.progressDrawable = progress;
            return this;
        }

        /**
         * 设置加载进度条缩放类型
         *
         * @param scaleType 图片缩放类型
         * @return LoadStep
         */
        public LoadStep setProgressScaleType(ScalingUtils.ScaleType scaleType) {
            ensureConfig();
            imageConfig.progressScaleType = scaleType;
            return this;
        }

        /**
         * 设置加载重试占位图
         *
         * @param retryResId 占位图ResId
         * @return LoadStep
         */
        public LoadStep setRetryResId(int retryResId) {
            ensureConfig();
            imageConfig.retryResId = retryResId;
            return this;
        }

        /**
         * 设置加载重试占位图
         *
         * @param retry 重试占位图
         * @return LoadStep
         */
        public LoadStep setRetryDrawable(Drawable retry) {
            ensureConfig();
            imageConfig.retryDrawable = retry;
            return this;
        }

        /**
         * 设置加载重试占位图缩放类型
         *
         * @param scaleType 图片缩放类型
         * @return LoadStep
         */
        public LoadStep setRetryScaleType(ScalingUtils.ScaleType scaleType) {
            ensureConfig();
            imageConfig.retryScaleType = scaleType;
            return this;
        }

        /**
         * 设置图片调整大小
         *
         * @param resizeWidth  调整宽度
         * @param resizeHeight 调整高度
         * @return LoadStep
         */
        public LoadStep resize(int resizeWidth, int resizeHeight) {
            // These values are stored on the step, not in ImageConfig. Both must be positive for
            // display() or prefetch() to add ResizeOptions; for example, resize(300, 0) resizes
            // nothing.
            this.resizeWidth = resizeWidth;
            this.resizeHeight = resizeHeight;
            return this;
        }

        /**
         * 裁剪边框色
         *
         * @param borderColor 边框颜色
         * @return LoadStep
         */
        public LoadStep setBorderColor(int borderColor) {
            ensureConfig();
            imageConfig.borderColor = borderColor;
            return this;
        }

        /**
         * 裁剪边框大小
         *
         * @param borderWidth 边框宽度
         * @return LoadStep
         */
        public LoadStep setBorderWidth(int borderWidth) {
            ensureConfig();
            imageConfig.borderWidth = borderWidth;
            return this;
        }

        /**
         * 每次显示时重建层级
         *
         * @return LoadStep
         */
        public LoadStep forceReload() {
            // Makes display() build a new hierarchy on every call, which drops settings left on
            // the same view by earlier loads.
            ensureConfig();
            imageConfig.forceReload = true;
            return this;
        }

        /**
         * 设置图片缩放类型
         *
         * @param scaleType 图片缩放类型
         * @return LoadStep
         */
        public LoadStep setActualScaleType(ScalingUtils.ScaleType scaleType) {
            ensureConfig();
            imageConfig.actualScaleType = scaleType;
            return this;
        }

        /**
         * 设置FOCUS_CROP模式
         *
         * @return LoadStep
         */
        public LoadStep setFocusCropScale() {
            // This preset and the six below it put one scale type on all five slots through
            // setAllScaleTypes.
            return setAllScaleTypes(ScalingUtils.ScaleType.FOCUS_CROP);
        }

        /**
         * 设置CENTER_INSIDE模式
         *
         * @return LoadStep
         */
        public LoadStep setCenterInsideScale() {
            return setAllScaleTypes(ScalingUtils.ScaleType.CENTER_INSIDE);
        }

        /**
         * 设置CENTER模式
         *
         * @return LoadStep
         */
        public LoadStep setCenterScale() {
            return setAllScaleTypes(ScalingUtils.ScaleType.CENTER);
        }

        /**
         * 设置FIT_CENTER模式
         *
         * @return LoadStep
         */
        public LoadStep setFitCenterScale() {
            return setAllScaleTypes(ScalingUtils.ScaleType.FIT_CENTER);
        }

        /**
         * 设置FIT_END模式
         *
         * @return LoadStep
         */
        public LoadStep setFitEndScale() {
            return setAllScaleTypes(ScalingUtils.ScaleType.FIT_END);
        }

        /**
         * 设置FIT_XY模式
         *
         * @return LoadStep
         */
        public LoadStep setFitXYScale() {
            return setAllScaleTypes(ScalingUtils.ScaleType.FIT_XY);
        }

        /**
         * 设置CENTER_CROP模式
         *
         * @return LoadStep
         */
        public LoadStep setCenterCropScale() {
            return setAllScaleTypes(ScalingUtils.ScaleType.CENTER_CROP);
        }

        /**
         * 设置图片缩放类型
         *
         * @param scaleType 图片缩放类型
         * @return LoadStep
         */
        public LoadStep setAllScaleTypes(ScalingUtils.ScaleType scaleType) {
            // Writes every slot. A slot-specific setter called afterwards overrides just its own
            // slot, while one called before this is overwritten.
            ensureConfig();
            imageConfig.actualScaleType = scaleType;
            imageConfig.placeholderScaleType = scaleType;
            imageConfig.retryScaleType = scaleType;
            imageConfig.failureScaleType = scaleType;
            imageConfig.progressScaleType = scaleType;
            return this;
        }

        /**
         * 设置交叉淡入时长
         *
         * @param fadeDuration 淡入时长
         * @return LoadStep
         */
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
            imageConfig.roundAsCircle = true;
            return this;
        }

        /**
         * 圆角裁剪
         *
         * @return LoadStep
         */
        public LoadStep setRoundedCorners() {
            // Turns on uniform rounding without touching cornerRadius, so the radius is whatever
            // was stored before, -1 by default.
            ensureConfig();
            imageConfig.roundedCornersEnabled = true;
            return this;
        }

        /**
         * 圆角裁剪
         *
         * @param cornerRadius 圆角角度
         * @return LoadStep
         */
        public LoadStep setRoundedCornersRadius(float cornerRadius) {
            // Also switches on uniform rounding. applyConfig prefers this mode over per-corner
            // radii but not over circle crop.
            ensureConfig();
            imageConfig.roundedCornersEnabled = true;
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
        public LoadStep setRoundedCornerRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
            // The parameters come in top-left, top-right, bottom-left, bottom-right order;
            // applyConfig reorders them for RoundingParams.
            ensureConfig();
            imageConfig.topLeftRadius = topLeftRadius;
            imageConfig.topRightRadius = topRightRadius;
            imageConfig.bottomLeftRadius = bottomLeftRadius;
            imageConfig.bottomRightRadius = bottomRightRadius;
            imageConfig.cornerRadiiEnabled = true;
            return this;
        }

        /**
         * 设置加载失败占位图
         *
         * @param failureResId 失败占位图
         * @return LoadStep
         */
        public LoadStep setFailureResId(int failureResId) {
            ensureConfig();
            imageConfig.failureResId = failureResId;
            return this;
        }

        /**
         * 设置加载失败占位图
         *
         * @param failure 失败占位图
         * @return LoadStep
         */
        public LoadStep setFailureDrawable(Drawable failure) {
            ensureConfig();
            imageConfig.failureDrawable = failure;
            return this;
        }

        /**
         * 设置加载失败占位图缩放类型
         *
         * @param scaleType 失败占位图缩放类型
         * @return LoadStep
         */
        public LoadStep setFailureScaleType(ScalingUtils.ScaleType scaleType) {
            ensureConfig();
            imageConfig.failureScaleType = scaleType;
            return this;
        }

        /**
         * This affects only the decode options built in display(). Requests from prefetch() and
         * DownloadStep do not carry them.
         */
        public LoadStep setDownsampleEnabled(boolean downsampleEnabled) {
            this.downsampleEnabled = downsampleEnabled;
            return this;
        }

        public LoadStep setProgressiveRender(boolean progressiveRender) {
            this.progressiveRender = progressiveRender;
            return this;
        }

        public LoadStep setLowResSampling(boolean lowResSampling) {
            this.lowResSampling = lowResSampling;
            return this;
        }

        /**
         * Same as the two-argument display with no listener.
         */
        public void display(SimpleDraweeView view) {
            display(view, null);
        }

        /**
         * Builds or reuses the view's hierarchy, applies the config to it, and then replaces the
         * view's controller with one for the new request.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void display(SimpleDraweeView view, ControllerListener listener) {
            // 强制重建或尚无层级时新建层级
            if ((imageConfig != null && imageConfig.forceReload) || !view.hasHierarchy()) {
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(view.getResources()).build();
                view.setHierarchy(hierarchy);
                // CENTER is only a starting value for new hierarchies; applyConfig right after may
                // replace it with actualScaleType.
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
            }
            // This runs even when uri is null, so placeholders and rounding still reach a view
            // that is being cleared.
            applyConfig(view.getHierarchy());
            if (uri != null) {
                ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                        .setDecodePreviewFrame(downsampleEnabled)
                        .setUseLastFrameForPreview(downsampleEnabled)
                        .build();
                // Every request carries the decode options and autoRotateEnabled. Resize options
                // are added only when both explicit sizes are positive.
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setAutoRotateEnabled(autoRotateEnabled)
                        .setImageDecodeOptions(options);
                if (resizeWidth > 0 && resizeHeight > 0) {
                    requestBuilder.setResizeOptions(new ResizeOptions(resizeWidth, resizeHeight));
                } else {
                    int width = 0;
                    int height = 0;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        width = layoutParams.width;
                        height = layoutParams.height;
                    }
                    if (width <= 0 && height <= 0) {
                        view.getMeasuredWidth();
                        view.getMeasuredHeight();
                    }
                }
                ImageRequest repuest = requestBuilder.build();
                // The listener may be null. setOldController hands the view's current controller
                // to the builder so it can be reused rather than replaced outright.
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(repuest)
                        .setControllerListener(listener)
                        .setOldController(view.getController());
                // progressiveRender is the value given to setAutoPlayAnimations, so it decides
                // whether animated images start playing on their own.
                view.setController(controllerBuilder.setAutoPlayAnimations(progressiveRender).build());
            } else {
                // Reached when the String constructor left uri null: the view is given an empty
                // URI string instead of a request.
                view.setImageURI("");
            }
        }

        /**
         * Decodes the image through the pipeline without any view, and delivers the result to the
         * subscriber on the UI thread. The step itself is passed as the caller context. Resize
         * follows the same positive-size rule as display(), but decode options and ImageConfig are
         * not used here.
         */
        public void prefetch(BaseBitmapDataSubscriber subscriber) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(autoRotateEnabled);
            if (resizeWidth > 0 && resizeHeight > 0) {
                requestBuilder.setResizeOptions(new ResizeOptions(resizeWidth, resizeHeight));
            }
            ImageRequest repuest = requestBuilder.build();
            Fresco.getImagePipeline().fetchDecodedImage(repuest, this).subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Adds view-less operations to LoadStep. Its requests use the uri and autoRotateEnabled but
     * not resize, decode or ImageConfig settings.
     */
    public static class DownloadStep extends LoadStep {

        public DownloadStep(Uri uri) {
            super(uri);
        }

        public DownloadStep(Context context, int resId) {
            super(context, resId);
        }

        public DownloadStep(File file) {
            super(file);
        }

        public DownloadStep(String path) {
            super(path);
        }

        /**
         * A disk prefetch with no callback, the same as fetch with a null subscriber.
         */
        public void prefetch(Context context) {
            fetch(context, null);
        }

        public void fetch(Context context, BaseDataSubscriber subscriber) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(autoRotateEnabled);
            // prefetchToDiskCache stores the encoded bytes without decoding them. The application
            // context is passed as the caller context, so no Activity context goes into the
            // request.
            DataSource dataSource = Fresco.getImagePipeline().prefetchToDiskCache(requestBuilder.build(), context.getApplicationContext());
            // A null subscriber is allowed; the DataSource is then left unobserved.
            if (subscriber != null) {
                dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
            }
        }

        /**
         * Returns the decoded-image DataSource, built with a null caller context, for the caller
         * to subscribe to.
         */
        public DataSource fetchDataSource(BaseDataSubscriber subscriber) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(autoRotateEnabled);
            DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(requestBuilder.build(), null);
            return dataSource;
        }

        /**
         * Fetches the encoded, undecoded image. If a subscriber is given, its callbacks run on the
         * supplied executor instead of the UI thread. The DataSource is returned either way.
         */
        public DataSource fetchWithExecutor(Context context, BaseDataSubscriber subscriber, Executor executor) {
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(autoRotateEnabled);
            DataSource dataSource = Fresco.getImagePipeline().fetchEncodedImage(requestBuilder.build(), context.getApplicationContext());
            if (subscriber != null) {
                dataSource.subscribe(subscriber, executor);
            }
            return dataSource;
        }
    }

}
