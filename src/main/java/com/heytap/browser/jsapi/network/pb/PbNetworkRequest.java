/*
 * Base class for a request that fetches a protobuf-encoded response through the shared
 * NetworkExecutor and reports a typed ResultInfo to a caller-supplied ICallback. getAsync or
 * postAsync builds the URL from getUrl and appendParams, configures a NetRequest with headers,
 * timeouts and the force-cache flag, and either enqueues it or runs it on the calling thread. The
 * call has this object as its callback and hands the raw bytes to onHandleData. There, the
 * subclass's parseData fills the public result fields and extracts the business payload, and the
 * callback's parseBusinessData then turns that payload into result.data. onFinish converts the
 * finished NetResponse into a success flag and message for ICallback.onResult. Setters must be
 * called before a request starts, because createRequest and onHandleData read the fields only at
 * that point.
 */
package com.heytap.browser.jsapi.network.pb;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.network.IRequestCallback;
import com.heytap.browser.jsapi.network.NetRequest;
import com.heytap.browser.jsapi.network.NetResponse;
import com.heytap.browser.jsapi.network.NetworkExecutor;
import com.heytap.browser.jsapi.network.RequestCall;
import com.heytap.browser.jsapi.network.ResultInfo;
import com.heytap.browser.jsapi.network.UrlBuilder;
import com.heytap.browser.jsapi.util.FormatUtils;
import com.heytap.browser.jsapi.util.StringUtils;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.MD5Utils;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * T is created by createResult, filled in onHandleData, and handed to the callback from onFinish
 * or onUrlError.
 */
