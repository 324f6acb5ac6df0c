package com.oplus.account.netrequest.intercepter;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Invocation;

/**
 * Base of the account network interceptors. They act on the calls of the account API services
 * only: a request that no Retrofit API method made (no Invocation tag) passes through untouched.
 */
public abstract class AcBaseInterceptor implements Interceptor {

    private static final Gson GSON = new Gson();

    protected boolean isIgnoreIntercept(Request request) {
        return request == null || request.tag(Invocation.class) == null;
    }

    /**
     * True when the request asks, by the "X-Debug-Skip-Interceptor: true" header, to go through
     * without encryption; honoured only in a debug build of this module.
     */
    protected boolean isDebugSkipInterceptor(Request request) {
        return com.oplus.account.netrequest.BuildConfig.DEBUG && request != null
                && "true".equalsIgnoreCase(request.header("X-Debug-Skip-Interceptor"));
    }

    /**
     * Reads the response body as the given type without consuming it (the body stays readable for
     * the rest of the chain); null when there is no body.
     */
    protected <T> T preParseResponse(Response response, Type type) throws IOException {
        if (response == null || response.body() == null) {
            return null;
        }
        String body = response.peekBody(Long.MAX_VALUE).string();
        return GSON.fromJson(body, type);
    }
}
