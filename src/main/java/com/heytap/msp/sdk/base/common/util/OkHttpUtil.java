/*
 * Sends GET and POST requests asynchronously through one shared OkHttp client, and checks whether
 * a request for a given URL is still running or waiting in that client. Both send methods first
 * parse the URL with HttpUrl.parse. If it cannot be parsed, they report the failure straight to
 * the caller's callback and enqueue nothing; otherwise OkHttp calls the callback when the call
 * completes. hasPendingCall reads the same client's dispatcher, so it sees only calls made through
 * this class or through the client returned by getClient.
 */
package com.heytap.msp.sdk.base.common.util;

import com.heytap.msp.sdk.base.common.log.MspLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";

    /**
     * One client for every request, so all calls share its pool. The pool keeps at most 5 idle
     * connections and evicts each after 5 seconds idle; connecting may take 10 seconds and each
     * read 5.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectionPool(new ConnectionPool(5, 5L, TimeUnit.SECONDS)) //最大空闲连接设置
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(5L, TimeUnit.SECONDS)
            .build();  //构建OkHttpClient

    public static void doGetAsync2(String urlString, Callback callback) {
        MspLog.info(TAG, "doGetAsync() url:" + SensitiveInfoUtils.desensitize(urlString));
        HttpUrl url = HttpUrl.parse(urlString);
        if (url == null) {
            MspLog.warn(TAG, "doGetAsync() url not acceptable");
            // The callback receives a null Call on this path, so an onFailure handler must not
            // dereference the call.
            callback.onFailure(null, new IOException("url not acceptable"));
            return;
        }
        Request request = new Request.Builder()
                .url(urlString)
                .get()
                .addHeader("Content-Type", "application/json")
                .build();
        client.newCall(request).enqueue(callback);
    }

    public static void doPostAsync2(String urlString, String jsonInString, Callback callback) {
        MspLog.info(TAG, "doPostAsync() url:" + SensitiveInfoUtils.desensitize(urlString));
        HttpUrl url = HttpUrl.parse(urlString);
        if (url == null) {
            MspLog.error(TAG, "doPostAsync() url not acceptable ");
            callback.onFailure(null, new IOException("url not acceptable"));
            return;
        }
        // The body gets no media type of its own; the bytes use the platform default charset, and
        // the content type travels only as the request header below.
        RequestBody body = RequestBody.create(null, jsonInString.getBytes());
        Request request = new Request.Builder()
                .url(urlString)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .build();
        client.newCall(request).enqueue(callback);
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /**
     * 查询是否有包含urlStr的call。
     *
     * @param urlStr 需要查询的url。
     * @return 是否存在包含这个url的call。
     */
    public static boolean hasPendingCall(final String urlStr) {
        final HttpUrl httpUrl = HttpUrl.parse(urlStr);
        if (httpUrl == null) {
            // A URL that cannot be parsed cannot match any call, so this returns false rather than
            // throwing.
            return false;
        }
        final List<okhttp3.Call> executing = client.dispatcher().runningCalls();
        final List<okhttp3.Call> queued = client.dispatcher().queuedCalls();
        // Running calls go in first and queued calls after, so both dispatcher snapshots are
        // searched in one pass.
        final List<okhttp3.Call> calls = new ArrayList<>(executing.size() + queued.size());
        calls.addAll(executing);
        calls.addAll(queued);
        if (!calls.isEmpty()) {
            final Iterator<okhttp3.Call> iterator = calls.iterator();
            while (iterator.hasNext()) {
                final Call call = iterator.next();
                final Request request = call.request();
                if (request != null && httpUrl.equals(request.url())) {
                    return true;
                }
            }
        }
        return false;
    }

}
