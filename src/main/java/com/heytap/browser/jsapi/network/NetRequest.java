/*
 * Describes one HTTP request and its options before it is run. Chained setters record the method,
 * body, headers, timeouts, signing level, caching and retry flags. The as* methods then wrap the
 * request in a RequestCall whose handler parses the body into the matching type. url is fixed,
 * while currentUrl is a separate non-final field, and getCurrentUrl falls back to url when
 * currentUrl is empty. The inner builders write method and body straight into their enclosing
 * request, so their build must be called before the request is run.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.browser.jsapi.util.Objects;
import com.heytap.browser.jsapi.util.Preconditions;
import com.heytap.browser.jsapi.util.StringUtils;
import com.heytap.browser.jsapi.util.SystemUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetRequest {
    private static final String TAG = "NetRequest";

    /**
     * Signing levels are stored in signLevel and chosen through setSignLevel. Because SIGN_DEFAULT
     * is SIGN_FULL, a new request is fully signed unless told otherwise.
     */
    static final int SIGN_NONE = 0x00;
    static final int SIGN_SIMPLE = 0x01;
    static final int SIGN_FULL = 0x02;

    static final int SIGN_DEFAULT  = SIGN_FULL;

    /**
     * url is set once in the constructor. currentUrl starts with the same value but is not final,
     * so it may later differ from url.
     */
    final String url;
    String currentUrl;
    public final String name;

    public Object tag;
    Timeout connectTimeout;
    Timeout readTimeout;
    /**
     * addHeader stores only pairs whose key and value are both non-empty, and a repeated key
     * replaces the earlier value.
     */
    public final Map<String, String> headers = new HashMap<>();
    int signLevel = SIGN_DEFAULT;
    boolean debug = false;

    /**
     * 是否支持重定向
     */
    boolean autoRedirect = true;

    /**
     * 是否启用缓存
     */
    boolean cacheEnabled = true;

    /**
     * 使用缓存的类型，见{@link CacheType}
     */
    CacheType cacheType = CacheType.REFRESH_CACHE;

    /**
     * 强制全部走缓存
     */
    public boolean forceCache = false;
    /**
     * Every post method and both builders' build switch this to POST, even when no body ends up
     * being created.
     */
    Method method = Method.GET;
    /**
     * Stays null until a post method gets non-null input or a builder's build runs. A later call
     * replaces any earlier body.
     */
    RequestBody body;

    /**
     * 是否是从缓存获取的数据
     */
    boolean fromCache;

    /**
     * 执行失败是否自动重试
     * 默认为true，开启自动重试
     */
    boolean autoRetry = true;
    boolean verifyCert = true;
    TraceLevel traceLevel = TraceLevel.HOST;

    /**
     * 使用方式 一次性使用还是长期使用
     * 默认为一次性使用
     */
    LaunchType launchType = LaunchType.SHORT_TIME;

    public enum Method {
        GET,
        POST,
        HEAD
    }

    public enum CacheType {
        /**
         * 默认缓存
         */
        DEFAULT,
        REFRESH_CACHE,
        /**
         * 一直不使用缓存
         */
        NO_CACHE,
        ONLY_IF_CACHED
    }

    /**
     * 网络打点日志等级
     */
    public enum TraceLevel {
        /**
         * 不埋点
         */
        NONE,
        /**
         * 带上host
         */
        HOST,
        /**
         * 带上uri
         */
        URI,
        /**
         * 带上所有信息
         */
        FULL
    }

    public enum LaunchType {
        /**
         * 不制定使用方式
         */
        NONE,
        /**
         * 短期使用
         */
        SHORT_TIME,
        /**
         * 长期使用
         */
        LONG_TIME
    }

    public NetRequest(String url) {
       this(null, url);
    }

    public NetRequest(String name, String url) {
        this(name, url, null);
    }

    /**
     * Every constructor ends here. A null or empty url fails the precondition, while name and tag
     * may be null.
     */
    public NetRequest(String name, String url, Object tag) {
        Preconditions.checkArgument(!TextUtils.isEmpty(url));
        this.name = name;
        this.url = url;
        this.currentUrl = url;
        this.tag = tag;
    }

    /**
     * Validates in milliseconds but keeps the caller's unit. For example, 3 SECONDS is 3000 ms and
     * is accepted, while 500 MICROSECONDS converts to 0 ms and is rejected as too small. Anything
     * above Integer.MAX_VALUE ms (about 24.8 days) is rejected as too large, and a timeout of 0 is
     * allowed.
     */
    private Timeout createTimeout(long timeout, TimeUnit unit) {
        if (timeout < 0) throw new IllegalArgumentException("timeout < 0");
        if (unit == null) throw new IllegalArgumentException("unit == null");
        long millis = unit.toMillis(timeout);
        if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException("Timeout too large.");
        if (millis == 0 && timeout > 0) throw new IllegalArgumentException("Timeout too small.");
        return new Timeout(timeout, unit);
    }

    public NetRequest setMethod(Method method) {
        this.method = method;
        return this;
    }

    public NetRequest setAutoRedirect(boolean autoRedirect) {
        this.autoRedirect = autoRedirect;
        return this;
    }

    /**
     * signEnabled false gives SIGN_NONE whatever full is. When signEnabled is true, full picks
     * SIGN_FULL or SIGN_SIMPLE.
     */
    public NetRequest setSignLevel(boolean signEnabled, boolean full) {
        if (signEnabled) {
            if (full) {
                this.signLevel = SIGN_FULL;
            } else {
                this.signLevel = SIGN_SIMPLE;
            }
        } else {
            this.signLevel = SIGN_NONE;
        }
        return this;
    }

    public NetRequest setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public NetRequest setTraceLevel(TraceLevel traceLevel) {
        this.traceLevel = traceLevel;
        return this;
    }

    /**
     * forceCache makes a request cacheable even after setCacheEnabled(false). JSONRequestHandler
     * uses this result to decide whether to hash the body.
     */
    boolean isCacheable() {
        return cacheEnabled || forceCache;
    }

    public String getCurrentUrl() {
        return StringUtils.isNotEmpty(currentUrl) ? currentUrl : url;
    }

    public NetRequest setLaunchType(LaunchType launchType) {
        this.launchType = launchType;
        return this;
    }

    public NetRequest addHeader(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            headers.put(key, value);
        }
        return this;
    }

    public NetRequest setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
        return this;
    }

    /**
     * Uses the UTF-8 JSON media type from NetworkExecutor. A null json still switches the method
     * to POST but leaves any earlier body in place.
     */
    public NetRequest postString(String json) {
        method = Method.POST;
        if (json != null) {
            body = RequestBody.create(NetworkExecutor.JSON_MEDIA_TYPE, json);
        }
        return this;
    }

    /**
     * Both arguments must be non-null for the body to be replaced. The same rule holds for
     * postBytes.
     */
    public NetRequest postString(MediaType mediaType, String json) {
        method = Method.POST;
        if (mediaType != null && json != null) {
            body = RequestBody.create(mediaType, json);
        }
        return this;
    }

    public NetRequest postBytes(MediaType mediaType, byte[] bytes) {
        method = Method.POST;
        if (mediaType != null && bytes != null) {
            body = RequestBody.create(mediaType, bytes);
        }
        return this;
    }

    public NetRequest setConnectTimeout(long timeout, TimeUnit unit) {
        connectTimeout = createTimeout(timeout, unit);
        return this;
    }

    /**
     * Each as* method only wraps this request. The handler constructor passed here fixes the body
     * type; for example, asJson parses into a JSONObject through JSONRequestHandler.
     */
    public <O> RequestCall<byte[], O> asBytes(Context context) {
        return new RequestCall<>(context, this, ByteRequestHandler::new);
    }

    public <O> RequestCall<InputStream, O> asStream(Context context) {
        return new RequestCall<>(context, this, ByteStreamHandler::new);
    }

    public <O> RequestCall<String, O> asString(Context context) {
        return new RequestCall<>(context, this, StringRequestHandler::new);
    }

    public <O> RequestCall<JSONObject, O> asJson(Context context) {
        return new RequestCall<>(context, this, JSONRequestHandler::new);
    }

    public <O> RequestCall<Response, O> asResponse(Context context) {
        return new RequestCall<>(context, this, ResponseRequestHandler::new);
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * Works on the original url, not currentUrl. It cuts at the first '?', so "/api/list?x=1"
     * gives "/api/list", and a url without '?' is returned whole.
     */
    public String getPath() {
        int end = url.indexOf("?");
        if (end >= 0) {
            return url.substring(0, end);
        }
        return url;
    }

    public FormRequestBodyBuilder formBuilder() {
        return new FormRequestBodyBuilder();
    }

    public MultipartRequestBodyBuilder multipartBuilder() {
        return new MultipartRequestBodyBuilder();
    }

    @Override
    public String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(TAG);
        helper.add("id", SystemUtils.identityString(this));
        helper.add("name", name);
        helper.add("url", url);
        return helper.toString();
    }

    /**
     * A non-static inner class, so build sets the method and body of the enclosing NetRequest.
     * Fields with an empty key or value are dropped, and a repeated key keeps its last value.
     * build with no fields still switches the request to POST.
     */
    public class FormRequestBodyBuilder {
        private final Map<String, String> fields = new HashMap<>();

        private FormRequestBodyBuilder() {
        }

        public FormRequestBodyBuilder addField(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.fields.put(key, value);
            }
            return this;
        }

        public void build() {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : this.fields.entrySet()) {
                builder.b(entry.getKey(), entry.getValue());
            }
            method = Method.POST;
            body = builder.c();
        }
    }

    /**
     * Keeps text fields and files in separate maps. On build the text fields are added before the
     * files, and each file goes under its own file name labelled application/octet-stream. The
     * result becomes this request's POST body. HashMap iteration gives no fixed order within each
     * group.
     */
    public class MultipartRequestBodyBuilder {
        private final Map<String, String> formFields = new HashMap<>();
        private final Map<String, File> files = new HashMap<>();

        private MultipartRequestBodyBuilder() {
        }

        public MultipartRequestBodyBuilder addFile(String key, File file) {
            if (!TextUtils.isEmpty(key) && file != null) {
                this.files.put(key, file);
            }
            return this;
        }

        public MultipartRequestBodyBuilder addField(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.formFields.put(key, value);
            }
            return this;
        }

        public void build() {
            MultipartBody.Builder builder = new MultipartBody.Builder().g(MultipartBody.j);
            for (Map.Entry<String, String> entry : this.formFields.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : this.files.entrySet()) {
                File file = entry.getValue();
                if (file != null) {
                    builder.b(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.j("application/octet-stream"), file));
                }
            }
            method = Method.POST;
            body = builder.f();
        }
    }

    public NetRequest setReadTimeout(long timeout, TimeUnit unit) {
        readTimeout = createTimeout(timeout, unit);
        return this;
    }

    public NetRequest setVerifyCert(boolean verifyCert) {
        this.verifyCert = verifyCert;
        return this;
    }

    public NetRequest setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
        return this;
    }

    public NetRequest setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
        return this;
    }

    //强制全部走缓存
    public NetRequest setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
        return this;
    }

    /**
     * Holds the caller's duration and unit as given. All range checks happen in createTimeout.
     */
    class Timeout {
        final long duration;
        final TimeUnit unit;

        Timeout(long d, TimeUnit u) {
            duration = d;
            unit = u;
        }
    }
}
