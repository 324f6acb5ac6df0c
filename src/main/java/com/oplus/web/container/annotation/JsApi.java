package com.oplus.web.container.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the page API (product.method) that an executor class answers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsApi {
    String method();

    String product() default "";

    /** Whether the executor must run on the UI thread. */
    boolean uiThread() default true;
}
