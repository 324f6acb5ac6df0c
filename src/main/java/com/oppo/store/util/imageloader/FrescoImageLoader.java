/*
 * Implements ImageLoader on the Fresco pipeline. downloadToFile returns a disk-cached file
 * straight away, or else fetches the encoded bytes and lets ImageDownloadSubscriber write them to
 * the save path. loadImage fetches the decoded image, then looks up the main disk cache file for
 * the URI and reports it. Progress and failures from loadImage are posted to the main looper. The
 * last fetch is kept in a field, so cancel can close it.
 */
package com.oppo.store.util.imageloader;

import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.oppo.store.util.thread.AppThreadExecutor;
import com.oppo.store.util.thread.MainLooper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class FrescoImageLoader implements ImageLoader {
    private final String tag = "FrescoImageLoader";
    /**
     * Overwritten by each download or load call, so cancel reaches only the most recent fetch.
     */
    private DataSource dataSource;
    // Executor pool sized to the device's processor count, shared by every loader.
    private static final DefaultExecutorSupplier executorSupplier =
            new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors());

    public FrescoImageLoader() {
    }

    @Override
    public void downloadToFile(final Uri uri, String savePath, final ImageLoader.Callback callback) {
        ImageRequest request = ImageRequest.fromUri(uri);
        // On a cache hit the callback gets the cache file itself, and nothing is written to
        // savePath.
        final File cachedFile = getCachedFile(uri.toString());
        if(cachedFile != null) {
            callback.onSuccess(cachedFile);
        } else {
            // Reported before the fetch starts, so a caller sees 0 before any real progress.
            callback.onProgress(0);
            dataSource = Fresco.getImagePipeline().fetchEncodedImage(request, Boolean.TRUE);
            // The subscriber saves to savePath and calls its hooks on the background executor, so
            // the callback runs off the main thread.
            dataSource.subscribe(new ImageDownloadSubscriber(savePath) {
                @Override
                protected void onSaveSuccess(File file) {
                    callback.onSuccess(file);
                }

                @Override
                protected void onSaveError(Throwable throwable) {
                    callback.onFail(throwable);
                    throwable.printStackTrace();
                }

                @Override
                protected void onSaveProgress(int progress) {
                    callback.onProgress(progress);
                }
            }, executorSupplier.forBackgroundTasks());
        }
    }

    @Override
    public void loadImage(final Uri uri, final Callback callback) {
        // Uses the same field as downloadToFile, so a later call replaces the handle that cancel
        // will close.
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), Boolean.TRUE);
        dataSource.subscribe(new BaseDataSubscriber() {

            @Override
            public void onProgressUpdate(DataSource dataSource) {
                // Pipeline progress runs from 0 to 1, so 0.37 becomes 37. The value is captured
                // before it is posted to the main looper.
                final int progress = (int) (dataSource.getProgress() * 100);
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress);
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
               if (dataSource == null) {
                  return;
               }

               // The failure cause may be null, and it is passed to onFail as it is.
               final Throwable error = dataSource.getFailureCause();
               MainLooper.getInstance().post(new Runnable() {
                   @Override
                   public void run() {
                       callback.onFail(error);
                   }
               });
            }

            @Override
            protected void onNewResultImpl(DataSource dataSource) {
                // Waits 500 ms, then looks up the disk cache file for the URI string. By default
                // the RxJava timer and map run on the computation scheduler. The result is
                // delivered on the main thread, and a missing file gives onFail(null).
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .map(new Function<Long, File>() {
                            @Override
                            public File apply(Long aLong) throws Exception {
                                String uriStr = uri.toString();
                                return getCachedFile(uriStr);
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                if (file != null) {
                                    callback.onSuccess(file);
                                } else {
                                    callback.onFail(null);
                                }
                            }
                        });
            }
        }, AppThreadExecutor.getInstance().getExecutor());
    }

    /**
     * Closes only the data source from the latest call. Earlier fetches are left running.
     */
    public void cancel() {
        if (dataSource != null) {
            dataSource.close();
        }
    }

    public File getCachedFile(String uri) {
        FileCache fileCache = ImagePipelineFactory.getInstance().getMainFileCache();
        SimpleCacheKey cacheKey = new SimpleCacheKey(uri);
        // hasKey is checked first so that a missing key returns null without calling getResource.
        if (!fileCache.hasKey(cacheKey)) {
            return null;
        }
        // The cast assumes the main file cache returns file-backed resources. A null resource also
        // gives null.
        FileBinaryResource resource = (FileBinaryResource) fileCache.getResource(cacheKey);
        return resource != null ?  resource.getFile() : null;
    }
}
