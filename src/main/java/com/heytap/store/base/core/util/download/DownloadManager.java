package com.heytap.store.base.core.util.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads ({@link DownLoadTask}) on a small pool, one at a time per key (the url, or the
 * path a task was handed under).
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, DownLoadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private DownloadManager() {
    }

    public boolean isDownloading(String url) {
        return url != null && tasks.containsKey(url);
    }

    /** Forgets the task kept under this key (it is not stopped if running). */
    public void removeDownload(String key) {
        if (key != null) {
            tasks.remove(key);
        }
    }

    public void download(String url, @Nullable DownLoadTask.DownLoadListener listener, String dirPath, String fileName,
                         boolean resume) {
        download(url, listener, dirPath, fileName, resume, true, true, 0L);
    }

    public void download(String url, @Nullable DownLoadTask.DownLoadListener listener, String dirPath, String fileName,
                         boolean resume, boolean overwrite, boolean deleteOnFail) {
        download(url, listener, dirPath, fileName, resume, overwrite, deleteOnFail, 0L);
    }

    /**
     * @param resume       continue a partial file
     * @param overwrite    replace a file already there (false: an existing file counts as done)
     * @param deleteOnFail remove the partial file when the download fails
     * @param maxSize      refuse files larger than this many bytes (0: no limit)
     */
    public void download(String url, @Nullable DownLoadTask.DownLoadListener listener, String dirPath, String fileName,
                         boolean resume, boolean overwrite, boolean deleteOnFail, long maxSize) {
        DownLoadTask task = new DownLoadTask(url, listener);
        task.dirPath = dirPath;
        task.fileName = fileName;
        task.resume = resume;
        task.overwrite = overwrite;
        task.deleteOnFail = deleteOnFail;
        task.maxSize = maxSize;
        submit(url, task);
    }

    /** Downloads into the app's download folder under the url's file name. */
    public void download(Context context, String url, @Nullable DownLoadTask.DownLoadListener listener) {
        download(context, url, listener, defaultDir(context), fileNameOf(url));
    }

    public void download(Context context, String url, @Nullable DownLoadTask.DownLoadListener listener,
                         String dirPath, String fileName) {
        download(url, listener, dirPath, fileName, false, true, true, 0L);
    }

    /** A download that continues where an earlier attempt stopped. */
    public void downloadForPointDown(Context context, String url, @Nullable DownLoadTask.DownLoadListener listener) {
        downloadForPointDown(context, url, listener, defaultDir(context), fileNameOf(url));
    }

    public void downloadForPointDown(Context context, String url, @Nullable DownLoadTask.DownLoadListener listener,
                                     String dirPath, String fileName) {
        download(url, listener, dirPath, fileName, true, true, false, 0L);
    }

    /** Runs a task of the caller (for example retrying what a failed download left) under a key. */
    public void downloadForFailUrl(String key, DownLoadTask task) {
        submit(key, task);
    }

    private void submit(final String key, DownLoadTask task) {
        if (key == null || tasks.putIfAbsent(key, task) != null) {
            return;
        }
        task.onFinished = () -> tasks.remove(key, task);
        executor.execute(task);
    }

    private static String defaultDir(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    private static String fileNameOf(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name;
    }
}
