package com.heytap.store.platform.htrouter.facade.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page or a service with the route path it is reached by. Kept at run time so that the
 * route tables can be built from the annotated classes.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {

    /**
     * Path of route, like "/group/name".
     */
    String path();

    /**
     * Group of the route; the first segment of the path when empty.
     */
    String group() default "";

    /**
     * Name of route.
     */
    String name() default "";

    /**
     * Extra flags of the route.
     */
    int extras() default Integer.MIN_VALUE;

    /**
     * The priority of route.
     */
    int priority() default -1;
}
