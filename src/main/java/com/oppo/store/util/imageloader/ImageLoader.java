package com.oppo.store.util.imageloader;

import android.net.Uri;

import androidx.annotation.WorkerThread;

import java.io.File;

/**
 * Progress values are percentages from 0 to 100.
 */
public interface ImageLoader {
    interface Callback {
        @WorkerThread
        void onProgress(int progress);
        void onSuccess(File file);
        /**
         * The throwable may be null.
         */
        @WorkerThread
        void onFail(Throwable throwable);
    }

    void downloadToFile(Uri uri, String savePath, Callback callback);

    void loadImage(Uri uri, Callback callback);
}
