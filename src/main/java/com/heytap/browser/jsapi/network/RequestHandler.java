/*
 * Turns a NetRequest into an OkHttp Request, then folds the OkHttp outcome, whether a response or
 * a failure, into one NetResponse that is handed to a callback. buildRequest runs first and sets
 * URL, timeouts, headers, body and cache policy. onResponse or onFailure then fills the
 * NetResponse, and dispatchCallback delivers it on the main thread or the work pool. The
 * NetResponse is created once in the constructor and shared by every step, so build errors, parse
 * results and failure codes all land in the same object. Subclasses supply parseBody and may
 * override shouldProcessBody to keep the raw response open.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.JsBridgeManager;
import com.heytap.browser.jsapi.thread.ThreadPool;
import com.heytap.browser.jsapi.util.Files;
import com.heytap.browser.jsapi.util.StringUtils;
import com.heytap.browser.tools.util.AppUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.ExIOException;

/**
 * T is the raw body type produced by parseBody; O is the type the IParserCallback builds from it
 * and stores in NetResponse.body.
 */
public abstract class RequestHandler<T, O> {
    protected static final String LOG_TAG = "NetworkExecutor";
    /**
     * 1分钟.
     */
    private static final long SHORT_TIMEOUT_MS = 1L * 60 * 1000L;
    /**
     * 1小时
     */
    private static final long LONG_TIMEOUT_MS = 60 * 60 * 1000L;
    private static final String SIGN_HEADER = "Content-Sign";
    private static final String TRACE_SIMPLE_KEY = "AppTraceSimple";
    /**
     * 20971520 bytes is 20 * 1024 * 1024, the 20M limit named in checkContentLength's message.
     */
    private static final long MAX_BODY_SIZE = 20971520;

    /**
     * 设置请求不使用缓存，到网络端获取结果. 但是获取结果后再更新缓存
     */
    private static final CacheControl FORCE_NETWORK_CACHE = new CacheControl.Builder().d(0,
            TimeUnit.SECONDS).build();

    private final Context appContext;
    private final NetRequest request;
    private final NetResponse<O> response;
    private final NetworkExecutor executor;
    /**
     * Set by subclasses while parsing; handleResponse passes it to the parser callback only when
     * request.cacheEnabled is true.
     */
    protected String contentMd5;//cache content签名
    /**
     * Captured on the caller's thread in enqueue, so a later URL failure in buildRequest logs the
     * stack of whoever queued the request rather than the worker thread.
     */
    private Exception enqueueTrace;

    public RequestHandler(NetworkExecutor executor, NetRequest request) {
        this.appContext = executor.getContext();
        this.executor = executor;
        this.request = request;
        this.response = new NetResponse<>(request);
    }

    /**
     * Any cache type not listed falls to default and leaves the builder's own cache policy
     * untouched.
     */
    private void applyCacheControl(Request.Builder builder, NetRequest.CacheType cacheType) {
        switch (cacheType) {
            case NO_CACHE:
                // 不使用缓存
                builder.cacheControl(CacheControl.n);
                break;
            case REFRESH_CACHE:
                // 通知服务器不返回缓存，到服务器获取数据
                builder.cacheControl(FORCE_NETWORK_CACHE);
                break;
            case ONLY_IF_CACHED:
                builder.cacheControl(CacheControl.o);
                break;
            default:
                break;
        }
    }

    /**
     * Bounds a into [min, max]; for example clamp(20000, 0, 10000) gives 10000 and clamp(-5, 0,
     * 10000) gives 0.
     */
    private static int clamp(int a, int min, int max) {
        return Math.max(min, Math.min(max, a));
    }

    /**
     * Reads the "config.AppTraceSimple" string from the "pref_server_config" preferences. The
     * default is 1000 on a debuggable build and 100 otherwise. The value is parsed with that
     * default as the fallback and clamped into 0..10000.
     */
    private int getTraceLimit(Context context) {
        int defaultValue = AppUtils.isDebuggable(context) ? 1000 : 100;
        String value = String.valueOf(defaultValue);
        SharedPreferences sp = JsBridgeManager.getInstance().getPrefsProvider().getSharedPreferences(context,
                "pref_server_config", Context.MODE_PRIVATE);
        // If the stored value is not a String, getString throws ClassCastException and value keeps
        // the default text.
        try {
            final String actualKey = "config." + TRACE_SIMPLE_KEY;
            value = sp.getString(actualKey, value);
        } catch (ClassCastException ignore) {
            // 配置值类型不符时使用默认值
        }
        int traceSimple = StringUtils.parseInt(value, defaultValue);
        return clamp(traceSimple, 0, 10000);
    }

