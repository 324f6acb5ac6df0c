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

/**
 * Holds one OkHttpClient for the whole process; init must run before cancelCalls, execute3,
 * enqueue or close2, since all of them dereference httpClient.
 */
public class CloudNetonClient {
    private static CloudNetonClient instance;
    private static final long shortTimeout = 30;
    private static final long defaultTimeout = 60;
    private OkHttpClient httpClient;
    private Context appContext;


    public static CloudNetonClient getInstance() {
        synchronized (CloudNetonClient.class) {
            if (instance == null) {
                instance = new CloudNetonClient();
            }
        }

        return instance;
    }

    /**
     * Matching uses ResponseTag.equals, which is not overridden, so only calls built with this
     * exact tag object are cancelled. A null tag throws.
     */
    public void cancelCalls(FileSyncModel.ResponseTag tag) {
        for (Call call : httpClient.m().k()) {
            if (tag.equals(call.request().i())) {
                call.cancel();
            }
        }
        for (Call call : httpClient.m().m()) {
            if (tag.equals(call.request().i())) {
                call.cancel();
            }
        }
    }

    /**
     * httpClient is cleared only after every earlier step succeeds; an IOException leaves it set.
     */
    public void close2() {
        try {
            httpClient.m().a();
            httpClient.m().d().shutdown();
            httpClient.j().f();
            httpClient.f().close();
            httpClient = null;
            ThreadPoolUtil.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Response execute3(Request request) throws IOException {
        return httpClient.a(request).execute();
    }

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
        httpClient.a(request).l0(agentCallback);
    }

    public synchronized void init(Context context) {
        init(context, null);
    }

    /**
     * Once a context is set, a later call with a custom builder is ignored, but a call with a null
     * builder always rebuilds the default client.
     */
    public synchronized void init(Context context, OkHttpClient.Builder builder) {
        if (appContext != null && builder != null) {
            return;
        }
        if (builder == null) {
            builder = new OkHttpClient.Builder();
            builder.L(defaultTimeout, TimeUnit.SECONDS);
            builder.E(defaultTimeout, TimeUnit.SECONDS);
            builder.j(shortTimeout, TimeUnit.SECONDS);
        }

        appContext = context.getApplicationContext();
        httpClient = builder.d();
    }

}
