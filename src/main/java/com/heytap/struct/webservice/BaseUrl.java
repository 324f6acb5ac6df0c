package com.heytap.struct.webservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The hosts of a web service, read by WebServiceFactory when it builds the Retrofit instance. Each
 * array holds two URLs: the https one first, then the http one. value is the release
 * environment; pre_rls, test and dev are used for those environments and fall back to value
 * when they do not hold two URLs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BaseUrl {
    String[] value();

    String[] pre_rls() default {};

    String[] test() default {};

    String[] dev() default {};
}
