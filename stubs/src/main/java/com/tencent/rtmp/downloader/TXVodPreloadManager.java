// Stand-in for a Tencent LiteAV 10.x class that the served LiteAVSDK_Professional 9.1 lacks: rtmp.downloader.TXVodPreloadManager.
package com.tencent.rtmp.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.TXPlayerGlobalSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Preloads the start of a video: for an http(s) url, the first preloadSizeMB are fetched on a
 * background thread into the player cache folder (TXPlayerGlobalSetting) or the app cache; a
 * local file needs no preload. The listener is called on the main thread.
 */
public class TXVodPreloadManager {
    private static TXVodPreloadManager instance;

    private final Context context;
    private final AtomicInteger nextTaskId = new AtomicInteger(1);
    private final Handler main = new Handler(Looper.getMainLooper());

    private TXVodPreloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TXVodPreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new TXVodPreloadManager(context);
        }
        return instance;
    }

    /** Returns the task id given to the listener. */
    public int startPreload(final String playUrl, final float preloadSizeMB, final long preferredResolution,
                            final ITXVodPreloadListener listener) {
        final int taskId = nextTaskId.getAndIncrement();
        if (playUrl == null || !(playUrl.startsWith("http://") || playUrl.startsWith("https://"))) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onComplete(taskId, playUrl);
                    }
                }
            });
            return taskId;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // preferredResolution is ignored in this stub, which fetches only the first
                    // bytes of the url itself, unlike the LiteAV SDK, which uses it to choose
                    // which resolution of a multi-resolution video to preload.
                    fetch(playUrl, (long) (preloadSizeMB * 1024 * 1024));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onComplete(taskId, playUrl);
                            }
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(taskId, playUrl, -1, String.valueOf(e.getMessage()));
                            }
                        }
                    });
                }
            }
        }, "vod-preload-" + taskId).start();
        return taskId;
    }

    private void fetch(String playUrl, long limit) throws IOException {
        String folder = TXPlayerGlobalSetting.getCacheFolderPath();
        File dir = folder != null ? new File(folder) : new File(context.getCacheDir(), "txvodcache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, Integer.toHexString(playUrl.hashCode()) + ".preload");
        HttpURLConnection connection = (HttpURLConnection) new URL(playUrl).openConnection();
        connection.setRequestProperty("Range", "bytes=0-" + (limit - 1));
        try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while (total < limit && (n = in.read(buffer, 0, (int) Math.min(buffer.length, limit - total))) > 0) {
                os.write(buffer, 0, n);
                total += n;
            }
        } finally {
            connection.disconnect();
        }
    }
}
