package com.nearme.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that web pages may call through the JS bridge: methodId is the number the page sends,
 * mainThread whether the call is posted to the main thread, isCache whether the result may be cached.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBridge {
    int methodId();

    boolean mainThread() default true;

    boolean isCache() default false;
}
