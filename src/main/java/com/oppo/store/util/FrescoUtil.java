/*
 * Static helpers for loading images into Fresco `SimpleDraweeView`s and for resizing each view to
 * fit the image it shows. Most load paths build a Drawee controller whose listener reads the
 * decoded size in `onFinalImageSet` and rewrites the view's `LayoutParams` once the final image
 * arrives. The screen-width loaders all end in `loadAdaptiveImage`, which divides the available
 * width by a type-based column count. `loadCachedImage` first tries a static bitmap map, then
 * Fresco's main disk cache, before falling back to a normal network load. Other helpers prefetch
 * into the pipeline, measure a remote image through `FrescoImageLoader`, and write a blurred JPEG
 * thumbnail to a cache file.
 */
package com.oppo.store.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.oppo.store.ContextGetter;
import com.heytap.store.base.core.state.UrlConfig;
import com.oppo.store.util.imageloader.FrescoImageLoader;
import com.oppo.store.util.imageloader.ImageLoader;
import com.oppo.store.util.thread.AppThreadExecutor;
import com.oppo.store.util.thread.MainLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

public class FrescoUtil {
    private static String TAG = "FrescoUtil";

    /**
     * Background executor for prefetch subscriptions, sized to the processor count at class load.
     */
    private static final DefaultExecutorSupplier PREFETCH_EXECUTOR_SUPPLIER =
            new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());

    /**
     * Only static members, so no instances are created.
     */
    private FrescoUtil() {
    }

    /**
     * Shrinks the bitmap to 10% on each side, blurs that copy and writes it as a quality-100 JPEG
     * to f. For example, 1080x720 becomes 108x72. `createScaledBitmap` rejects a zero size, so a
     * source under 10 pixels on either side throws. The stream is closed in `finally` even when
     * scaling or blurring fails. The caller's original bitmap is left unrecycled.
     */
    public static void saveBlurredThumbnail(Bitmap bitmap, int sampling, File f, Context aContext)
            throws IOException {
        FileOutputStream fOut = new FileOutputStream(f);
        try {
            Bitmap bitmapScaled = Bitmap
                    .createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.1F), (int) (bitmap.getHeight() * 0.1F), false);
            bitmap = BitmapUtils.blurBitmap(bitmapScaled, aContext, 1, sampling);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            bitmapScaled.recycle();
            bitmap.recycle();
        } finally {
            fOut.close();
        }
    }

    /**
     * Derives a file name from the Uri's hash code, so different URIs with equal hashes map to the
     * same file. `mkdir` creates only the last directory level. Outside debug builds the name gets
     * a leading dot, which hides it in ordinary directory listings.
     */
    public static File getCacheFile(Uri path) {
        File imageDirectory = new File(FileUtils.IMAGE_DIR);
        if (!imageDirectory.exists()) {
            imageDirectory.mkdir();
        }
        String name = String.valueOf(path.hashCode() + ".jpg");
        if (!UrlConfig.DEBUG) {
            name = "." + name;
        }
        File imageFile = new File(imageDirectory, name);
        return imageFile;
    }

    public static boolean isCached(String url) {
        if (url == null) {
            return false;
        }
        // Hit only when an entry was stored under exactly this URL string as a `SimpleCacheKey`;
        // memory caches are not consulted.
        boolean isInDiskCache = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(new SimpleCacheKey(url));

        return isInDiskCache;
    }

    /**
     * Full screen width minus the 32 dp window padding, one image per row.
     */
    public static void loadImage(String url, final SimpleDraweeView view) {
        loadScreenWidthImage(url, view, true);
    }

    /**
     * 根据需要的类型进行加载
     */
    public static void loadImageByType(String url, final SimpleDraweeView view, int type) {
        // The horizontal space removed is 32 dp plus the item padding: type 2 gives 37 dp, type 4
        // gives 47 dp, other types give 32 dp. `type` is also passed on as the divisor that splits
        // the remaining width into columns.
        int offset_window = 32;
        int offset_recycler = 0;
        switch (type) {
            case 2:
                //item padding = 5
                offset_recycler = 5;
                break;
            case 4:
                //item padding = 15
                offset_recycler = 15;
                break;
            default:
                break;
        }
        int screenWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext());
        loadImageWithOptions(url, view, true, type, screenWidth, offset_window + offset_recycler, false);
    }

    public static void loadImageWithWidth(String url, final SimpleDraweeView view, int realWidth, boolean isFix) {

        // Uses a fixed 24 dp padding and type 1, so the whole remaining width goes to a single
        // image. `isFix` decides whether that width is also written to the view.
        loadImageWithOptions(url, view, true, 1, realWidth, 24, isFix);
    }

    /**
     * The same flag both chooses the 32 dp padding and tells `loadAdaptiveImage` whether to
     * subtract it, so passing false uses the raw screen width.
     */
    public static void loadScreenWidthImage(String url, final SimpleDraweeView view, boolean adjustPaddingWithWindow) {
        int padding = 0;
        if (adjustPaddingWithWindow) {
            padding = 32;
        }
        int realWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext());
        loadAdaptiveImage(url, view, adjustPaddingWithWindow, 1, realWidth, padding, false);
    }

    public static void loadImageWithOptions(String url, final SimpleDraweeView view, final boolean needAdjust, final int type, final int realWidth, final int windowPadding, final boolean isFix) {
        loadAdaptiveImage(url, view, needAdjust, type, realWidth, windowPadding, isFix);
    }

    /**
     * @param type 图片展示比例
     * @param realWidth 图片所对应的实际宽度
     */
    public static void loadAdaptiveImage(final String url, final SimpleDraweeView view, final boolean needAdjustPaddingWithWindow, final int type, final int realWidth,
            final int windowPadding, final boolean isFix) {
        if (view == null){
            return;
        }
        // Bitmap filtering smooths rounded images that are drawn scaled.
        if (view.hasHierarchy()) {
            RoundingParams roundingParams = view.getHierarchy().getRoundingParams();
            if (roundingParams != null) {
                roundingParams.setPaintFilterBitmap(true);
            }
        }
        // Stops the system's forced dark mode from recoloring the photo.
        if (NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())) {
            NearDarkModeUtil.setForceDarkAllowed(view, false);
        }
        ControllerListener callback = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // Height follows the target width: available = `realWidth` minus `windowPadding`
                // dp (when adjusting), divided by type (0 counts as 1). Example: 1080 px, 32 dp at
                // density 3 = 96 px, so available = 984. A 500x250 image then gives factor 1.968
                // and height 492. A zero image width or zero available width leaves the factor at
                // 1.
                int realHeight = imageInfo.getHeight();
                int realWidth2 = imageInfo.getWidth();
                int screenWidth2 = realWidth;
                if (needAdjustPaddingWithWindow) {
                    screenWidth2 -= DisplayUtil.dip2px(ContextGetter.getContext(), windowPadding);
                }

                int scale = 1;
                if (type != 0) {
                    scale = type;
                }
                float factor = 0;
                if (realWidth2 != 0) {
                    factor = (float) screenWidth2 / scale / realWidth2;
                }
                if (factor == 0) {
                    factor = 1;
                }

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) (realHeight * factor);
                if (isFix) {
                    // Fixed mode pins the width to the rounded-up column width, e.g. ceil(969/2) =
                    // 485. Otherwise the parent layout or its constraints decide the width.
                    layoutParams.width = (int) Math.ceil((1.f * screenWidth2) / scale);
                } else {
                    //约束布局中宽度设为0，由约束决定宽度
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        layoutParams.width = 0;
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
                view.setLayoutParams(layoutParams);
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true)
                .setControllerListener(callback)
                .build();
        view.setController(controller);
        // Applied after the controller is attached; `CENTER_INSIDE` keeps the whole image visible
        // if the computed box and the decoded size disagree.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
    }

    public static void prefetchResizedImage(Context applicationContext, Uri url, int width, int height,
            DataSubscriber callback) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(url).setProgressiveRenderingEnabled(false);
        // Resizing is requested only when both sides are positive, so `prefetchImage`'s 0,0
        // fetches at full size.
        if (width > 0 && height > 0) {
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            builder.setResizeOptions(resizeOptions);
        }
        ImageRequest imageRequest = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The same request is queued for the disk cache and also decoded. The subscriber is
        // notified on the shared background executor, so callbacks must not touch views directly.
        // The application context is used as the caller context in both calls.
        imagePipeline.prefetchToDiskCache(imageRequest, applicationContext.getApplicationContext());
        imagePipeline.fetchDecodedImage(imageRequest, applicationContext.getApplicationContext())
                .subscribe(callback, PREFETCH_EXECUTOR_SUPPLIER.forBackgroundTasks());

    }

    public static void prefetchImage(Context applicationContext, Uri url, DataSubscriber callback) {
        prefetchResizedImage(applicationContext, url, 0, 0, callback);
    }

    /**
     * `width` receives the image's original pixel width, and both heights are scaled to the screen
     * width.
     */
    public interface IResponseBitmapListener {
        void onSizeReady(int width, int dstHeight, int chatDstHeight);

        void onFail(Throwable cause);
    }

    public static void requestBitmapSize(String url, final IResponseBitmapListener listener) {
        FrescoImageLoader frescoImageLoader = new FrescoImageLoader();
        frescoImageLoader.loadImage(Uri.parse(url), new ImageLoader.Callback() {
            @Override
            public void onSuccess(File resource) {
                // `inJustDecodeBounds` reads only the header of the downloaded file, so no pixel
                // memory is allocated.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(resource.getPath(), options);
                int realHeight = options.outHeight;
                int realWidth = options.outWidth;

                int screenWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext());
                // Example: screen 1080, image 540x300, so factor = 2, `dstHeight` = 600 and
                // `chatDstHeight` = 2*150 + 600 = 900. A zero width leaves the factor at 1.
                float factor = 0;
                if(realWidth != 0) {
                    factor = (float) (screenWidth) / realWidth;
                }
                if(factor == 0){
                    factor = 1;
                }
                int dstHeight = (int) (realHeight * factor);
                int chatDstHeight = (int) (factor * 150) + dstHeight;
                if (listener != null) {
                    listener.onSizeReady(realWidth, dstHeight, chatDstHeight);
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFail(Throwable cause) {
                if (listener != null) {
                    listener.onFail(cause);
                }
            }
        });
    }

    /**
     * The keys are held weakly, so an entry can disappear once its URL string is no longer
     * referenced elsewhere; a miss just falls through to the disk-cache path. Writes happen on the
     * main looper.
     */
    static Map<String, Bitmap> bitmapCache = new WeakHashMap<String, Bitmap>();

    /**
     * Lookup order: in-memory map, then the file in Fresco's main disk cache (decoded on an IO
     * thread, applied on the main thread), then `loadScreenWidthImage` without padding. Each
     * failure along the way drops to that final fallback.
     */
    public static void loadCachedImage(final String url, final SimpleDraweeView view) {
        if (url == null) {
            return;
        }
        Bitmap bitmap = bitmapCache.get(url);
        if (bitmap == null) {
            final BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(new SimpleCacheKey(url));
            // GIF URLs skip the direct decode, which would yield only a still frame, and are
            // loaded through Fresco instead.
            if (resource != null && resource instanceof FileBinaryResource && !url.endsWith("gif")) {
                AppThreadExecutor.getInstance().executeIo(new Runnable() {
                    @Override
                    public void run() {
                        File image = ((FileBinaryResource) resource).getFile();
                        if (image != null) {
                            // Decodes at full resolution with no sampling; only a non-null result
                            // is cached and shown.
                            final Bitmap decoded = BitmapFactory.decodeFile(image.getAbsolutePath());
                            MainLooper.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (decoded != null) {
                                        applyBitmapLayout(view, decoded);
                                        view.setImageBitmap(decoded);
                                        bitmapCache.put(url, decoded);
                                    } else {
                                        loadScreenWidthImage(url, view, false);
                                    }
                                }
                            });
                        } else {
                            loadScreenWidthImage(url, view, false);
                        }
                    }
                });
            } else {
                loadScreenWidthImage(url, view, false);
            }
        } else {
            // On a hit the bitmap is shown synchronously, with no Drawee controller involved.
            view.setImageBitmap(bitmap);
            applyBitmapLayout(view, bitmap);
        }
    }

    /**
     * Same rule as the `loadAdaptiveImage` listener but with the full screen width, no padding and
     * scale 1. Example: screen 1080, bitmap 540x800, so factor 2 and height 1600. The caller must
     * pass a non-null bitmap and a view that has `LayoutParams`.
     */
    static void applyBitmapLayout(final SimpleDraweeView view, Bitmap decoded) {
        int realHeight = decoded.getHeight();
        int realWidth = decoded.getWidth();
        int screenWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext());
        int scale = 1;
        float factor = 0;
        if (realWidth != 0) {
            factor = (float) screenWidth / scale / realWidth;
        }

        if (factor == 0) {
            factor = 1;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) (realHeight * factor);
        //约束布局中宽度设为0，由约束决定宽度
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            layoutParams.width = 0;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(layoutParams);
    }

    public static void loadUriImage(Uri uri, final SimpleDraweeView view) {
        // Requires a non-null Uri; a Uri with an empty path does nothing.
        if (TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        // Only positive, explicit layout sizes become resize hints; `MATCH_PARENT`, `WRAP_CONTENT`
        // or 0 load at the decoded size.
        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        // Animated images show their last frame as the preview.
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder().setUseLastFrameForPreview(true).build();

        ImageRequest request;
        if (width > 0 && height > 0) {

            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .setImageDecodeOptions(options)
                    .build();
        } else {
            request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setImageDecodeOptions(options)
                    .build();
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .setCallerContext(uri)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // Matches only when `toString()` is the bare class name, which for a
                        // `Throwable` means the exception has no message. On a match, both memory
                        // and disk caches are cleared.
                        if (throwable != null && "com.facebook.imagepipeline.common.TooManyBitmapsException".equals(throwable.toString())) {
                            System.err.print("Fresco:" + throwable.toString());
                            ImagePipeline pipeline = Fresco.getImagePipeline();

                            pipeline.clearMemoryCaches();
                            pipeline.clearDiskCaches();
                        }
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                    }
                })
                .build();
        view.setController(controller);
    }

    public static void loadUrlImage(String url, final SimpleDraweeView view) {
        loadUriImage(Uri.parse(url), view);
    }

    public static void loadImageFitWidth(final SimpleDraweeView view, String url, final int width) {
        // The `LayoutParams` object is captured now and mutated later in the listener.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ControllerListener callback = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                int realHeight = imageInfo.getHeight();
                int realWidth = imageInfo.getWidth();

                // `width` here becomes the fixed height, and the view width follows the aspect
                // ratio. Example: width 200, image 400x100, so the view becomes 800x200. A zero
                // image dimension gives a 200x200 square.
                if (realHeight != 0 && realWidth != 0) {
                    float itemHeight = width * realWidth / (realHeight + 0f);
                    layoutParams.width = (int) (itemHeight);
                } else {
                    layoutParams.width = width;
                }
                layoutParams.height = width;
                view.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(callback)
                .setUri(url)
                .build();
        view.setController(controller);
    }

    public static void loadImageFitHeight(final SimpleDraweeView view, String url, final int height) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ControllerListener callback = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int realHeight = imageInfo.getHeight();
                int realWidth = imageInfo.getWidth();

                if (realHeight != 0 && realWidth != 0) {
                    // Mirrors `loadImageFitWidth`: `height` becomes the fixed width, and the view
                    // height follows the aspect ratio. Example: height 300, image 600x900, so the
                    // view becomes 300x450. A zero image dimension gives a 300x300 square.
                    float itemHeight = height * realHeight / (realWidth + 0f);
                    layoutParams.height = (int) (itemHeight);
                } else {
                    layoutParams.height = height;
                }
                layoutParams.width = height;
                view.setLayoutParams(layoutParams);
            }

            // Intermediate images are ignored so only the final image resizes the view.
            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(callback)
                .setUri(url)
                .build();
        view.setController(controller);
    }


}
