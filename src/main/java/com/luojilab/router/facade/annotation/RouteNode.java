package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Path of a page inside its component host (the host's UiRouter maps it to the activity).
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface RouteNode {

    /**
     * Path of the route, starting with '/'.
     */
    String path();

    int priority() default -1;

    String desc() default "";
}
