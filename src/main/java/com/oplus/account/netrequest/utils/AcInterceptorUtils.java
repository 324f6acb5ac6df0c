package com.oplus.account.netrequest.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.Request;
import retrofit2.Invocation;

/**
 * Reads the annotations of the Retrofit API method that made a request, so that an interceptor
 * can act only on the calls that ask for it (for example AcNeedEncrypt).
 */
public final class AcInterceptorUtils {

    private AcInterceptorUtils() {
    }

    /** The annotation of that type on the request's API method, or null (also for a request not made by Retrofit). */
    public static <T extends Annotation> T getAnnotation(Request request, Class<T> annotationClass) {
        if (request == null || annotationClass == null) {
            return null;
        }
        Invocation invocation = request.tag(Invocation.class);
        Method method = invocation == null ? null : invocation.method();
        return method == null ? null : method.getAnnotation(annotationClass);
    }
}
