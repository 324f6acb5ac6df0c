/*
 * Converts between the user-center toolbox request and response types and OkHttp's. builder turns
 * an internal request into an OkHttp request, adding its headers, a cache policy and, when
 * allowed, a body from converToResponseBody. convertToNetWorkResponse reads a successful OkHttp
 * response fully into a NetworkResponse with a header map and its timing. It logs the exchange
 * when it took longer than the threshold, and convertToNetWorkError wraps any throwable in a
 * PerformError.
 */
package com.platform.usercenter.net.okhttp;

import android.text.TextUtils;
import android.util.Log;

import com.platform.usercenter.sim.SysInfoHelper;
import com.platform.usercenter.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.support.net.toolbox.PerformError;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 差异适配， okhttp->内部对象和内部对象copy->okhttp
 */
public class OkHttpObjAdapter {

    //SLOW_REQUEST_THRESHOLD_MS 3s
    private static int SLOW_REQUEST_THRESHOLD_MS =
            3000;


    	/**
    	 * Throws for a null request, but returns null when body conversion fails, for instance
    	 * when allowRequestBody is true and getBody is null.
    	 */
    	public static Request builder(com.platform.usercenter.support.net.toolbox.Request request) {
            	if (request == null) {
	            		throw new IllegalStateException("request is null!");
	        	}

        	try {
        	// 允许缓存的请求使用短时缓存，否则强制不使用缓存
        	CacheControl cc = request.shouldCache() ?
                	new CacheControl.Builder().c(30, TimeUnit.MILLISECONDS).a()
	                : new CacheControl.Builder().f().a();
        	Request.Builder builder = new Request.Builder().r(request.getUrl());
        	builder.q(request.getTag());
        	builder.c(cc);

        	Map<String,String> headers = request.getHeaders();
        	// getHeaders must not be null. Entries with an empty key or value are dropped, and
        	// values pass through SysInfoHelper.getValueEncoded before being added.
        	for(Map.Entry<String,String> entry:headers.entrySet()){
        		if(!TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(entry.getKey()))
            	builder.addHeader(entry.getKey(),SysInfoHelper.getValueEncoded(entry.getValue()));
        	}

        	RequestBody body = request.allowRequestBody() ? converToResponseBody(request) : null;
        	builder.k(request.getMethod(), body);
        	return builder.build();
        	} catch (IOException e) {
        		e.printStackTrace();
        		return null;
        	}
    	}


    	/**
    	 * Builds the outgoing request body from the request's bytes, using form-urlencoded UTF-8
    	 * when the request gives no content type, and throws if there is no body.
    	 */
    	public static RequestBody converToResponseBody(com.platform.usercenter.support.net.toolbox.Request request) throws IOException {

        	if (request == null || request.getBody() == null) {
            		throw new IOException("body is null or body content is null!");
        	}

        	RequestBody responseBody;

        	MediaType defaultContentType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

        	responseBody = RequestBody.create(!TextUtils.isEmpty(request.getBodyContentType()) ?
                	MediaType.parse(request.getBodyContentType()) : defaultContentType, request.getBody());
        return responseBody;
    	}


    	public static PerformError convertToNetWorkError(Throwable throwable) {
        	return new PerformError(throwable);
    	}


    	/**
    	 * Returns null for a null or non-2xx response; otherwise it reads the whole body into
    	 * memory, which consumes it.
    	 */
    	public static NetworkResponse convertToNetWorkResponse(Response response) throws IOException {
        	if (response == null || !response.isSuccessful()) {
            		return null;
        	}

        	int statusCode = response.code();
        	boolean notModified = statusCode == 304;

        	ResponseBody body = response.body();
        	byte[] data = (body != null) ? body.bytes() : null;

        	// headMap stays null when the response has no headers; for repeated names, put keeps
        	// only the last value.
        	Map<String, String> headMap = null;
        	Headers headers = response.headers();

        	if(headers != null && headers.size() != 0){
            		headMap = new HashMap<>(headers.size());
        	}

        	String key;
        	String value;
        	for (int i = 0; i < headers.size(); i++) {
            		key = headers.name(i);
            		value = headers.value(i);
            		headMap.put(key, value);
        	}

        // For example, sent at 1000 ms and received at 4500 ms gives 3500 ms, which exceeds the
        // 3000 ms threshold and is logged.
        long perfTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        logSlowRequests(perfTime, null, data, statusCode);
        return new NetworkResponse(statusCode, data, headMap, notModified, perfTime);
    }

    /**
     * The only caller passes a null request, so the log line shows request=<null>; the message is
     * written only when perfTime exceeds the threshold.
     */
    private static void logSlowRequests(long perfTime, com.platform.usercenter.support.net.toolbox.Request<?> request, byte[] data, int statusCode) {
        if (perfTime > SLOW_REQUEST_THRESHOLD_MS) {
            Log.d("NetDog", String.format(Locale.US, "HTTP response for request=<%s> " +
                            "[lifetime=%d], [size=%s], [statusCode=%d] ", request, perfTime,
                    data != null ? data.length : "null", statusCode));

        }
    }

}
