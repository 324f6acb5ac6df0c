/*
 * Configures Glide for the whole app through an annotation-processed AppGlideModule. applyOptions
 * sets halved memory caches, the log level and default request options. registerComponents sends
 * GlideUrl downloads through an OkHttp client that carries ImageSizeInterceptor. Manifest parsing
 * is turned off, so Glide does not look for further modules declared there.
 */
package com.oppo.store.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.platform.tools.LogUtils;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

@GlideModule
public class StoreGlideConfig extends AppGlideModule {
    /**
     * Log tag used by registerComponents.
     */
    private String tag = "Glide_StoreGlideConfig";

    /**
     * Decodes to full 32-bit colour, disk-caches both source and transformed results, and
     * disallows hardware bitmaps so pixels stay readable in software. applyOptions installs these
     * as Glide's defaults.
     */
    @SuppressLint("CheckResult")
    @NotNull
    public static RequestOptions defaultRequestOptions() {
        return new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .disallowHardwareConfig();
    }

    @SuppressLint("VisibleForTests")
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        LogUtils.INSTANCE.d("GlobalGlideConfig  --applyOptions");
        // Halves Glide's device-based sizes: if the calculator suggests 40 MB for the bitmap pool,
        // the pool gets 20 MB, and the memory cache is halved the same way.
        final MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize() / 2));
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize() / 2));
        builder.setLogLevel(UrlConfig.DEBUG ? Log.DEBUG : Log.ERROR);
        builder.setDefaultRequestOptions(defaultRequestOptions());
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ImageSizeInterceptor());
        final OkHttpClient okHttpClient = builder.build();

        // Replaces the default GlideUrl-to-InputStream loader rather than adding one, so network
        // image loads go through this client and its interceptor.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okHttpClient));
        LogUtils.INSTANCE.log(tag, "custorm OkHttpClient");
    }

    /**
     * Returning false stops Glide from scanning AndroidManifest meta-data for GlideModule entries.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
