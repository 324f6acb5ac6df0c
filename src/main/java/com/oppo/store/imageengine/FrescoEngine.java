/*
 * Static entry points over Fresco's global pipeline and main disk cache. They warm the bitmap
 * cache, evict a URI, find the disk-cache file for an image, and check a raw cache key. They also
 * create FrescoController steps from a resource id, Uri, File or String.
 */
package com.oppo.store.imageengine;

import android.content.Context;
import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class FrescoEngine {

    /**
     * 预加载图片
     *
     * @param context Context
     * @param url     图片地址
     */
    public static void prefetch(Context context, String url) {
        // Auto-rotation is on here, unlike steps made through createDownloadStep, where
        // autoRotateEnabled starts false.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true).build();
        // Fetches and decodes into the in-memory bitmap cache; nothing observes the result.
        Fresco.getImagePipeline().prefetchToBitmapCache(request, context);
    }

    /**
     * createDownloadStep
     *
     * @param url 图片地址
     * @return FrescoController.DownloadStep
     */
    public static FrescoController.DownloadStep createDownloadStep(String url) {
        return new FrescoController.DownloadStep(url);
    }

    /**
     * 从缓存中移除
     *
     * @param uri Uri
     */
    public static void evictFromCache(Uri uri) {
        Fresco.getImagePipeline().evictFromCache(uri);
    }

    /**
     * get file from disk cache
     *
     * @param uri Uri
     * @return 没有缓存时返回请求自身的文件
     */
    public static File getCachedFile(Uri uri) {
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        FileCache cache = ImagePipelineFactory.getInstance().getMainFileCache();
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, false);
        // When the main disk cache has no entry, this falls back to whatever the request reports
        // as its own source file.
        File file = imageRequest.getSourceFile();
        if (cache.hasKey(cacheKey) && cache.getResource(cacheKey) != null) {
            // The cast expects the main file cache to hand back file-backed resources; getResource
            // is called a second time here.
            file = ((FileBinaryResource) cache.getResource(cacheKey)).getFile();
        }
        return file;
    }

    /**
     * get file from disk cache
     *
     * @param url 图片地址
     * @return 没有缓存时返回请求自身的文件
     */
    public static File getCachedFile(String url) {
        return getCachedFile(Uri.parse(url));
    }

    /**
     * 按字符串键查询缓存
     */
    public static boolean isCached(String key) {
        // A null key gives false. Otherwise the string is used as-is as a SimpleCacheKey, so it
        // must match the exact key an entry was stored under.
        if (key == null) {
            return false;
        }
        return ImagePipelineFactory.getInstance().getMainFileCache()
                .hasKey(new SimpleCacheKey(key));
    }

    public static FrescoController.LoadStep createResourceLoadStep(Context context, int resId) {
        return new FrescoController.LoadStep(context, resId);
    }

    public static FrescoController.LoadStep createUriLoadStep(Uri url) {
        return new FrescoController.LoadStep(url);
    }

    public static FrescoController.LoadStep createFileLoadStep(File url) {
        return new FrescoController.LoadStep(url);
    }

    public static FrescoController.LoadStep createStringLoadStep(String url) {
        return new FrescoController.LoadStep(url);
    }

}
