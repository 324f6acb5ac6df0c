/*
 * OkHttp interceptor that detects an expired user-center token in JSON responses. It strips the
 * token_ignore marker header before forwarding, and returns responses to requests that carried it
 * as true untouched. Otherwise it parses the buffered body as a CoreResponse. If NetErrorUtil
 * judges either the top-level code or the nested error code invalid, it blanks the messages, swaps
 * in a re-serialized body and posts true on the token_expired bus channel. When parsing fails, the
 * original response passes through.
 */
package com.platform.usercenter.core.interceptor;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.ac.utils.JsonUtils;
import com.platform.usercenter.ac.utils.NetErrorUtil;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.bus.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.Preconditions;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public class TokenVerificationInterceptor implements Interceptor {

    private static final String TAG = "TokenVerificationInterceptor";
    private static final MediaType MEDIA_TYPE = MediaType.h("application/json; charset=UTF-8");
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final  String KEY_TOKEN_IGNORE_HEADER = "token_ignore";
    private static final String PREFIX = "{";
    private static final String SUFFIX = "}";


    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {

        Request origin = chain.request();

        // Read before removal; the forwarded request never carries the marker, whatever its value.
        String ignoreCheckToken = origin.headers().get(KEY_TOKEN_IGNORE_HEADER);
        Response response = chain.proceed(origin.newBuilder().removeHeader(KEY_TOKEN_IGNORE_HEADER).build());
        // 带 token_ignore 头的请求不判断 uc token 过期
        if (ignoreCheckToken != null && Boolean.parseBoolean(ignoreCheckToken)) {
            // Boolean.parseBoolean accepts "true" in any letter case; other values such as "yes"
            // or "1" fall through to the token check.
            return response;
        }

        BufferedSource source = Preconditions.checkNotNull(response.body()).source();
        // Loads the whole body into the buffer so it can be examined while the response body
        // itself stays unread.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();

        //检测是否是json数据并记录返回的错误码
        String body = buffer.clone().readString(UTF8);
        // The clone above reads a copy, so the buffer keeps every byte for the caller. The brace
        // test rejects bodies such as "[1]", plain text or "{}\n" with a trailing newline as
        // non-JSON before Gson runs.
        try {
            if (!body.startsWith(PREFIX) || !body.endsWith(SUFFIX)) {
                throw new JsonSyntaxException("data is not json");
            }
            // The raw CoreResponse class is used, so Gson maps the data field to generic types;
            // the body is re-serialized only when expired.
            CoreResponse<Object> coreResponse = new Gson().fromJson(body, CoreResponse.class);
            boolean expired = false;
            if (coreResponse != null) {
                // The two checks run independently, and either code alone marks the token expired.
                if (NetErrorUtil.isTokenInvalidate(coreResponse.getCode())) {
                    expired = true;
                }

                if (coreResponse.getError() != null && NetErrorUtil.isTokenInvalidate(coreResponse.getError().code)) {
                    expired = true;
                }

                if (expired) {
                    // Both message fields are emptied before re-serializing, so the replacement
                    // body keeps the codes but carries blank messages.
                    coreResponse.setMessage("");
                    if (coreResponse.getError() != null) {
                        coreResponse.getError().message = "";
                    }
                    // The new body uses MEDIA_TYPE whatever the original content type was, while
                    // newBuilder() keeps the original response's headers.
                    ResponseBody responseBody = ResponseBody.create(MEDIA_TYPE, JsonUtils.toJson(coreResponse));
                    // One event is posted for every expired response, so several concurrent calls
                    // each post true.
                    LiveEventBus.get().with("token_expired").postValue(true);
                    UCLogUtil.e(TAG, "uc expired");
                    return response.newBuilder().body(responseBody).build();
                }
            }
        } catch (Exception e) {
            // Any failure here, including errors from JsonUtils or the event bus, is logged. Only
            // JsonSyntaxException, thrown by the brace check or by Gson on malformed JSON, is also
            // uploaded as a protocol failure.
            String url = origin.url().toString();
            if (e instanceof JsonSyntaxException) {
                AutoTrace.Companion.get().upload(TechnologyTrace.protocolFail(url, "TokenVerificationInterceptor"));
            }
            UCLogUtil.e(TAG, "error is " + e.getMessage() + " url = " + url);
        }

        // Reached for a valid token, an unparsable body or a null parse result; the original
        // response is returned with its body still fully buffered.
        return response;
    }

}
