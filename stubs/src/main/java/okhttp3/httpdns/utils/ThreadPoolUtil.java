// Stand-in for the HeyTap OkHttp fork's httpdns SDK (not served by any registry): okhttp3.httpdns.utils.ThreadPoolUtil, the lookup thread pool.
package okhttp3.httpdns.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtil {

    private static ExecutorService executor;

    private ThreadPoolUtil() {
    }

    public static synchronized ExecutorService get() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /** Shuts the pool down; a later get() makes a new one. */
    public static synchronized void close() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