    /**
     * 包含构建Http request请求，获取http response
     */
    final Request buildRequest(NetworkExecutor helper) throws IllegalArgumentException {
        // Steps run in a fixed order: the URL is rewritten before it is set, the identity flag
        // header is added before headers are copied, and cache control is applied last.
        final NetRequest request = this.request;
        Request.Builder builder = new Request.Builder();
        // The extension-only builder calls, customizeHeader and the per-request timeouts, are made
        // only when OkhttpHelper reports the extension enabled.
        boolean netEnabledOpt = OkhttpHelper.getInstance().isExtensionEnabled();

        if (request.fromCache && netEnabledOpt) {
            builder.customizeHeader(false);
        }

        if (StringUtils.isNonEmpty(request.name)) {
            builder.X(request.name);
        }

        // The tracking window is 3,600,000 ms for LONG_TIME and 60,000 ms for any other launch
        // type except NONE. The rewritten URL is stored on the request in currentUrl.
        if (request.launchType != NetRequest.LaunchType.NONE) {
            long time = request.launchType == NetRequest.LaunchType.LONG_TIME ? LONG_TIMEOUT_MS :
                    SHORT_TIMEOUT_MS;
            request.currentUrl = helper.appendTrackingParams(request.url, time);
        }

        // On a bad URL the shared response gets ERROR_BUILD_REQUEST and the message before the
        // rethrow, so the caller can still deliver it. Logging prefers enqueueTrace when enqueue
        // was used.
        try {
            builder.Y(request.getCurrentUrl());
        } catch (Exception e) {
            if (enqueueTrace != null) {
                ApiLog.error(LOG_TAG, "buildRequest Exception: " + e.getMessage(), enqueueTrace);
            } else {
                ApiLog.error(LOG_TAG, "buildRequest Exception: ", e);
            }
            response.code = ResultInfo.ERROR_BUILD_REQUEST;
            response.message = e.getMessage();
            throw new IllegalArgumentException(e.getMessage());
        }

        if (netEnabledOpt) {
            if (request.connectTimeout != null) {
                builder.connectTimeout(request.connectTimeout.time, request.connectTimeout.unit);
            }
            if (request.readTimeout != null) {
                builder.readTimeout(request.readTimeout.time, request.readTimeout.unit);
            }
        }
        // 通过标记头告知拦截器需要补充的UA
        String extra = null;
        // The flag header tells the interceptor what to add. It gets "NeedUA;" when redirects are
        // followed and no User-Agent was given, and "NeedKKUA;" when signLevel is nonzero. With
        // both it reads "NeedUA;NeedKKUA;". put replaces any earlier value, so building twice does
        // not duplicate it.
        if (request.autoRedirect && !request.headers.containsKey("User-Agent")) {
            extra = "NeedUA;";
        }
        if (request.signLevel != 0) {
            extra = (extra == null ? "" : extra) + "NeedKKUA;";
        }
        if (extra != null) {
            request.headers.put(IdentifyInterceptor.IDENTITY_FLAG_HEADER, extra);
        }

        if (!request.headers.isEmpty()) {
            for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }

        // OkHttp rejects a POST without a body, so a missing one becomes an empty JSON-typed body.
        // That body is also stored back on the request.
        if (NetRequest.Method.POST == request.method) {
            if (request.body == null) {
                request.body = RequestBody.create(NetworkExecutor.JSON_MEDIA_TYPE, "");
            }
            builder.F(request.body);
        }

        applyCacheControl(builder, request.cacheType);
        return builder.build();
    }

    /**
     * HttpsAliveChecker sees the response even when callback is null. autoRetry requests are
     * delivered on the main thread; all others go to the work pool.
     */
    final void dispatchCallback(final IFinishCallback<O> callback) {
        Runnable runnable = () -> {
            if (callback != null) {
                callback.onFinish(response);
            }
        };
        HttpsAliveChecker.getInstance(this.appContext).analyzeResponse(response);
        if (request.autoRetry) {
            ThreadPool.runOnMainThread(runnable);
        } else {
            ThreadPool.executeOnWorkPool(runnable);
        }
    }

