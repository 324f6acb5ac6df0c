package com.oplus.account.netrequest.intercepter;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the server clock: from each response's Date header it notes the server time against
 * the device's elapsed realtime, so later calls can tell the server time without the device
 * clock. Until a response was seen, the device clock stands in.
 */
public class AcTimeSyncInterceptor implements Interceptor {

    /** True once a server time was taken from a response. */
    public static volatile boolean isSynced = false;

    private static volatile long sServerTime;
    private static volatile long sElapsedAtSync;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Date date = response.headers().getDate("Date");
        if (date != null) {
            sServerTime = date.getTime();
            sElapsedAtSync = SystemClock.elapsedRealtime();
            isSynced = true;
        }
        return response;
    }

    /** The server time now, in milliseconds; the device clock until synced. */
    public static long getServerTime() {
        if (!isSynced) {
            return System.currentTimeMillis();
        }
        return getSyncedTime();
    }

    /** Server time taken at the last sync plus the elapsed realtime since. */
    public static long getSyncedTime() {
        return sServerTime + (SystemClock.elapsedRealtime() - sElapsedAtSync);
    }
}
