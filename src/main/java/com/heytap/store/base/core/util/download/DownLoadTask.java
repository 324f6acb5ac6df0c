/*
 * Downloads a URL into a file on a worker thread and reports start, throttled progress, success or
 * failure through a main-thread handler. DownloadManager fills the package-private fields before
 * running the task and sets onFinished to drop its record of the task. run calls onFinished in a
 * finally block, so it fires however the download ends. All tasks share one lazily built
 * OkHttpClient.
 */
package com.heytap.store.base.core.util.download;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download run by {@link DownloadManager}: fetches {@link #url} into dirPath/fileName and tells
 * its listener, on the main thread, when it starts, how far it got, and how it ended (the result is
 * the path of the file). Subclasses may do other work in {@link #run()} (for example unzip a file
 * that is already there).
 */
public class DownLoadTask implements Runnable {

    /** Told of a download's progress; T is the result type (the file path). */
    public interface DownLoadListener<T> {
        /**
         * Posted before the request starts, but not when an existing file is accepted as done.
         */
        void onDownLoadStart();

        /**
         * position is the task's position field, passed on unchanged.
         */
        void onSuccess(T result, int position);

        /**
         * total is -1 when the server gives no length; on a resumed download both counts include
         * the bytes already on disk.
         */
        void updateProgress(T result, long total, long current);

        /**
         * result is null when the url or target was missing; otherwise it is the target path.
         */
        void onFailure(T result, Throwable exception);
    }

    /**
     * Every listener call is posted here, so listeners run on the main thread and may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile OkHttpClient client;

    protected final String url;
    @Nullable
    protected final DownLoadListener listener;
    /**
     * Set by DownloadManager before it submits the task; getTargetFile needs both.
     */
    String dirPath;
    String fileName;
    /** Continue a partial file left by an earlier attempt. */
    boolean resume;
    /** Replace a file already at the target. */
    boolean overwrite = true;
    /** Remove the partial file when the download fails. */
    boolean deleteOnFail = true;
    /** Refuse files larger than this many bytes (0: no limit). */
    long maxSize;
    /**
     * Only passed to onSuccess; it stays 0 unless something in this package assigns it.
     */
    int position;
    @Nullable
    Runnable onFinished;

    public DownLoadTask(String url, @Nullable DownLoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    @Nullable
    public File getTargetFile() {
        if (dirPath == null || fileName == null) {
            return null;
        }
        return new File(dirPath, fileName);
    }

    @Override
    public void run() {
        try {
            download();
        } finally {
            // Runs even if download throws, so the manager frees the key and the same url can be
            // queued again.
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void download() {
        final File target = getTargetFile();
        if (target == null || url == null) {
            fail(null, new IllegalArgumentException("no url or target for download"));
            return;
        }
        final String path = target.getAbsolutePath();
        // An existing file with both overwrite and resume off counts as done: onSuccess is posted
        // with no request and no onDownLoadStart.
        if (target.exists() && !overwrite && !resume) {
            post(() -> {
                if (listener != null) listener.onSuccess(path, position);
            });
            return;
        }
        post(() -> {
            if (listener != null) listener.onDownLoadStart();
        });
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            fail(path, new IOException("can't create " + dir));
            return;
        }
        // Only a resumed task reuses the bytes on disk; for example, a 4000-byte partial file
        // sends Range bytes=4000-.
        long already = resume && target.exists() ? target.length() : 0L;
        Request.Builder builder = new Request.Builder().url(url);
        if (already > 0) {
            builder.header("Range", "bytes=" + already + "-");
        }
        try (Response response = client().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // Append only on 206 Partial Content; a 200 means the server ignored the range, so the
            // whole file is rewritten from byte 0.
            boolean append = already > 0 && response.code() == 206;
            long length = body.contentLength();
            // contentLength is only what remains, so 6000 remaining after 4000 kept gives a total
            // of 10000.
            final long total = length < 0 ? -1 : length + (append ? already : 0);
            // Rejects early when the size is known; the check inside the loop covers unknown
            // lengths.
            if (maxSize > 0 && total > maxSize) {
                throw new IOException("file of " + total + " bytes exceeds " + maxSize);
            }
            long current = append ? already : 0L;
            // Opening with append false truncates any old content.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[8192];
                int read;
                long lastReport = 0L;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (maxSize > 0 && current > maxSize) {
                        throw new IOException("file exceeds " + maxSize + " bytes");
                    }
                    long now = System.currentTimeMillis();
                    // Posts progress at most every 200 ms; lastReport starts at 0, so the first
                    // chunk reports at once.
                    if (now - lastReport > 200) {
                        lastReport = now;
                        final long done = current;
                        post(() -> {
                            if (listener != null) listener.updateProgress(path, total, done);
                        });
                    }
                }
            }
            final long done = current;
            // The final progress and onSuccess share one runnable, so the listener sees them in
            // that order.
            post(() -> {
                if (listener != null) {
                    listener.updateProgress(path, total, done);
                    listener.onSuccess(path, position);
                }
            });
        } catch (Exception e) {
            // For downloadForPointDown this is off, so a later attempt can continue the partial
            // file.
            if (deleteOnFail) {
                //noinspection ResultOfMethodCallIgnored
                target.delete();
            }
            // HTTP errors, the size limit and I/O errors all end here.
            fail(path, e);
        }
    }

    @SuppressWarnings("unchecked")
    private void fail(final String path, final Throwable e) {
        post(() -> {
            if (listener != null) listener.onFailure(path, e);
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * The synchronized block runs only until the client exists.
     */
    private static OkHttpClient client() {
        if (client == null) {
            synchronized (DownLoadTask.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }
}