    /**
     * Only the declared Content-Length is checked. A missing body or an unknown length (OkHttp
     * reports -1) passes, and anything above 20971520 throws ParseException with code 10004.
     */
    protected void checkContentLength(Response response) throws ParseException {
        if (response.body() == null) {
            return;
        }
        if (response.body().contentLength() > MAX_BODY_SIZE) {
            throw new ParseException(10004,
                    "body length is large than 20M, are you sure it's right ?");
        }
    }

    /**
     * 记录入队位置后交给异步执行器
     */
    final void enqueue(Runnable runnable) {
        // The exception is only created, never thrown, to record the enqueuing stack for
        // buildRequest's error log.
        enqueueTrace = new Exception("enqueue");
        ThreadPool.executeOnWorkPool(runnable);
    }

    public NetRequest getRequest() {
        return request;
    }

    public NetResponse<O> getResponse() {
        return response;
    }

    /**
     * There are two branches. With an HTTP response it copies status, headers and timing, then
     * parses the body. With no response it classifies the failure as no network or unknown. Either
     * way it returns the handler's single NetResponse.
     */
    @NonNull
    final NetResponse<O> handleResponse(Response httpResponse,
            Throwable throwable, @NonNull IParserCallback<T, O> callback) {
        boolean netEnabledOpt = OkhttpHelper.getInstance().isExtensionEnabled();
        if (httpResponse != null) {
            // When a1() yields a network response, the final URL and connect times are taken from
            // it; otherwise the times come from the outer response.
            Response networkResponse = httpResponse.a1();
            if (networkResponse != null) {
                if (networkResponse.request() != null && networkResponse.request().y() != null) {
                    response.finalUrl = networkResponse.request().y().toString();
                }
                if (netEnabledOpt) {
                    response.requestStartTime = networkResponse.getConnectSocketTime();
                    response.requestEndTime = networkResponse.getConnectTlsTime();
                }
            } else {
                if (netEnabledOpt) {
                    response.requestStartTime = httpResponse.getConnectSocketTime();
                    response.requestEndTime = httpResponse.getConnectTlsTime();
                }
            }
            response.code = httpResponse.code();
            response.message = httpResponse.message();
            response.headers = httpResponse.X0();
            response.rawResponse = httpResponse;

            ApiLog.info(LOG_TAG,
                    "handleResponse connectTime[socket:%d, tls:%d], response:%s, url: %s",
                    response.requestStartTime,
                    response.requestEndTime,
                    response,
                    request.getCurrentUrl());

            // When the subclass processes the body, certificates are verified, or the method is
            // HEAD, the raw response is dropped and its body closed in finally. Otherwise
            // rawResponse stays set with the body open; ResponseRequestHandler on a plain GET is
            // one such case.
            boolean handleRawResponse = shouldProcessBody() || request.verifyCert
                    || request.method == NetRequest.Method.HEAD;
            if (handleRawResponse) {
                response.rawResponse = null;
            }

            try {
                // HEAD responses skip parsing entirely, so response.body stays as it was.
                if (request.method != NetRequest.Method.HEAD) {
                    T rawBody = parseBody(httpResponse);
                    response.body = callback.parse(request, rawBody,
                            request.cacheEnabled ? contentMd5 : null);
                }
            } catch (ParseException e) {
                // A ParseException overrides the HTTP status code with its own code, for example
                // 10004 for an oversized body.
                response.code = e.code;
                response.message = e.getMessage();

                ApiLog.error(LOG_TAG,
                        String.format("handleResponse ParseException url: %s", request.getCurrentUrl()), e);
            } catch (Throwable e) {
                // 避免业务子层在解析回来的数据时出现崩溃，不能影响到后续逻辑的正常流转
                if (JsBridgeConfig.isDebug()) {
                    // Debug builds rethrow so parser bugs surface. Release builds record
                    // ERROR_UNKNOWN and continue, so dispatchCallback still runs.
                    throw e;
                }
                response.code = ResultInfo.ERROR_UNKNOWN;
                response.message = e.getMessage();
                ApiLog.logThrowable(LOG_TAG, e, "handleResponse Throwable, url:%s", request.getCurrentUrl());
            } finally {
                if (handleRawResponse) {
                    Files.closeQuietly(httpResponse.body());
                }
            }
        } else {
            // With no connectivity it returns early with NETWORK_CONNECT_FAIL, skips the error
            // log, and leaves the timing fields untouched.
            if (!com.heytap.browser.tools.util.NetworkUtils.isNetworkAvailable(appContext)) {
                response.code = ResultInfo.NETWORK_CONNECT_FAIL;
                response.message = "network is disconnect";
                return response;
            }

            String message = "unknown";
            if (throwable != null) {
                message = throwable.getMessage();
            }
            response.code = ResultInfo.ERROR_UNKNOWN;
            response.message = message;
            String connectIp = "unknown";
            // ExIOException carries the last attempted IP and connect times, which are used only
            // when the extension is enabled.
            if (netEnabledOpt && throwable instanceof ExIOException) {
                connectIp = ((ExIOException)throwable).getLastConnectIp();
                response.requestStartTime = ((ExIOException)throwable).getConnectSocketTime();
                response.requestEndTime = ((ExIOException)throwable).getConnectTlsTime();
            }

            ApiLog.error(LOG_TAG,
                    "handleResponse connectTime[socket:%d, tls:%d], code: ERROR_UNKNOWN, errorMsg: %s, serverIp:%s, url: %s",
                    response.requestStartTime,
                    response.requestEndTime,
                    message,
                    connectIp,
                    request.getCurrentUrl());
        }
        return response;
    }

