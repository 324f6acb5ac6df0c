/*
 * Each request first gets signature headers, which are computed on the shared executor with a one
 * second wait. It then gets tracking headers when its URL needs global params and is forced to
 * cache when CacheInterceptor decides so, and only then does it proceed. After the response, the
 * Date header of a JSON response sets the server time once, with TimeSynCheck.minResponseTime
 * shared as the done flag.
 */
package com.oppo.store.http;

import android.text.TextUtils;
import android.util.Log;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.http.TimeSynCheck;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.base.core.util.RiskControlUtil;
import com.heytap.store.base.core.util.app.HostDomainCenter;
import com.heytap.store.base.core.util.thread.AppThreadExecutor;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.oppo.store.http.paramencipt.ParamsPack;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Adds sign headers, global params and cache handling to outgoing requests,
 * and syncs the server time from JSON responses.
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        //Insert the signature headers.
        request = addSignHeaders(request, url);

        //Under different scenarios, deal with different request parameters.
        boolean isAddParamsInBody = GlobalParams.isAddGlobalUrl(url);
        if (isAddParamsInBody) {
            request = ParamsPack.create().addTrackingHeaders(request);
        }
        //Interpose Cache As the last layer.
        request = CacheInterceptor.Companion.forceCacheIfNeeded(request);
        if (UrlConfig.DEBUG) {
            Log.d("HttpInterceptor", "after interceptor  url = " + url);
            Log.d("HttpInterceptor", "after interceptor header = " + request.headers());
        }
        Response response = chain.proceed(request);
        // minResponseTime becomes 200 after a successful sync, so Date headers are parsed only
        // until the first JSON response syncs, and later responses skip this block.
        if (TimeSynCheck.minResponseTime != 200l) {
            // Any exception while reading the header or syncing is caught and printed, which
            // leaves the flag unchanged so a later JSON response tries again.
            try {
                String contentType = response.header("Content-type");
                if (contentType != null && contentType.contains("application/json")) {
                    Date date = HttpDate.parse(response.header("Date"));
                    TimeSynCheck.getInstance().initServerTime(date.getTime());
                    TimeSynCheck.minResponseTime = 200;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return response;
    }


    /**
     * Returns the request unchanged for an empty URL or one outside the sign list. Otherwise it
     * signs the method, body, URL and existing headers, and the URL changes below only affect what
     * is signed, never the request sent.
     */
    private Request addSignHeaders(Request request, String url) {
        //The conditions have not been met.
        if (TextUtils.isEmpty(url) || !HostDomainCenter.verifyApiSignHeaderList(url)) {
            return request;
        }
        String method = request.method().toUpperCase();
        String body = "";
        Buffer buffer = new Buffer();
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            try {
                requestBody.writeTo(buffer);
                body = buffer.readUtf8();
            } catch (Exception e) {
                // A body that cannot be written is reported and signed as empty.
                DataReportUtilKt.reportException(e);
            }
        }
        Headers headers = request.headers();
        // Duplicate header names collapse to their last value, because HashMap.put overwrites.
        Map<String, String> headerMap = new HashMap<>();
        for (int i = 0, size = headers.size(); i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            headerMap.put(name, value);
        }
        // A non-JSON body is signed as part of the url.
        if (!TextUtils.isEmpty(body) && !GsonUtils.isJSONValid(body)) {
            if (url.contains("?")) {
                url += ("&" + body);
            } else {
                url += ("?" + body);
            }

            body = "";
        }
        Map<String, String> headerSignMap = new HashMap<>();
        try {
            // Copied into effectively final locals so the lambda can capture them, since url and
            // body are reassigned above.
            String curBody = body;
            String curUrl = url;
            // Runs on the shared executor and waits at most 1 second for the result.
            Future<?> future = AppThreadExecutor.getInstance().executeNormalTaskWithResult(() -> getSignHeaders(method, curBody, curUrl, headerMap));
            // A timeout or a failed task is reported and leaves headerSignMap empty, so the
            // request goes out unsigned.
            headerSignMap = (Map<String, String>) future.get(1, TimeUnit.SECONDS);

        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
        }
        //Insert the sign headers if the signature map is non-empty.
        if (!headerSignMap.isEmpty()) {
            Request.Builder builder = request.newBuilder();
            Headers.Builder hBuilder = request.headers().newBuilder();
            for (String key : headerSignMap.keySet()) {
                // set replaces any existing header of the same name instead of adding a second
                // one.
                hBuilder.set(key, headerSignMap.get(key));
            }
            builder.headers(hBuilder.build());
            request = builder.build();
        }
        return request;
    }

    /**
     * Fetches the common sign headers for the request.
     */
    private static Map<String, String> getSignHeaders(String method, String requestBody, String url, Map<String, String> headerMap) throws Exception {
        return RiskControlUtil.getCommonSignHeaders(ContextGetterUtils.INSTANCE.getContext(), method, requestBody, url, headerMap);
    }
}
