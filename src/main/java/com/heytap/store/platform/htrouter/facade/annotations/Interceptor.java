package com.heytap.store.platform.htrouter.facade.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a route interceptor. Interceptors run in ascending priority.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptor {

    /**
     * The priority of the interceptor; lower runs first.
     */
    int priority();

    /**
     * The name of the interceptor.
     */
    String name() default "Default";
}
