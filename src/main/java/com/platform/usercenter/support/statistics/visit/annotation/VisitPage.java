/*
 * Runtime-visible class annotation giving a page a pid and ignore and h5Container flags. By
 * default the pid is empty and both flags are false.
 */
package com.platform.usercenter.support.statistics.visit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface VisitPage {

    String pid() default "";

    boolean ignore() default false;

    boolean h5Container() default false;
}