    /**
     * Uses the same classification as handleResponse's null branch, but keeps e.toString() so the
     * exception class is in the message. connectIp comes from the call, falling back to the
     * exception's IP when it is empty. The callback is always dispatched.
     */
    public void onFailure(Call call, IOException e, IRequestCallback<T, O> callback) {
        boolean netEnabledOpt = OkhttpHelper.getInstance().isExtensionEnabled();
        String connectIp = "unknown";
        if (!com.heytap.browser.tools.util.NetworkUtils.isNetworkAvailable(appContext)) {
            response.code = ResultInfo.NETWORK_CONNECT_FAIL;
            response.message = e.toString();
        } else {
            response.code = ResultInfo.ERROR_UNKNOWN;
            response.message = e.toString();
            if (netEnabledOpt) {
                connectIp = call.getConnectIpAddress();
                if (e instanceof ExIOException) {
                    // 针对一些异常，connectIp为空，此时需要使用异常中带的
                    if (StringUtils.isEmpty(connectIp)) {
                        connectIp = ((ExIOException)e).getLastConnectIp();
                    }
                }
                response.requestStartTime = call.timeStat().socketTime();
                response.requestEndTime = call.timeStat().tlsTime();
            }
        }

        ApiLog.error(LOG_TAG,
                "onFailure connectTime[socket:%d, tls:%d], connectIp:%s, response:%s, url: %s",
                response.requestStartTime,
                response.requestEndTime,
                connectIp,
                response,
                request.getCurrentUrl());
        dispatchCallback(callback);
    }

    /**
     * The response parameter shadows the field of the same name; the handler's NetResponse is
     * filled by handleResponse and then dispatched.
     */
    public void onResponse(Call call, Response response,
            final IRequestCallback<T, O> callback) throws IOException {
        handleResponse(response, null, callback);
        dispatchCallback(callback);
    }

    /**
     * Segment 0 is the media type and is skipped. For "text/html; charset=GBK" the second segment
     * trims to "charset=GBK" and "GBK" is returned. The key match is case-sensitive, and a missing
     * header or charset yields defaultCharset.
     */
    protected final String parseCharset(Headers header, String defaultCharset) {
        String paramString = header.get("Content-Type");
        if (paramString != null) {
            String[] params = paramString.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] keyValue = params[i].trim().split("=");
                if (keyValue.length == 2 && keyValue[0].equals("charset")) {
                    return keyValue[1];
                }
            }
        }
        return defaultCharset;
    }

    /**
     * 为true时不保留原始响应，并在解析后关闭body
     */
    protected boolean shouldProcessBody() {
        return true;
    }

    /**
     * 解析响应体
     */
    protected abstract T parseBody(Response httpResponse) throws ParseException;
}
