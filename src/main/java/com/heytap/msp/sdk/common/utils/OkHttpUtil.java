/*
 * Sends every request through one shared OkHttp client, built once in a static block, whose
 * PublicParamInterceptor adds common headers. The async GET and POST helpers move work onto
 * ThreadExecutor.a() and check the URL with HttpUrl.parse. A malformed URL goes straight to the
 * caller's callback. A good URL is enqueued, so OkHttp's dispatcher calls back later.
 * isUrlInCallQueue reads that same client's dispatcher to tell whether a request for a URL is
 * running or still waiting.
 */
package com.heytap.msp.sdk.common.utils;

import android.content.Context;

import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.SensitiveInfoUtils;

import java.io.IOException;
import java.util.ArrayList;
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
    private static final OkHttpClient M_OKHTTP_CLIENT;

    static {
        // The pool keeps at most 5 idle connections, each for 5 seconds. The 10 s connect and 5 s
        // read timeouts apply to every call. The interceptor's Context is taken from
        // BaseSdkAgent.k().h() only once, when the class loads.
        M_OKHTTP_CLIENT = new OkHttpClient.Builder().connectionPool(new ConnectionPool(5, 5, TimeUnit.SECONDS))
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new PublicParamInterceptor(BaseSdkAgent.k().h()))
                .build();
    }

    public static void doGetAsync(Context context, String url, Callback callback) {
        ThreadExecutor.a().execute(() -> {
            MspLog.debugLazy(TAG, () -> "doGetAsync() url:" + SensitiveInfoUtils.desensitize(url));
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                MspLog.warn(TAG, "doGetAsync() url not acceptable");
                // The failure is reported with a null Call, so callbacks must not dereference
                // their call argument.
                callback.onFailure(null, new IOException("url not acceptable"));
                return;
            }
            Request.Builder builder = new Request.Builder().url(url).get().addHeader("Content-Type", "application/json");
            // enqueue returns at once; the callback later runs on an OkHttp dispatcher thread, not
            // the executor thread.
            M_OKHTTP_CLIENT.newCall(builder.build()).enqueue(callback);
        });
    }

    public static void doPostAsync(Context context, String url, String content, Callback callback) {
        ThreadExecutor.a().execute(() -> {
            MspLog.debugLazy(TAG, () -> "doPostAsync() url:" + SensitiveInfoUtils.desensitize(url));
            HttpUrl httpUrl = HttpUrl.parse(url);

            if (httpUrl == null) {
                MspLog.error(TAG, "doPostAsync() url not acceptable ");
                callback.onFailure(null, new IOException("url not acceptable"));
                return;
            }
            // A null media type gives the body no Content-Type of its own, so the header added
            // below is the only one. The bytes use the platform default charset.
            RequestBody body = RequestBody.create(null, content.getBytes());
            Request.Builder builder = new Request.Builder().url(url).post(body).addHeader("Content-Type", "application/json");
            M_OKHTTP_CLIENT.newCall(builder.build()).enqueue(callback);
        });
    }

    public static OkHttpClient get() {
        return M_OKHTTP_CLIENT;
    }

    /**
     * Runs on the caller's thread. A URL that fails to parse is reported as not queued.
     */
    public static boolean isUrlInCallQueue(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return false;
        }
        boolean hasUrl = false;
        OkHttpClient client = M_OKHTTP_CLIENT;
        List<Call> runningCallList = client.dispatcher().runningCalls();
        List<Call> readyCallList = client.dispatcher().queuedCalls();
        // Joins both dispatcher lists into one snapshot. Calls may finish or start between the two
        // reads.
        List<Call> calls = new ArrayList<>(runningCallList.size() + readyCallList.size());
        calls.addAll(runningCallList);
        calls.addAll(readyCallList);
        if (!calls.isEmpty()) {
            for (Call call : calls) {
                Request request = call.request();
                // HttpUrl equality compares the parsed URLs, so a URL differing only in its query
                // string does not match.
                if (request != null && httpUrl.equals(request.url())) {
                    hasUrl = true;
                    break;
                }
            }
        }
        return hasUrl;
    }
}
