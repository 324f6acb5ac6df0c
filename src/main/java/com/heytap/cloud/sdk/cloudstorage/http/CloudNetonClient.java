/*
 * Holds one shared OkHttp client and exposes it for blocking calls, queued calls, tag-based
 * cancellation and shutdown. The client field is set only by init, so init must run before any
 * other instance method. After close2 it is null again until init runs once more.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.httpdns.utils.ThreadPoolUtil;

public class CloudNetonClient {
    private static CloudNetonClient instance;
    private static final long shortTimeout = 30;
    private static final long defaultTimeout = 60;
    private OkHttpClient httpClient;
    private Context appContext;


    /**
     * Lazily creates the singleton under a class-level lock; the instance has no client until init
     * is called.
     */
    public static CloudNetonClient getInstance() {
        synchronized (CloudNetonClient.class) {
            if (instance == null) {
                instance = new CloudNetonClient();
            }
        }

        return instance;
    }

    /**
     * Cancels both waiting and in-flight calls whose request tag equals the given tag. ResponseTag
     * does not override equals, so only calls built with that exact tag object match. A null tag
     * throws here.
     */
    public void cancelCalls(FileSyncModel.ResponseTag tag) {
        for (Call call : httpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : httpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Cancels all calls, stops the dispatcher's executor, drops pooled connections and closes any
     * cache. Clearing the client means later calls fail until init is called again.
     */
    public void close2() {
        try {
            httpClient.dispatcher().cancelAll();
            httpClient.dispatcher().executorService().shutdown();
            httpClient.connectionPool().evictAll();
            if (httpClient.cache() != null) {
                httpClient.cache().close();
            }
            httpClient = null;
            ThreadPoolUtil.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Response execute3(Request request) throws IOException {
        return httpClient.newCall(request).execute();
    }

    /**
     * Wraps the caller's callback in one that forwards each failure and response unchanged.
     */
    public void enqueue(Request request, final Callback callback) {
        Callback agentCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);

            }
        };
        httpClient.newCall(request).enqueue(agentCallback);
    }

    /**
     * Passing no builder means the client is always rebuilt with the default timeouts.
     */
    public synchronized void init(Context context) {
        init(context, null);
    }

    /**
     * A custom builder is ignored once a context is stored, but a null builder rebuilds the client
     * every time. The defaults are 60 seconds for read and write, and 30 seconds for connect.
     */
    public synchronized void init(Context context, OkHttpClient.Builder builder) {
        if (appContext != null && builder != null) {
            return;
        }
        if (builder == null) {
            builder = new OkHttpClient.Builder();
            builder.writeTimeout(defaultTimeout, TimeUnit.SECONDS);
            builder.readTimeout(defaultTimeout, TimeUnit.SECONDS);
            builder.connectTimeout(shortTimeout, TimeUnit.SECONDS);
        }

        appContext = context.getApplicationContext();
        httpClient = builder.build();
    }

}
