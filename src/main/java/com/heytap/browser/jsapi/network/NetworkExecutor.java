/*
 * Runs NetRequests on one shared OkHttpClient. The constructor builds that client with an
 * interceptor (from JsBridgeConfig, else an IdentifyInterceptor), optional HTTP DNS, optional
 * certificate setup and an optional disk cache. execute2 runs a request on the calling thread, and
 * enqueue defers it through the handler. Both create a RequestHandler from a supplier and return
 * an interrupted result when NetworkInterruptController says so. Otherwise they build the OkHttp
 * request and let the handler turn the outcome into a NetResponse. The executor also holds
 * tracking values that appendTrackingParams adds to URLs.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;
import android.os.Build;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.identity.BrowserIdentity;
import com.heytap.browser.jsapi.thread.ThreadPool;
import com.heytap.browser.jsapi.util.GlobalContext;
import com.heytap.browser.jsapi.util.Preconditions;
import com.heytap.browser.jsapi.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkExecutor {

    public static final String TAG = "NetworkExecutor";

    public static final String HTTPDNS_AGENT = "okhttp/httpdns";
    protected static final String DEFAULT_CHARSET = "utf-8";
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.j("application/json; charset=utf-8");
    private final Context appContext;
    private final OkHttpClient client;
    private final Interceptor interceptor;

    private static volatile NetworkExecutor backupInstance;

    private static volatile NetworkExecutor instance;

    private static final String XM_PARAM_KEY = "_xm_";
    private static final String PUSH_DOC_ID_PARAM = "pushDocId";

    /**
     * The time of the last setXmValue call. appendTrackingParams compares against it to stop
     * sending the value once it is older than the cookie window.
     */
    private long lastUpdateTime = 0;
    private String xmValue = null;
    private String pushDocId = null;
    static BrowserIdentity.IIdentityCallback identityCallback;

    public NetworkExecutor(Context context, boolean enableHttpDns,
                           boolean enableDiskCache,boolean enableHttpsCert, String diskCacheDirName, long diskCacheSizeLimit) {
        // Only the application context is kept, so an Activity passed in is not retained.
        appContext = context.getApplicationContext();
        Interceptor configInterceptor = JsBridgeConfig.getInterceptor();
        interceptor = configInterceptor != null ? configInterceptor : new IdentifyInterceptor(context);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.v(true);
        builder.p0(true);
        builder.d(interceptor);

        // HTTP DNS is configured only when the caller asked for it and OkhttpHelper also reports
        // it available.
        boolean httpDnsAvailable = OkhttpHelper.getInstance().isAvailable();
        if (enableHttpDns && httpDnsAvailable) {
            OkHttpFactory.configure(context, builder, true, true, true);
        }

        if(enableHttpsCert) {
            HttpsCer.setup(builder);
        }

        // A disk cache needs all three conditions. getInstance passes false and a 0L limit, so the
        // shared instance never gets one.
        if (enableDiskCache && StringUtils.isNotEmpty(diskCacheDirName) && diskCacheSizeLimit > 0) {
            File cacheFile;
            if(Build.VERSION.SDK_INT >= 23){
                cacheFile = new File(GlobalContext.getInstance().getInternalCacheDir(context),
                        diskCacheDirName);
            }else {
                cacheFile = new File(GlobalContext.getInstance().getCacheDir(),
                        diskCacheDirName);
            }
            cacheFile.mkdirs();

            Cache cache = new Cache(cacheFile.getAbsoluteFile(), diskCacheSizeLimit);
            builder.g(cache);
        }

        client = builder.f();
    }

    /**
     * On interrupt this returns before anything is built. If buildRequest throws
     * IllegalArgumentException or returns null, it returns whatever response the handler already
     * holds. Otherwise the call runs on this thread, and any Throwable goes to handleResponse
     * instead of being thrown.
     */
    private <T, O> NetResponse<O> executeImpl(RequestHandler<T, O> handler,
                                              IParserCallback<T, O> callback) {
        NetResponse<O> response = checkInterrupted(handler, callback);
        if (response != null) {
            return response;
        }
        ApiLog.debug(TAG, "callImpl: enter -> request=%s", handler.getRequest());
        Request request = null;
        try {
            request = handler.buildRequest(this);
        } catch (IllegalArgumentException e) {
            ApiLog.warn(TAG, "callImpl: buildRequest", e);
        }
        if (request == null) {
            return handler.getResponse();
        }
        ApiLog.debug(TAG, "callImpl: calling -> request=%s", handler.getRequest());
        // Checked only after a request was built, so interrupted or unbuildable requests can
        // return even on the main thread. A real call there fails the precondition.
        Preconditions.checkState(!ThreadPool.isMainThread(), "Must not be on ui thread");
        Response httpResponse = null;
        Throwable errorThrow = null;
        try {
            httpResponse = client.a(request).execute();
        } catch (Throwable e) {
            errorThrow = e;
        }
        // From here handleResponse gets either a response or an error, never both. The result also
        // passes through HttpsAliveChecker before being returned.
        response = handler.handleResponse(httpResponse, errorThrow, callback);
        HttpsAliveChecker.getInstance(appContext).analyzeResponse(response);
        ApiLog.debug(TAG, "callImpl: leave -> request=%s", handler.getRequest());
        return response;
    }

    /**
     * Returns null when not interrupted. When interrupted, the handler processes a bare Throwable
     * as a failed call, and then code and message are overwritten with ERROR_INTERRUPT (30000) so
     * callers can tell this case from a network error.
     */
    private <T, O> NetResponse<O> checkInterrupted(RequestHandler<T, O> handler,
                                               IParserCallback<T, O> callback) {
        if (NetworkInterruptController.getInstance().isInterrupted()) {
            NetResponse<O> response = handler.handleResponse(null, new Throwable(), callback);
            response.code = NetResponse.ERROR_INTERRUPT;
            response.message = "ERROR_INTERRUPT";
            return response;
        }
        return null;
    }

    /**
     * A double-checked lazy singleton, made safe by the volatile field. The first caller's context
     * is used and later contexts are ignored.
     */
    public static NetworkExecutor getInstance(Context context) {
        if(instance == null) {
            synchronized (NetworkExecutor.class) {
                if(instance == null) {
                    instance = new NetworkExecutor(context,true,
                            false, false, "network", 0L);
                }
            }
        }
        return instance;
    }
    public static void setIdentityCallback(BrowserIdentity.IIdentityCallback callback) {
        identityCallback = callback;
    }

    /**
     * The asynchronous counterpart of executeImpl. On interrupt or build failure, the handler
     * dispatches the callback with no network call. Otherwise the OkHttp Callback forwards the
     * result to the handler's onFailure or onResponse.
     */
    private <T, O> void executeAsync(RequestHandler<T, O> handler,
                                     IRequestCallback<T, O> callback) {
        NetResponse<O> response = checkInterrupted(handler, callback);
        if (response != null) {
            handler.dispatchCallback(callback);
            return;
        }
        ApiLog.debug(TAG, "waitImpl: enter -> request=%s", handler.getRequest());
        Request request = null;
        try {
            request = handler.buildRequest(this);
        } catch (IllegalArgumentException e) {
            ApiLog.warn(TAG, "waitImpl: buildRequest", e);
        }
        if (request == null) {
            handler.dispatchCallback(callback);
            return;
        }
        ApiLog.debug(TAG, "waitImpl: calling -> request=%s", handler.getRequest());
        // The Runnable that enqueue hands to the handler must therefore run executeAsync off the
        // main thread.
        Preconditions.checkState(!ThreadPool.isMainThread(), "Must not be on ui thread");
        client.a(request).l0(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.onFailure(call, e, callback);
                ApiLog.debug(TAG, "waitImpl: leave -> onFailure: request=%s", handler.getRequest());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handler.onResponse(call, response, callback);
                ApiLog.debug(TAG, "waitImpl: leave -> onSuccess: request=%s", handler.getRequest());
            }
        });
    }

    /**
     * Returns url unchanged when neither xmValue nor pushDocId is set. _xm_ is added only if the
     * url lacks it and the value is younger than cookieWindow, written as value|seconds. For
     * example, a value "abc" set 90500 ms ago with a one-hour window gives "abc|90". pushDocId is
     * added only to feedsList/getList URLs.
     */
    String appendTrackingParams(String url, long cookieWindow) {
        if (!StringUtils.isNotEmpty(xmValue) && !StringUtils.isNotEmpty(pushDocId)) {
            return url;
        }

        final UrlBuilder building = UrlBuilder.of(url);
        final long now = System.currentTimeMillis();

        if (!url.contains(XM_PARAM_KEY)) {
            final long diff = now - lastUpdateTime;
            if (diff < cookieWindow) {
                building.addParam(XM_PARAM_KEY, String.format(Locale.US,
                        "%s|%d", xmValue, diff / 1000));
            }
        }

        if(url.contains("feedsList/getList") && StringUtils.isNotEmpty(pushDocId)){
            building.addParam(PUSH_DOC_ID_PARAM,String.format(Locale.US, "%s", pushDocId));
        }

        return building.build();
    }

    public <T, O> NetResponse<O> execute2(IRequestHandlerSupplier<T, O> supplier,
                                          NetRequest request,
                                          IParserCallback<T, O> callback) {
        return executeImpl(supplier.createHandler(this, request), callback);
    }

    public void clearCache() {
        Cache cache = client.R();
        if (cache != null) {
            cache.b();
        }
    }

    /**
     * Runs on the work pool so the caller does not wait. Any exception there is ignored.
     */
    public void evictIdleConnections() {
        ThreadPool.executeOnWorkPool(() -> {
            try {
                client.J().f();
            } catch (Exception ignore1) {
            }
        });
    }

    public Context getContext() {
        return appContext;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void setPushDocId(String pushDocId) {
        this.pushDocId = pushDocId;
    }

    /**
     * The timestamp is taken here, so every call restarts the age window in appendTrackingParams,
     * even when the value is the same.
     */
    public void setXmValue(String xmValue) {
        lastUpdateTime = System.currentTimeMillis();
        this.xmValue = xmValue;
    }

    /**
     * The handler is created now on the caller's thread. Building and calling happen later, inside
     * the Runnable given to handler.enqueue.
     */
    public <T, O> void enqueue(IRequestHandlerSupplier<T, O> supplier,
                               NetRequest request,
                               IRequestCallback<T, O> callback) {
        RequestHandler<T, O> handler = supplier.createHandler(this, request);
        handler.enqueue(() -> executeAsync(handler, callback));
    }

    public void onSessionChanged(String cookie) {

    }

    public void onSessionEnded(String cookie) {

    }

}
