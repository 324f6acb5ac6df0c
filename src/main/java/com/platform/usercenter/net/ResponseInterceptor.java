/*
 * Passes each request on through the OkHttp chain and reports errors from the response without
 * altering it. Status codes above 300 go to buryNormalError, which reports the code, URL and
 * response summary; other responses have their body read as JSON, and a body with success not true
 * plus an error object is reported.
 */
package com.platform.usercenter.net;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.util.NetErrorBuryUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 响应的拦截器，过滤出报错埋点
 */
public class ResponseInterceptor implements Interceptor {

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response != null) {
            if (response.code() > 300) {
                buryNormalError(response);
            } else {
                buryCustomError(response);
            }
        }
        return response;
    }

    private void buryCustomError(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return;
        }
        BufferedSource source = responseBody.source();
        // Buffers the whole body; reading a clone of the buffer below leaves the original bytes
        // for whoever consumes the response.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        String url = "";
        String msg = "";
        try {
            url = response.request().url().toString();
        } catch (Exception e) {
            NetErrorBuryUtil.buryNetError(response.code(), url, msg);
            return;
        }
        try {
            msg = buffer.clone().readString(UTF8);
            JSONObject errorJson = new JSONObject(msg);
            // optBoolean yields false when success is absent, so an error object alone is enough
            // to report.
            boolean success = errorJson.optBoolean("success");
            JSONObject jsonObject = errorJson.optJSONObject("error");
            if (!success && jsonObject != null) {
                NetErrorBuryUtil.buryNetError(jsonObject.toString());
            }
        } catch (Exception e) {
            // A non-JSON or unreadable body is reported with the status code, URL and whatever
            // text was read.
            NetErrorBuryUtil.buryNetError(response.code(), url, msg);
        }

    }

    private void buryNormalError(Response response) {
        if(response.isSuccessful()){
            return;
        }
        try {
            String url = response.request().url().toString();
            NetErrorBuryUtil.buryNetError(response.code(), url, response.toString());
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
    }
}