public abstract class PbNetworkRequest<T extends ResultInfo> implements
        IRequestCallback<byte[], T> {

    private static final String TAG = "PbNetworkRequest";

    /**
     * parseBusinessData runs only after the public envelope parsed successfully; onResult is
     * called for every outcome except a null response.
     */
    public interface ICallback<T extends ResultInfo> {

        /**
         * called when the request has finished
         * @param success        whether the request succeeded
         * @param msg            result message
         * @param result         result
         */
        void onResult(boolean success, String msg, T result);

        /**
         * parses the business data
         * @param businessData business data bytes
         * @param md5 md5 of the business data, or null if not computed
         * @return parsed business object
         * @throws InvalidProtocolBufferException
         */
        Object parseBusinessData(byte[] businessData, String md5)
                throws InvalidProtocolBufferException;
    }

    /**
     * Obtained once per request object; after a parse failure it is also told that the session for
     * the URL has ended.
     */
    private final NetworkExecutor networkExecutor;
    private final Context context;

    /**
     * These 10000 ms defaults are applied only when customTimeout is set; otherwise the NetRequest
     * keeps its own timeouts.
     */
    private long connectTimeoutMs = 10 * 1000;
    private long readTimeoutMs = 10 * 1000;

    /** enable the net cache or not  */
    private boolean cacheEnabled;
    /**
     * Fixed at construction from the pre-release check; when true, error messages also carry an
     * excerpt of the raw data.
     */
    private final boolean debugMode;
    /**
     * When true, the MD5 hex of the business bytes is computed locally and passed to
     * parseBusinessData.
     */
    private boolean md5Check;

    /**
     * Set by either setTimeouts or enableCustomTimeout; gates whether the two timeout fields reach
     * the request.
     */
    private boolean customTimeout;
    private ICallback<T> callback;
    /**
     * Copied into result.extraData just before every onResult call, on both success and failure.
     */
    private Object tag;

    /**
     * Holds the last value passed to onFinish, including null, so getResponse can expose it
     * afterwards.
     */
    private NetResponse<T> response = null;

    public PbNetworkRequest(Context context) {
        cacheEnabled = false;
        md5Check = false;
        customTimeout = false;
        this.context = context;
        this.networkExecutor = NetworkExecutor.getInstance(context);
        this.debugMode = AppUtils.isPreReleaseBuild(context);
    }

    /**
     * A null or empty map from getHeaders adds nothing; each entry is otherwise added as one
     * header.
     */
    private void applyHeaders(NetRequest request) {
        Map<String, String> headers = getHeaders();
        if (null == headers || headers.isEmpty()) return;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Builds a short log excerpt decoded with the platform charset: 100 bytes give bytes 0–19 and
     * 80–99 joined by " ... ", 40 or fewer are shown whole, and null or empty input gives null.
     */
    private String describeData(byte[] data) {
        String describe = null;
        if (data != null && data.length > 0) {
            int max = data.length;
            int num = 40;
            int half = num / 2;
            if (max > num) {
                describe = String.format("%s ... %s",
                        new String(Arrays.copyOfRange(data, 0, half)),
                        new String(Arrays.copyOfRange(data, max
                                - half, max)));
            } else {
                describe = new String(data);
            }
        }
        return describe;
    }

    /**
     * get request
     * @param async true for async, false for sync
     */
    public final void getAsync(boolean async) {
        // Logs the bare getUrl value, before appendParams has added anything.
        ApiLog.info(TAG, "get start async: %b, url: %s.", async, getUrl());

        String url;
        try {
            // An empty URL or any throwable from appendParams is reported through onUrlError, and
            // no network call is made.
            url = buildUrl();
        } catch (IllegalArgumentException e) {
            onUrlError(e);
            return;
        }

        NetRequest request = createRequest(url);
        request.setTraceLevel(NetRequest.TraceLevel.URI);

        RequestCall<byte[]> call = request.asBytes(context);
        call.setExecutor(networkExecutor);
        call.setRequestCallback(this);
        // When async, onFinish runs later when the enqueued call completes; otherwise
        // executeForResponse blocks and onFinish runs on this thread.
        if (async) {
            call.enqueue();
        } else {
            onFinish(call.executeForResponse());
        }
    }

    private String buildUrl() throws IllegalArgumentException {
        String url = getUrl();
        if (StringUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is null or empty");
        } else {
            UrlBuilder urlBuilder = new UrlBuilder(url);
            try {
                appendParams(urlBuilder);
            } catch (Throwable e) {
                throw new IllegalArgumentException(e);
            }

            return urlBuilder.build();
        }
    }

    /**
     * Reports code -1004 as a failure; for a wrapped appendParams error, the message is the
     * cause's toString, which is the default for IllegalArgumentException(Throwable).
     */
    private void onUrlError(IllegalArgumentException e) {
        T result = createResult();
        result.code = -1004;
        notifyCallback(false, result.message = e.getMessage(), result);
    }

    /**
     * The library cache and automatic retry are always off, and cacheEnabled only controls
     * force-cache.
     */
    private NetRequest createRequest(String url) {
        NetRequest request = new NetRequest(url);
        request.setCacheEnabled(false);
        request.setAutoRetry(false);
        request.setForceCache(cacheEnabled);
        request.setLaunchType(getLaunchType());

        if (customTimeout) {
            request.setConnectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
            request.setReadTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
        }

        applyHeaders(request);

        return request;
    }

    /**
     * Subclasses override this to change the launch type; the default is SHORT_TIME.
     */
    protected NetRequest.LaunchType getLaunchType() {
        return NetRequest.LaunchType.SHORT_TIME;
    }

    /**
     * With no callback, nothing happens; exceptions thrown by onResult are logged and swallowed so
     * they do not reach the network layer or the caller.
     */
    private void notifyCallback(boolean success, String msg, T result) {
        if (callback != null) {
            try {
                result.extraData = tag;
                callback.onResult(success, msg, result);
            } catch (Exception e) {
                ApiLog.debug(TAG, "callBack Exception: " + e.getMessage());
            }
        }
    }

    /**
     * A null response is stored and then dropped without notifying anyone, and a missing callback
     * also ends processing early.
     */
    @Override
    public final void onFinish( NetResponse<T> response) {
        this.response = response;
        if (null == response) {
            ApiLog.error(TAG, "onRequestComplete response is null!! "
                    + "How could this happen?");
            return;
        }

        if (JsBridgeConfig.isDebugEnabled()) {
            ApiLog.debug(TAG, "onRequestComplete start url: "
                    + response.request.getCurrentUrl());
        }

        if (null == callback) {
            ApiLog.error(TAG, "onRequestComplete callback is null!! "
                    + "What this for ? " + response.request.getCurrentUrl());
            return;
        }

        boolean success = false;
        // The fresh result starts with the remote HTTP code, so failure paths still report it.
        T result = createResult();
        result.setRemoteCode(response.getCode());
        // On HTTP success with a parsed body, that body replaces the default result, and success
        // requires its own isSuccess check.
        if (response.isHttpSuccess()) {
            T r = response.getBody();
            if (null != r) {
                r.setRemoteCode(response.getCode());
                result = r;
                if (result.isSuccess()) {
                    success = true;
                    ApiLog.info(TAG, "onRequestComplete business success. "
                            + "code(%d) msg(%s) url(%s)",
                            response.getCode(), response.getMessage(),
                            response.request.getCurrentUrl());
                } else {
                    ApiLog.warn(TAG, "onRequestComplete business failed. "
                            + "ret(%d) msg(%s) url(%s)", result.code,
                            result.message, response.request.getCurrentUrl());
                }
            } else {
                // The HTTP succeeded but no body was produced, so the HTTP code and message are
                // reported as a failure.
                result.code = response.getCode();
                result.message = response.getMessage();
                ApiLog.warn(TAG, "onRequestComplete business failed. "
                        + "reason:data empty. url(%s)",
                        response.request.getCurrentUrl());
            }
        } else {
            // The HTTP failed, so the default result carries the transport code and message.
            result.code = response.getCode();
            result.message = response.getMessage();
            ApiLog.warn(TAG, "onRequestComplete request failed. "
                    + "code(%d) msg(%s) url(%s)", response.getCode(),
                    response.getMessage(), response.request.getCurrentUrl());
        }
        notifyCallback(success, result.message, result);
    }

    public NetResponse<T> getResponse() {
        return response;
    }

    @Override
    public final T onHandleData(NetRequest request, byte[] data, String responseMd5) {
        if (null == data || data.length == 0) {
            // Empty or null data skips both stages and returns getEmptyResult, which is null
            // unless overridden.
            return getEmptyResult();
        }
        T result = createResult();
        ByteString businessData = null;
        String msgMd5 = null;

        try {
            // parseData sets result.code and message from the envelope and returns the business
            // payload; that code is also recorded as the local code.
            businessData = parseData(data, result);
            result.setLocalCode(result.code);
        } catch (InvalidProtocolBufferException e) {
            // A malformed envelope becomes code -10, and the URL's session is ended on the
            // executor.
            result.code = -10;
            String echo = describeData(data);
            result.message = debugMode ? String.format("public data error. %s. data(%s)",
                    e.getMessage(), echo) : e.getMessage();
            ApiLog.warn(
                    TAG,
                    String.format("parse public data %s \n"
                            + "InvalidProtocolBufferException happened: %s. data: %s",
                            request.getCurrentUrl(), e.getMessage(), echo));
            networkExecutor.onSessionEnded(request.getCurrentUrl());
        }

        // Business parsing is skipped without a callback, even when the envelope succeeded.
        if (result.isSuccess() && null != callback) {
            byte[] bytes = null == businessData ? null : businessData.toByteArray();
            // With md5Check on and, say, 32 payload bytes, the MD5 hex of those bytes is passed;
            // otherwise msgMd5, which stays null here, is passed.
            String md5 = md5Check && bytes != null && bytes.length > 0
                    ? MD5Utils.md5Hex(bytes) : msgMd5;
            try {
                result.data = callback.parseBusinessData(bytes, md5);
            } catch (Exception e) {
                // Any exception from parseBusinessData turns the result into a failure with code
                // -10 and ends the URL's session.
                result.code = -10;
                String echo = describeData(data);
                result.message = debugMode ? String.format("business data error. %s. data(%s)",
                        e.getMessage(), echo) : e.getMessage();
                ApiLog.warn(
                        TAG,
                        "parse business data %s \n"
                                + "Exception happened: %s. data: %s",
                        request.getCurrentUrl(), e.getMessage(), echo,
                        e);
                networkExecutor.onSessionEnded(request.getCurrentUrl());
            }
        }

        if (JsBridgeConfig.isDebugEnabled()) {
            ApiLog.debug(TAG, "onHandleData pause over url: "
                    + request.getCurrentUrl());
        }
        return result;
    }

    /**
     * 异步post请求.<br/>
     * 请求完成后会在 {@link PbNetworkRequest.ICallback#onResult(boolean, String,
     * ResultInfo)}中返回请求结果
     * @param async true异步false同步
     * @param params post请求参数
     */

    public final void postAsync(boolean async, Map<String, String> params) {
        // Follows the same flow as getAsync, except that the params are sent as form fields.
        ApiLog.info(TAG, "post start async: %b, url: %s.", async, getUrl());


        String url;
        try {
            url = buildUrl();
        } catch (IllegalArgumentException e) {
            onUrlError(e);
            return;
        }

        NetRequest request = createRequest(url);
        NetRequest.FormRequestBodyBuilder builder = request.formBuilder();

        if (null != params) {
            for (String key : params.keySet()) {
                // Each value is URL-encoded with FormatUtils before it is added, while keys are
                // added unchanged.
                builder.addField(key, FormatUtils.encodeUrl(params.get((key))));
            }
        }

        builder.build();
        request.setTraceLevel(NetRequest.TraceLevel.URI);

        RequestCall<byte[]> call = request.asBytes(context);
        call.setExecutor(networkExecutor);
        call.setRequestCallback(this);
        if (async) {
            call.enqueue();
        } else {
            onFinish(call.executeForResponse());
        }
    }

    /**
     * The value must be non-empty, or the request fails through onUrlError with code -1004.
     */
    protected abstract String getUrl();

    /**
     * Returning null or an empty map adds no headers.
     */
    protected Map<String, String> getHeaders() {
        return null;
    }

    /**
     * Called once for each response parse, each onFinish and each URL error; the returned object
     * is modified, so it should be a new instance each time.
     */
    protected abstract T createResult();

    /**
     * Anything thrown here is turned into a URL error, not into a crash.
     */
    protected void appendParams(UrlBuilder builder) {
        return;
    }

    /**
     * Overriding this lets empty response data produce a result object in place of null.
     */
    protected T getEmptyResult() {
        return null;
    }

    /**
     * 设置是否对数据做md5校验<br>
     * 默认不做校验
     * @param md5Check 是否校验
     */
    public final PbNetworkRequest<T> setMd5Check(boolean md5Check) {
        this.md5Check = md5Check;
        return this;
    }

    /**
     * 设置{@link PbNetworkRequest.ICallback}用于获取数据结果,此接口必须设置
     * @param callback 回调接口
     */
    public final PbNetworkRequest<T> setCallback(
            ICallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 如果设置true则本次请求会利用接口的缓存策略,否则不做缓存. 默认为false
     */
    public final PbNetworkRequest<T> setCacheEnabled(
            boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * Implementations should set result.code and message from the envelope and return the business
     * payload; returning null passes null bytes to parseBusinessData.
     */
    protected abstract ByteString parseData(byte[] data, T result)
            throws InvalidProtocolBufferException;

    /**
     * set request tag,which will be returned in
     * {@link PbNetworkRequest.ICallback#onResult(boolean, String,ResultInfo)}
     * as the result's extraData
     * @param tag tag,than can be used to distinguish different requests.
     */
    public final PbNetworkRequest<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 为本次请求配置超时时间
     * @param connect_timeout_ms 连接超时 单位毫秒
     * @param read_timeout_ms  读取超时 单位毫秒
     */
    public void setTimeouts(long connect_timeout_ms, long read_timeout_ms) {
        // This also sets customTimeout, so enableCustomTimeout is not needed afterwards.
        customTimeout = true;
        this.connectTimeoutMs = connect_timeout_ms;
        this.readTimeoutMs = read_timeout_ms;
    }

    /**
     * 启用自定义的超时设置 如果不调用这个接口，
     * 则请求使用默认值
     */
    public final PbNetworkRequest<T> enableCustomTimeout() {
        // Without setTimeouts, this applies the 10000 ms defaults for both connect and read.
        customTimeout = true;
        return this;
    }
}
