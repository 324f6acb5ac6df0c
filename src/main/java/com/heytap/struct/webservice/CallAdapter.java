package com.heytap.struct.webservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Retrofit call adapters WebServiceFactory adds for a web service, in the order listed.
 * Default adds none, so the service returns plain Calls.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CallAdapter {
    CallAdapterType[] value();

    enum CallAdapterType {
        Default,
        RxJava2
    }
}
